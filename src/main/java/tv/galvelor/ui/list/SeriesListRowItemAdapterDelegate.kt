/*
 * Builds and fills holders for SeriesListRow rows in RowAdapter. Each holder wraps a CategoryRow
 * created in code from the parent's context, and binding hands it the row's series list and name,
 * the image resolver and watchNowAction.
 */
package tv.galvelor.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.ui.views.CategoryRow

class SeriesListRowItemAdapterDelegate(private val imageServiceUrlResolver: ImageServiceUrlResolver,
                                       private val watchNowAction: (series: Series) -> Unit) : RowItemAdapterDelegate<SeriesListRowItemAdapterDelegate.ViewHolder, RowAdapter.Row.SeriesListRow> {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val row = CategoryRow(parent.context)
        return ViewHolder(row)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int, row: RowAdapter.Row.SeriesListRow) {
        // position is unused, so the content depends only on the row.
        viewHolder.row.bind(imageServiceUrlResolver, row.list, row.name, watchNowAction)
    }

    data class ViewHolder(val row: CategoryRow): RecyclerView.ViewHolder(row)
}
