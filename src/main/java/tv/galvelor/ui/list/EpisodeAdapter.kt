/*
 * Keeps an in-memory list of episodes paired with their watch data and exposes it to a
 * RecyclerView, with every item bound through EpisodeItemViewHolder. setItems replaces the whole
 * list and installs the click listener, and the bind step reads that listener when an item is
 * clicked. updateWatchPosition swaps a single entry in place, and getPositionOfEpisode looks up an
 * episode's index by id, for example to scroll to it.
 */
package tv.galvelor.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.data.room.watchedposition.watchedPosition
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.EpisodeWatchData
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.ui.views.EpisodeItemView
import tv.galvelor.util.Optional

/**
 * Episode RecyclerView adapter which renders a list of episodes
 */

class EpisodeAdapter(
    private val imageServiceUrlResolver: ImageServiceUrlResolver,
    private val timeFormatter: TimeFormatter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    /**
     * The adapter owns this list: callers' lists are copied into it, so later changes to the
     * passed list don't reach the adapter.
     */
    private val episodeList: MutableList<EpisodeWatchData> = mutableListOf()

    /**
     * Set only by setItems; clicking an item before setItems has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: (Episode, Long) -> Unit

    /**
     * Replaces all items and the click listener at once; an empty list clears the adapter.
     */
    fun setItems(episodeList: List<EpisodeWatchData>, clickListener: (Episode, Long) -> Unit) {
        this.episodeList.clear()
        this.episodeList.addAll(episodeList)
        notifyDataSetChanged()
        this.clickListener = clickListener
    }

    /**
     * Rebuilds the watch data for one episode from the given values and redraws the list; an id
     * not in the list is ignored.
     */
    fun updateWatchPosition(
        episodeId: String,
        seriesId: String,
        episodes: List<String>,
        durationInMillis: Long,
        positionInMillis: Long
    ) {
        val dataArrayIndex = episodeList.indexOfFirst { it.episode.id == episodeId }
        if (dataArrayIndex >= 0) {
            val existingData = episodeList[dataArrayIndex]
            val episode = existingData.episode
            // Episode ids are stored as one comma-joined string, so ["a", "b"] becomes "a,b".
            val episodesString = episodes.joinToString(",")
            val watchedPosition = WatchedPosition(
                episodeId,
                seriesId,
                episodesString,
                durationInMillis,
                positionInMillis)
            // Replaces the entry instead of changing it in place, keeping the episode and
            // attaching the new position as present.
            episodeList[dataArrayIndex] = EpisodeWatchData(
                episode = episode,
                watchedPosition = Optional.Just(watchedPosition)
            )
            // Redraws every row, not only the changed index.
            notifyDataSetChanged()
        }
    }

    /**
     * Returns -1 when no episode has this id.
     */
    fun getPositionOfEpisode(episodeId: String?): Int {
        return episodeList.indexOfFirst { it.episode.id == episodeId }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = EpisodeItemView(parent.context)
        return EpisodeItemViewHolder(view, timeFormatter, imageServiceUrlResolver)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions at or past the end bind nothing, leaving the holder as it was.
        val episodeWatchData = getEpisodeItem(position) ?: return
        (holder as EpisodeItemViewHolder).bind(
            episode = episodeWatchData.episode,
            episodeIndex = position,
            watchedPositionOptional = episodeWatchData.watchedPosition,
            onClickAction = {
                // dont seek if video is completed
                val seekPosition = episodeWatchData.watchedPosition.watchedPosition
                clickListener(episodeWatchData.episode, seekPosition)
            }
        )
    }

    private fun getEpisodeItem(position: Int): EpisodeWatchData? {
        if (position < itemCount) {
            return episodeList[position]
        }

        return null
    }

    override fun getItemCount(): Int {
        return episodeList.size
    }
}
