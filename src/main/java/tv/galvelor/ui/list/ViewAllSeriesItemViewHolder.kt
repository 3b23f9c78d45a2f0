package tv.galvelor.ui.list

import androidx.recyclerview.widget.RecyclerView
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.ui.series.ViewAllSeriesItemView

class ViewAllSeriesItemViewHolder(private val view: ViewAllSeriesItemView,
                                  private val imageServiceUrlResolver: ImageServiceUrlResolver) : RecyclerView.ViewHolder(view) {

    fun bind(series: Series?, onClickAction: (Series) -> Unit) {
        // A null series leaves the view and click listener untouched, so a recycled holder keeps
        // showing and clicking through to its previous series.
        series?.let {
            view.bind(imageServiceUrlResolver, series)
            view.setOnClickListener { onClickAction.invoke(series) }
        }
    }
}
