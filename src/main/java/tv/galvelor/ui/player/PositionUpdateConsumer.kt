/*
 * Turns each Rx tick into a progress report. While the player is ready and set to play, the
 * feature receives onPlaying with the duration and position, and the tick value is ignored.
 */
package tv.galvelor.ui.player

import com.google.android.exoplayer2.Player

import io.reactivex.functions.Consumer

internal class PositionUpdateConsumer<T>(
    private val manager: PlayerActivity.PlayerManager,
    private val player: Player
) : Consumer<Long> {
    override fun accept(tick: Long) {
        if (player.playbackState == Player.STATE_READY && player.playWhenReady) {
            manager.activity.playerFeature.onPlaying(player.duration, player.currentPosition)
        }
    }
}
