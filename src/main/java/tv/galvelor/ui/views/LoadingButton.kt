/*
 * Wraps a button and a spinner in one view, copying android:text onto the inner button and routing
 * click listeners to it. setLoading hides the label behind the spinner and disables the button,
 * while setButtonEnabled also dims it.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import kotlinx.android.synthetic.main.view_loading_button.view.*
import tv.galvelor.R

class LoadingButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_loading_button, this)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingButton,
            0, 0
        )

        // If the attribute is absent, the layout's own text stays.
        val buttonText = typedArray.getText(R.styleable.LoadingButton_android_text)
        if (buttonText != null) {
            button.text = buttonText
        }
        // The TypedArray is released here and not read afterwards.
        typedArray.recycle()
    }

    fun setLoading(isLoading: Boolean) {
        // Scaling the text to zero hides it without clearing it, so setLoading(false) brings back
        // the same label.
        button.textScaleX = if (isLoading) 0f else 1f
        // setLoading(false) re-enables the button even after setButtonEnabled(false), while the
        // dimmed alpha stays, so call order matters.
        button.isEnabled = !isLoading
        spinner.isVisible = isLoading
    }

    fun setButtonEnabled(isEnabled: Boolean) {
        button.isEnabled = isEnabled
        button.alpha = if (isEnabled) 1.0f else 0.3f
    }

    /**
     * Listeners go to the inner button, which receives the touches, not the frame.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }
}
