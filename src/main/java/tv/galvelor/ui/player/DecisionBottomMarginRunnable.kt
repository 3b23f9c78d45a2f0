/*
 * Lifts the progress container and the decision view above the part of the screen the app cannot
 * use. It sets each view's bottom margin to the gap between the real and usable screen heights.
 */
package tv.galvelor.ui.player

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import tv.galvelor.R
import tv.galvelor.ui.util.ScreenDimensionsUtil
import tv.galvelor.ui.views.DecisionView

internal class DecisionBottomMarginRunnable(
    private val view: View,
    private val activity: PlayerActivity
) : Runnable {
    override fun run() {
        // Example: a real height of 2340 and a usable height of 2214 give both views a bottom
        // margin of 126, while equal heights give zero.
        val screenHeight = ScreenDimensionsUtil.getRealScreenDimensions(activity).y
        val usableScreenHeight = ScreenDimensionsUtil.getUsableScreenDimensions(activity).y

        val containers = listOf<ConstraintLayout>(
            activity.findViewById(R.id.progressContainer),
            activity.findViewById<DecisionView>(R.id.decisionView)
        )

        for (container in containers) {
            val marginLayoutParams =
                container.layoutParams as ViewGroup.MarginLayoutParams
            // Keep the views clear of the area not usable on screen (e.g. navigation bar)
            marginLayoutParams.bottomMargin = (screenHeight - usableScreenHeight)
            // Assigning layoutParams again makes the view lay itself out with the new margin.
            container.layoutParams = marginLayoutParams
        }
    }
}
