/*
 * Login input built on NoUnderlineEditText that adds an error look and a way to block all
 * interaction.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.util.AttributeSet
import tv.galvelor.R

class LoginEditText(context: Context, attributeSet: AttributeSet) :
    NoUnderlineEditText(context, attributeSet) {

    fun setErrorState(hasError: Boolean) {
        // Text colour and background switch together; false restores White text on the normal
        // input background.
        setTextColor(resources.getColor(if (hasError) R.color.input_error else R.color.White, null))
        background = resources.getDrawable(
            if (hasError) R.drawable.input_background_error else R.drawable.input_background,
            null
        )
    }

    /**
     * All three flags flip together, so true blocks taps and focus and false restores them.
     */
    fun setUnusable(isUnusable: Boolean) {
        isClickable = !isUnusable
        isFocusableInTouchMode = !isUnusable
        isFocusable = !isUnusable
    }
}
