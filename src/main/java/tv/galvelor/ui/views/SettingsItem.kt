/*
 * Inflates a settings row and copies the optional labelText attribute into its label.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.galvelor.R

class SettingsItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_settings_item, this)
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SettingsItem, 0, 0)
        // When labelText is absent, getString returns null, so the label keeps whatever text the
        // inflated layout gives it.
        attributes.getString(R.styleable.SettingsItem_labelText)?.also {
            findViewById<TextView>(R.id.label).text = it
        }
        attributes.recycle()
    }
}
