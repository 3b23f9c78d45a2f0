/*
 * Shows an eye icon whose click toggles every EditText passed to setPasswordInputs between masked
 * and plain text. The current drawable instance is the only state: the on icon means the inputs
 * are masked, and the off icon means they are shown. setPasswordInputs must run before the first
 * click, because the click listener reads the lateinit set.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import tv.galvelor.R

/*
Represents button which toggles text of bound EditText visible/masked with asterisks
 */
class PasswordVisibilityButton(context: Context, attributeSet: AttributeSet) : AppCompatImageView(context, attributeSet) {

    private lateinit var passwordInputs: Set<EditText>

    init {
        val visibilityOnDrawable = context.getDrawable(R.drawable.ic_visibility_on)
        val visibilityOffDrawable = context.getDrawable(R.drawable.ic_visibility_off)

        setImageDrawable(visibilityOnDrawable)
        setOnClickListener {
            // Drawables are compared by reference, so this check works only because the same two
            // objects created in init are swapped back and forth.
            if (drawable == visibilityOnDrawable) {
                setImageDrawable(visibilityOffDrawable)
                passwordInputs.forEach {
                    it.transformationMethod = null
                }
            } else {
                setImageDrawable(visibilityOnDrawable)
                passwordInputs.forEach {
                    it.transformationMethod = AsteriskPasswordTransformationMethod()
                }
            }
            // After either branch, each input's cursor is placed after its last character, for
            // example at index 8 for an eight-character password.
            passwordInputs.forEach {
                it.setSelection(it.text.length)
            }
        }
    }

    fun setPasswordInputs(passwordInputs: Set<EditText>) {
        passwordInputs.forEach { it.transformationMethod = AsteriskPasswordTransformationMethod() }
        this.passwordInputs = passwordInputs
    }

    inner class AsteriskPasswordTransformationMethod : PasswordTransformationMethod() {
        override fun getTransformation(source: CharSequence, view: View): CharSequence {
            return PasswordCharSequence(source)
        }

        private inner class PasswordCharSequence(private val mSource: CharSequence) : CharSequence {
            /**
             * Every position reads as '*', while the length follows the source, so the mask always
             * matches the real text length.
             */
            override fun get(index: Int) = '*'

            override val length: Int
                get() = mSource.length

            override fun subSequence(startIndex: Int, endIndex: Int) = mSource.subSequence(startIndex, endIndex)
        }
    }
}
