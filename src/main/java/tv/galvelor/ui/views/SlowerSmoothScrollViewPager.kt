/*
 * Sends every page change through a reflective call, so page switches animate even when the caller
 * passes smoothScroll as false.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IntRange
import androidx.viewpager.widget.ViewPager
import timber.log.Timber

class SlowerSmoothScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {

    override fun setCurrentItem(
        @IntRange(from = 0L)
        item: Int,
        smoothScroll: Boolean
    ) {
        // Calls ViewPager's hidden setCurrentItemInternal to always scroll smoothly at a fixed rate;
        // falls back to the default behaviour if reflection fails.
        try {
            val cls = ViewPager::class.java
            val method =
                cls.getDeclaredMethod("setCurrentItemInternal", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            method.isAccessible = true
            val duration = 200
            // The smoothScroll argument is ignored here: true is always passed, with 200 as the
            // last int argument.
            method.invoke(this, item, true, false, duration)
        } catch (e: Exception) {
            Timber.e("Scroll error: %s", e)
            super.setCurrentItem(item, smoothScroll)
        }
    }
}
