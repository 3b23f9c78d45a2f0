/*
 * Opens the series detail screen for a clicked series, using the series id and the RecyclerView's
 * context.
 */
package tv.galvelor.ui.series

import androidx.recyclerview.widget.RecyclerView
import tv.galvelor.model.series.Series

private class SeriesRowClickHandler(private val recyclerView: RecyclerView): (Series) -> Unit {
    override fun invoke(selectedSeries: Series) {
        SeriesDetailActivity.startActivity(recyclerView.context, selectedSeries.id)
    }
}
