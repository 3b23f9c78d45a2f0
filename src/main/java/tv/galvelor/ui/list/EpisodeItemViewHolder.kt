/*
 * Holds one EpisodeItemView and forwards each bind to it, along with the shared URL resolver and
 * time formatter given at construction.
 */
package tv.galvelor.ui.list

import androidx.recyclerview.widget.RecyclerView
import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.ui.views.EpisodeItemView
import tv.galvelor.util.Optional

class EpisodeItemViewHolder(
    private val view: EpisodeItemView,
    private val timeFormatter: TimeFormatter,
    private val imageServiceUrlResolver: ImageServiceUrlResolver
) : RecyclerView.ViewHolder(view) {
    fun bind(
        episode: Episode,
        episodeIndex: Int,
        watchedPositionOptional: Optional<WatchedPosition>,
        onClickAction: (Episode) -> Unit
    ) {
        // All drawing and click wiring happens in the view, and this holder keeps no per-item
        // state.
        view.bind(imageServiceUrlResolver, timeFormatter, episode, episodeIndex, watchedPositionOptional, onClickAction)
    }
}
