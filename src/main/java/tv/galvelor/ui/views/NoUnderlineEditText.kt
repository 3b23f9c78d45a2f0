package tv.galvelor.ui.views

import android.content.Context
import android.text.Editable
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatEditText

open class NoUnderlineEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    // Runs on every draw of the view tree while the field is attached, so underline spans added
    // after input are stripped before they show.
    private val removeUnderlinesOnDraw = ViewTreeObserver.OnDrawListener {
        removeUnderlineSpans()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnDrawListener(removeUnderlinesOnDraw)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnDrawListener(removeUnderlinesOnDraw)
        super.onDetachedFromWindow()
    }

    /**
     * Every UnderlineSpan in the text is removed, whatever added it.
     */
    private fun removeUnderlineSpans() {
        val spannable: Editable = editableText
        val spans: Array<Any> = spannable.getSpans(0, spannable.length, Any::class.java)
        spans.forEach { span ->
            if (span is UnderlineSpan) {
                spannable.removeSpan(span)
            }
        }
    }
}
