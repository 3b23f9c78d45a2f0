/*
 * Contract for one row kind: build a holder of type VH, then fill it from a row of type T.
 */
package tv.galvelor.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface RowItemAdapterDelegate<VH: RecyclerView.ViewHolder, in T: RowAdapter.Row> {
    fun createViewHolder(parent: ViewGroup): VH
    fun bindViewHolder(viewHolder: VH, position: Int, row: T)
}
