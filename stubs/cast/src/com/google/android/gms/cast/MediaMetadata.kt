/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * MediaMetadata: what the app tells the simulated receiver about an item (title, subtitle, images); the
 * receiver keeps it with the loaded media and hands it back through RemoteMediaClient.mediaInfo.
 */
package com.google.android.gms.cast

import com.google.android.gms.common.images.WebImage

class MediaMetadata(private val mediaType: Int) {

    private val strings = HashMap<String, String>()

    /** The images in the order they were added. */
    val images: MutableList<WebImage> = ArrayList()

    fun putString(key: String, value: String?) {
        require(key.isNotEmpty()) { "key must not be empty" }
        if (value == null) strings.remove(key) else strings[key] = value
    }

    /**
     * The value put under the key, or null when there is none. Typed as a platform type (String!), as a Java
     * API would be: the app passes the value on where a String is expected.
     */
    fun getString(key: String) = String::class.java.cast(strings[key])

    fun addImage(image: WebImage) {
        images.add(image)
    }

    override fun toString(): String = "MediaMetadata(type=$mediaType, $strings, images=$images)"

    companion object {
        const val MEDIA_TYPE_MOVIE = 1

        const val KEY_TITLE = "title"
        const val KEY_SUBTITLE = "subtitle"
    }
}
