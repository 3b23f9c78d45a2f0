/*
 * Sets a view's height to the top system window inset and returns the insets unconsumed so
 * dispatch can continue.
 */
package tv.galvelor.ui.series

import android.view.View
import android.view.WindowInsets

private object WindowInsetsTopListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        view.layoutParams.height = insets.systemWindowInsetTop
        return insets
    }
}
