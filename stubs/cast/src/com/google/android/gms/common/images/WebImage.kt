/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * WebImage: an image address attached to MediaMetadata, which the simulated receiver hands back with the
 * loaded media so the app's controllers can show it.
 */
package com.google.android.gms.common.images

import android.net.Uri

class WebImage(val url: Uri) {

    override fun equals(other: Any?): Boolean = other is WebImage && other.url == url

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = "WebImage($url)"
}
