/*
 * Drives a RecyclerView whose rows are either a single episode or a named list of series, handing
 * creation and binding of each row kind to its matching delegate. getItemViewType reads the
 * viewType stored on each Row, onCreateViewHolder picks a delegate from that number, and
 * onBindViewHolder picks it again from the holder's class and casts the row at the same position.
 * setItems must be called before rows show, since the list starts empty.
 */
package tv.galvelor.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.galvelor.model.episode.EpisodeWatchData
import tv.galvelor.model.series.Series

class RowAdapter(
    private val episodeItemAdapterDelegate: EpisodeItemAdapterDelegate,
    private val seriesListRowItemAdapterDelegate: SeriesListRowItemAdapterDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rows: List<Row> = listOf()

    fun setItems(rows: List<Row>) {
        this.rows = rows
        // With no diffing, every visible row is rebound even when only one row changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Row.VIEW_TYPE_EPISODE_ROW -> episodeItemAdapterDelegate.createViewHolder(parent)
            Row.VIEW_TYPE_SERIES_LIST_ROW -> seriesListRowItemAdapterDelegate.createViewHolder(parent)
            else -> throw IllegalArgumentException("Wasn't expecting a a viewType of $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EpisodeItemViewHolder -> episodeItemAdapterDelegate.bindViewHolder(holder, position, getRow<Row.EpisodeRow>(position))
            is SeriesListRowItemAdapterDelegate.ViewHolder -> seriesListRowItemAdapterDelegate.bindViewHolder(holder, position, getRow<Row.SeriesListRow>(position))
            else -> throw IllegalArgumentException("Wasn't expecting a ${holder.javaClass}")
        }
    }

    /**
     * The cast is unchecked; it holds because each holder was built from the same row's viewType,
     * so the holder class matches the row subclass at that position.
     */
    private fun <T> getRow(position: Int): T = rows[position] as T

    /**
     * onCreateViewHolder switches on these viewType constants; a new subclass needs its own
     * constant and a branch in both when blocks, or it throws IllegalArgumentException.
     */
    sealed class Row(val viewType: Int) {
        data class EpisodeRow(val series: Series, val episodeWatchData: EpisodeWatchData): Row(VIEW_TYPE_EPISODE_ROW)
        data class SeriesListRow(val list: List<Series>, val name: String): Row(VIEW_TYPE_SERIES_LIST_ROW)

        companion object {
            const val VIEW_TYPE_EPISODE_ROW = 0
            const val VIEW_TYPE_SERIES_LIST_ROW = 1
        }

    }

}
