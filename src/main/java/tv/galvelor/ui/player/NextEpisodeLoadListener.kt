/*
 * Starts the next episode from inside the player. Once the age check for that episode passes, this
 * activity finishes and a new PlayerActivity starts with a PlayEpisode state in its extras.
 */
package tv.galvelor.ui.player

import android.content.Intent
import android.os.Bundle

import tv.galvelor.model.episode.Episode
import tv.galvelor.model.series.Series

internal class NextEpisodeLoadListener(
    private val activity: PlayerActivity
) : (Episode, Series) -> Unit {
    override fun invoke(nextEpisode: Episode, nextSeries: Series) {
        activity.checkAgeBeforeAction(nextEpisode.requiredAge) {
            activity.finish()
            val intent = Intent(activity, PlayerActivity::class.java)
            // No position is passed, so the position parameter takes the constructor's default.
            val instanceState = PlayerActivity.InstanceState.PlayEpisode(
                nextEpisode.id,
                nextSeries.id,
                nextEpisode.isBracket(),
                nextSeries.isInteractive
            )
            intent.putExtras(instanceState.toBundle(Bundle()))
            activity.startActivity(intent)
        }
    }
}
