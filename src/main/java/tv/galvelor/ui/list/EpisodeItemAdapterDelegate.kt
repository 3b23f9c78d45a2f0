/*
 * Binds episode rows of a RowAdapter to EpisodeItemViewHolder, creating the EpisodeItemView itself
 * and turning a click into a call with the row's series, the episode and a seek position.
 */
package tv.galvelor.ui.list

import android.view.ViewGroup
import tv.galvelor.model.data.room.watchedposition.watchedPosition
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.ui.views.EpisodeItemView

class EpisodeItemAdapterDelegate(
    private val timeFormatter: TimeFormatter,
    private val imageServiceUrlResolver: ImageServiceUrlResolver,
    val clickListener: (Series, Episode, Long) -> Unit
) : RowItemAdapterDelegate<EpisodeItemViewHolder, RowAdapter.Row.EpisodeRow> {
    /**
     * The row's position is passed on as the episode index.
     */
    override fun bindViewHolder(viewHolder: EpisodeItemViewHolder, position: Int, row: RowAdapter.Row.EpisodeRow) {
        val episodeWatchData = row.episodeWatchData
        viewHolder.bind(episodeWatchData.episode, position, episodeWatchData.watchedPosition) {
            // dont seek if video is completed
            val seekPosition = episodeWatchData.watchedPosition.watchedPosition
            // The row's series is passed along with the episode, which the three-argument listener
            // needs.
            clickListener(row.series, episodeWatchData.episode, seekPosition)
        }
    }

    override fun createViewHolder(parent: ViewGroup): EpisodeItemViewHolder {
        val view = EpisodeItemView(parent.context)
        return EpisodeItemViewHolder(view, timeFormatter, imageServiceUrlResolver)
    }
}
