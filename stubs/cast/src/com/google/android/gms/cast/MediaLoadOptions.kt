/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * MediaLoadOptions: where the simulated receiver starts playing a loaded item.
 */
package com.google.android.gms.cast

class MediaLoadOptions private constructor(
    /** Stand-in plumbing, read by the simulated receiver: the start position in milliseconds. */
    internal val playPosition: Long
) {

    class Builder {

        private var playPosition = 0L

        fun setPlayPosition(playPosition: Long): Builder {
            this.playPosition = playPosition
            return this
        }

        fun build(): MediaLoadOptions = MediaLoadOptions(playPosition)
    }
}
