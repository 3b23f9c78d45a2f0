/*
 * A titled horizontal row of series items that hides itself when given an empty list. The inner
 * adapter is created on the first bind and keeps the resolver and action from that call; later
 * binds only feed it new data. SeriesDiffCallback compares that data against the held list so
 * DiffUtil dispatches only the changed positions. Each ViewHolder remembers its Series, so the
 * click listener set at creation reports the item currently bound.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.galvelor.R
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series

class CategoryRow : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    init {
        // Inflates the row layout into this view, then gives the list a horizontal layout manager
        // and item spacing; the bottom padding separates stacked rows.
        inflate(context, R.layout.view_category_row, this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            HorizSpacingItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.series_item_spacing)
            )
        )
        setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.category_row_bottom_padding))
        isClickable = true
    }

    fun bind(
        imageServiceUrlResolver: ImageServiceUrlResolver,
        seriesList: List<Series>,
        name: String,
        watchNowAction: (Series) -> Unit,
    ) {
        // An empty list collapses the row with GONE so it takes no space in its parent.
        visibility = if (seriesList.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        findViewById<TextView>(R.id.categoryLabel).text = name
        // Only the first bind creates the adapter; resolver and watchNowAction passed on later
        // calls are ignored while an adapter exists.
        if (findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            findViewById<RecyclerView>(R.id.recyclerView).adapter =
                SeriesAdapter(imageServiceUrlResolver, watchNowAction)
        }
        (findViewById<RecyclerView>(R.id.recyclerView).adapter as SeriesAdapter).setData(seriesList)
        // avoid animations on category rows
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
    }

    private data class ViewHolder(
        val imageServiceUrlResolver: ImageServiceUrlResolver,
        val view: SeriesItemView
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Reassigned on each bind so the click listener, created once per holder, reports
         * whichever series the holder currently shows.
         */
        lateinit var series: Series

        fun bind(series: Series) {
            this.series = series
            view.bind(imageServiceUrlResolver, series)
        }
    }

    private class SeriesDiffCallback(
        private val oldList: List<Series>,
        private val newList: List<Series>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int =
            oldList.size

        override fun getNewListSize(): Int =
            newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Items match by id alone, so an edited series with the same id is treated as changed
            // rather than removed and inserted.
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Equal only when id, name, description and posterUrl all match; other Series fields
            // do not cause a rebind.
            val oldSeries = oldList[oldItemPosition]
            val newSeries = newList[newItemPosition]

            @Suppress("RedundantIf")
            return if (oldSeries.id != newSeries.id ||
                oldSeries.name != newSeries.name ||
                oldSeries.description != newSeries.description ||
                oldSeries.posterUrl != newSeries.posterUrl
            ) {
                false
            } else {
                true
            }
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }

    private class SeriesAdapter(
        val imageServiceUrlResolver: ImageServiceUrlResolver,
        val watchNowAction: (Series) -> Unit
    ) : RecyclerView.Adapter<ViewHolder>() {
        var seriesList: MutableList<Series> = mutableListOf()

        fun setData(newSeriesList: List<Series>) {
            // The diff must run before the list is replaced, because the callback holds this same
            // list object and clearing it first would compare the new list with itself.
            val diffResult =
                DiffUtil.calculateDiff(
                    SeriesDiffCallback(
                        seriesList, newSeriesList
                    )
                )
            seriesList.clear()
            seriesList.addAll(newSeriesList)
            // Sends insert, remove, move and change notifications instead of a full refresh.
            diffResult.dispatchUpdatesTo(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = SeriesItemView(parent.context)
            val viewHolder =
                ViewHolder(
                    imageServiceUrlResolver,
                    view
                )
            view.setOnClickListener { watchNowAction(viewHolder.series) }
            return viewHolder
        }

        override fun getItemCount(): Int =
            seriesList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(seriesList[position])
        }
    }
}
