/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * MediaStatus: a snapshot of the simulated receiver's player (player state and idle reason), as given by
 * RemoteMediaClient.mediaStatus while media is loaded.
 */
package com.google.android.gms.cast

class MediaStatus internal constructor(
    val playerState: Int,
    val idleReason: Int
) {

    override fun toString(): String = "MediaStatus(playerState=$playerState, idleReason=$idleReason)"

    companion object {
        // The app's MiniController compares player states with these literal values (2, 3, 4, 5).
        const val PLAYER_STATE_UNKNOWN = 0
        const val PLAYER_STATE_IDLE = 1
        const val PLAYER_STATE_PLAYING = 2
        const val PLAYER_STATE_PAUSED = 3
        const val PLAYER_STATE_BUFFERING = 4
        const val PLAYER_STATE_LOADING = 5

        /** Not idle, or idle for no particular reason. */
        const val IDLE_REASON_NONE = 0
        /** The item played to its end. */
        const val IDLE_REASON_FINISHED = 1
    }
}
