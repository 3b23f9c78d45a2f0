/*
 * Adds a right gap of space pixels after every RecyclerView item except the last, so items are
 * spaced but the list ends flush.
 */
package tv.galvelor.ui.views

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class HorizSpacingItemDecoration(
    val space: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int,
        parent: RecyclerView
    ) {

        // With no adapter attached, no offset is set.
        val listSize = parent.adapter?.itemCount ?: return

        if(itemPosition < listSize - 1) {
            outRect.right = space
        }
    }
}
