package tv.galvelor.ui.views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import tv.galvelor.R

/**
 * Rounds the corners of the given view with rounded_corner_radius and clips it to that outline.
 */
class RoundedCornerOutlineProvider(view: View) : ViewOutlineProvider() {

    private val radius = view.resources.getDimension(R.dimen.rounded_corner_radius)

    init {
        view.clipToOutline = true
    }

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
