/*
 * Relaunches the player on a given episode at a stored position. Once the age check for that
 * episode passes, this activity finishes and a new PlayerActivity starts with a PlayEpisode state
 * in its intent extras.
 */
package tv.galvelor.ui.player

import android.content.Intent
import android.os.Bundle

import tv.galvelor.model.episode.Episode
import tv.galvelor.model.series.Series

internal class ContinueEpisodeLoadListener(
    private val activity: PlayerActivity,
    private val positionMs: Long
) : (Series, Episode) -> Unit {
    override fun invoke(continueSeries: Series, continueEpisode: Episode) {
        activity.checkAgeBeforeAction(continueEpisode.requiredAge) {
            activity.finish()
            val intent = Intent(activity, PlayerActivity::class.java)
            // Unlike the next-episode listener, this passes positionMs, so the new player resumes
            // from that point and not from the start.
            val instanceState = PlayerActivity.InstanceState.PlayEpisode(
                continueEpisode.id,
                continueSeries.id,
                continueEpisode.isBracket(),
                continueSeries.isInteractive,
                positionMs
            )
            intent.putExtras(instanceState.toBundle(Bundle()))
            activity.startActivity(intent)
        }
    }
}
