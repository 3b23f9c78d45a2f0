/*
 * Shows header text in the Caption style, padded from dimension resources on the left and top,
 * with zero on the right and bottom.
 */
package tv.galvelor.ui.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.galvelor.R

class TextHeaderViewHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {

    fun bind(text: String) {
        view.text = text
        view.setTextAppearance(R.style.Caption)
        val padding = view.context.resources.getDimensionPixelSize(R.dimen.search_series_item_side_padding)
        val topPadding = view.context.resources.getDimensionPixelSize(R.dimen.search_recent_alignment)
        view.setPadding(padding, topPadding, 0, 0)
    }
}
