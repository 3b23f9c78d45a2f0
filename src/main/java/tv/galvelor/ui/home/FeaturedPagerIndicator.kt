/*
 * Draws one dot per pager page in a centred, packed horizontal row and marks the dot of the
 * current page as selected.
 */
package tv.galvelor.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import tv.galvelor.R

class FeaturedPagerIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each call appends itemCount new dots to any existing children, then rebuilds constraints
     * over all children, so it is meant to run once per view.
     */
    fun bind(itemCount: Int) {

        val set = ConstraintSet()
        (1..itemCount).forEach { _ ->
            val child = View.inflate(context, R.layout.view_pager_indicator_item, null)
            child.id = View.generateViewId()
            set.constrainWidth(child.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            set.constrainHeight(child.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            addView(child)
        }

        val iter = children.iterator()
        val viewCount = childCount
        val ids = IntArray(viewCount) { _ -> iter.next().id }
        val weights = FloatArray(viewCount) { _ -> 0f }
        // A chain needs at least two views, so a single dot gets no chain constraints.
        if (viewCount >= 2) {
            set.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, ids, weights, ConstraintSet.CHAIN_PACKED)
        }

        set.applyTo(this)

        // Margins are set after applyTo, on the layout params it produced, giving each dot equal
        // spacing on both sides.
        val margins = this.resources.getDimensionPixelSize(R.dimen.featured_pager_indicator_margins)
        children.forEach {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(margins, 0, margins, 0)
            it.layoutParams = params
        }

        onIndexSelected(0)
    }

    /**
     * Only the child at index is selected; an index outside the range leaves every dot unselected.
     */
    fun onIndexSelected(index: Int) {
        children.forEachIndexed { idx, view ->
            view.isSelected = idx == index
        }
    }
}
