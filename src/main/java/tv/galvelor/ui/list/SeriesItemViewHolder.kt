/*
 * Binds a search series summary into a SearchSeriesItemView, resolving images through the given
 * resolver and passing the same summary back on click.
 */
package tv.galvelor.ui.list

import androidx.recyclerview.widget.RecyclerView
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.SeriesSearchSummary
import tv.galvelor.ui.search.SearchSeriesItemView

class SeriesItemViewHolder(private val view: SearchSeriesItemView,
                           private val imageServiceUrlResolver: ImageServiceUrlResolver) : RecyclerView.ViewHolder(view) {

    fun bind(series: SeriesSearchSummary, onClickAction: (SeriesSearchSummary) -> Unit) {
        view.bind(imageServiceUrlResolver, series)
        // Setting a new listener on each bind means a recycled holder reports only its latest
        // summary.
        view.setOnClickListener { onClickAction.invoke(series) }
    }
}
