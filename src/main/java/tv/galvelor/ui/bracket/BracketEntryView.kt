package tv.galvelor.ui.bracket

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import kotlinx.android.synthetic.main.view_bracket_entry.view.*

import tv.galvelor.R
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.image.ImageServiceUrlResolver

/**
 * The sign-up form shown after a bracket is won. Its fields are read and listened to by the host
 * activity; this view only renders the entry state it is given.
 */
class BracketEntryView(
        context: Context,
        attrs: AttributeSet
) : FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_bracket_entry, this)
    }

    /**
     * Takes what the player hands its overlay views; nothing on the form loads or schedules work
     * yet, so neither is kept.
     */
    @Suppress("UNUSED_PARAMETER")
    fun injectDependencies(
            rxSchedulers: RxSchedulers,
            imageServiceUrlResolver: ImageServiceUrlResolver
    ) = Unit

    fun show(
            name: String,
            email: String,
            rememberMe: Boolean,
            nameInvalid: Boolean,
            emailInvalid: Boolean,
            loading: Boolean
    ) {
        // Only changed values are written, so the cursor stays put and the checkbox listener only
        // fires for a real change.
        if (edit_name.text.toString() != name) edit_name.setText(name)
        if (edit_email.text.toString() != email) edit_email.setText(email)
        if (chkRemember.isChecked != rememberMe) chkRemember.isChecked = rememberMe

        markInvalid(lblName, nameInvalid)
        markInvalid(lblEmail, emailInvalid)

        this.loading.visibility = if (loading) View.VISIBLE else View.GONE
        btnSignUp.isEnabled = !loading

        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    private fun markInvalid(label: TextView, invalid: Boolean) {
        label.setTextColor(context.getColor(if (invalid) R.color.input_error else R.color.textSecondary))
    }
}
