/*
 * Marks the given view as selected when run.
 */
package tv.galvelor.ui.series

import android.view.View

private class SelectOnPreDrawRunnable(private val preDrawView: View): Runnable {
    override fun run() {
        preDrawView.isSelected = true
    }
}
