/*
 * ScrollView whose touch scrolling can be switched off through isScrollingEnabled. When off, it
 * neither intercepts touches nor handles them, so children still get their touches while the view
 * itself does not scroll by touch.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class LockableScrollView : ScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Controls if the view can be scrolled.
     */
    var isScrollingEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isScrollingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

    /**
     * Returning false leaves the event unconsumed, so it passes back up to parent views.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isScrollingEnabled) {
            super.onTouchEvent(ev)
        } else false
    }
}
