/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * MediaSeekOptions: the position the simulated receiver moves its player to.
 */
package com.google.android.gms.cast

class MediaSeekOptions private constructor(
    /** Stand-in plumbing, read by the simulated receiver: the target position in milliseconds. */
    internal val position: Long
) {

    class Builder {

        private var position = 0L

        fun setPosition(position: Long): Builder {
            this.position = position
            return this
        }

        fun build(): MediaSeekOptions = MediaSeekOptions(position)
    }
}
