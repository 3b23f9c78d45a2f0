/*
 * Keeps the toolbar alpha and the presentation delegate in step with the view's scroll offset. It
 * applies the current offset once right away, then again on every later scroll change.
 */
package tv.galvelor.ui.series

import android.view.View

private class ScrollPositionPreDrawRunnable(private val preDrawView: View,
                                            private val activity: SeriesDetailActivity): Runnable {
    override fun run() {
        val view = preDrawView

        activity.updateToolbarAlpha(view.scrollY)
        activity.presentationDelegate.onScrollPositionChanged(activity, view.scrollY)

        // This replaces any scroll listener already set on this view.
        view.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            activity.updateToolbarAlpha(scrollY)
            activity.presentationDelegate.onScrollPositionChanged(activity, view.scrollY)
        }
    }
}
