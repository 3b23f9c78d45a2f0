/*
 * Fades a fixed group of views in and out together while tracking, for each view, whether it is
 * shown, hidden or partway through a fade-out. The map is seeded from each view's visibility at
 * construction and afterwards changes only through fadeIn and fadeOut. fadeOut records its
 * animator in HIDING so that fadeIn can stop it.
 */
package tv.galvelor.ui.views.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.isVisible
import tv.galvelor.ui.views.helpers.VisibilityManager.VisibilityState.HIDDEN
import tv.galvelor.ui.views.helpers.VisibilityManager.VisibilityState.HIDING
import tv.galvelor.ui.views.helpers.VisibilityManager.VisibilityState.VISIBLE

class VisibilityManager(vararg views: View) {
    val views : Array<out View> = views
    private var visibilityStates = HashMap<View, VisibilityState>()

    sealed class VisibilityState {
        object VISIBLE : VisibilityState()
        object HIDDEN : VisibilityState()
        // Holds the running fade-out so it can be cancelled; the animator's end listener moves the
        // view to HIDDEN.
        data class HIDING(val animator: Animator) : VisibilityState()
    }

    init {
        for (view in this.views) {
                visibilityStates[view] = if (view.isVisible) VISIBLE else HIDDEN
        }
    }

    fun fadeIn(duration : Long ) {
        for (view in visibilityStates.keys) {
            val state = visibilityStates[view]
            val wasHiding = state is HIDING
            // A running fade-out is cancelled, without its end listener, so the view fades back in
            if (wasHiding) (state as HIDING).animator.apply { removeAllListeners() }.cancel()

            if (wasHiding || state == HIDDEN) {
                view.isVisible = true
                // Animates from the view's current alpha, so a view caught partway through a
                // fade-out at, say, 0.4 rises from 0.4 instead of jumping to 0.
                ObjectAnimator.ofFloat(view, "alpha", 1f)
                    .also { it.duration = duration }
                    .also { it.start() }
                visibilityStates[view] = VISIBLE
            }
        }
    }

    /**
     * onFadeOutComplete runs once for each view whose fade ends, so three visible views give three
     * calls. It is not called when duration is 0 or when no view is VISIBLE.
     */
    fun fadeOut(duration : Long, onFadeOutComplete: () -> Unit = {})  {
        for (view in visibilityStates.keys) {
            // Views that are already HIDING or HIDDEN are left alone, so a second fadeOut doesn't
            // restart a running fade.
            if (visibilityStates[view] == VISIBLE) {
                if (duration > 0) {
                    val animator = ObjectAnimator.ofFloat(view, "alpha", 0f).also { it.duration = duration }
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.isVisible = false
                            visibilityStates[view] = HIDDEN
                            onFadeOutComplete()
                        }
                    })
                    animator.start()
                    visibilityStates[view] = HIDING(animator)
                } else {
                    view.isVisible = false
                    visibilityStates[view] = HIDDEN
                }
            }
        }
    }
}
