/*
 * Pads a view's left and top by the system window insets, keeps its right and bottom padding, and
 * returns the same insets.
 */
package tv.galvelor.ui.player

import android.view.View
import android.view.WindowInsets

internal object WindowInsetsPaddingListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        view.setPadding(
            insets.systemWindowInsetLeft,
            insets.systemWindowInsetTop,
            view.paddingRight,
            view.paddingBottom
        )
        return insets
    }
}
