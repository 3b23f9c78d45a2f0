/*
 * Full-screen error panel whose bind fills the title, message, button label and icon from resource
 * IDs and wires the button to the caller's action. Every resource defaults to a generic
 * unexpected-error set, so callers override only what differs. Each bind replaces the previous
 * click listener.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.view_error_full_screen.view.*
import tv.galvelor.R

class ErrorFullscreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_error_full_screen, this)
    }

    fun bind(
        t: Throwable?,
        @StringRes title: Int = R.string.error_title_unexpected,
        @StringRes message: Int = R.string.error_message_try_again,
        @StringRes buttonText: Int = R.string.error_button_got_it,
        @DrawableRes image: Int = R.drawable.ic_alert,
        onButtonAction: () -> Unit
    ) {
        errorTitle.text = resources.getString(title)
        errorMessage.text = resources.getString(message)
        btnError.text = resources.getString(buttonText)
        // ContextCompat loads the drawable with this context's theme on every API level.
        errorImage.setImageDrawable(ContextCompat.getDrawable(context, image))

        btnError.setOnClickListener { onButtonAction() }
    }
}
