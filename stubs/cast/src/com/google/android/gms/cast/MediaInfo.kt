/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * MediaInfo: the item the app loads on the simulated receiver: content address, stream type, content type,
 * metadata, custom data and stream duration. The receiver plays it for streamDuration milliseconds and then
 * reports IDLE with IDLE_REASON_FINISHED.
 */
package com.google.android.gms.cast

import org.json.JSONObject

class MediaInfo private constructor(
    private val contentId: String,
    private val streamType: Int,
    private val contentType: String?,
    metadata: MediaMetadata?,
    /** The app's own data, handed back unchanged by the receiver; null when none was given. */
    val customData: JSONObject?,
    /** In milliseconds; negative when unknown (the item then plays until replaced). */
    val streamDuration: Long
) {

    /** The item's metadata; empty when the app gave none. */
    val metadata: MediaMetadata = metadata ?: MediaMetadata(NO_MEDIA_TYPE)

    override fun toString(): String =
        "MediaInfo($contentId, streamType=$streamType, $contentType, duration=${streamDuration}ms, $metadata)"

    /** contentId: the address of the media the receiver plays. */
    class Builder(private val contentId: String) {

        private var streamType = STREAM_TYPE_BUFFERED
        private var contentType: String? = null
        private var metadata: MediaMetadata? = null
        private var customData: JSONObject? = null
        private var streamDuration = UNKNOWN_DURATION

        init {
            require(contentId.isNotEmpty()) { "contentId must not be empty" }
        }

        fun setStreamType(streamType: Int): Builder {
            require(streamType == STREAM_TYPE_BUFFERED) { "unsupported stream type $streamType" }
            this.streamType = streamType
            return this
        }

        fun setContentType(contentType: String?): Builder {
            this.contentType = contentType
            return this
        }

        fun setMetadata(metadata: MediaMetadata?): Builder {
            this.metadata = metadata
            return this
        }

        fun setCustomData(customData: JSONObject?): Builder {
            this.customData = customData
            return this
        }

        /** In milliseconds. */
        fun setStreamDuration(streamDuration: Long): Builder {
            require(streamDuration >= 0 || streamDuration == UNKNOWN_DURATION) {
                "invalid stream duration $streamDuration"
            }
            this.streamDuration = streamDuration
            return this
        }

        fun build(): MediaInfo =
            MediaInfo(contentId, streamType, contentType, metadata, customData, streamDuration)
    }

    companion object {
        const val STREAM_TYPE_BUFFERED = 1

        /** Stream duration of an item whose length was not given. */
        private const val UNKNOWN_DURATION = -1L

        /** Media type of the empty metadata of an item loaded without any. */
        private const val NO_MEDIA_TYPE = 0
    }
}
