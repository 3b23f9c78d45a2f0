/*
 * A ConstraintLayout that inflates the action bar item layout into itself and shows a label and an
 * icon. Their first values come from android:text and android:src in XML, and labelText and
 * iconSrc can change them later.
 */
package tv.galvelor.ui.series

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import tv.galvelor.R
import tv.galvelor.databinding.ViewSeriesDetailActionbarItemBinding

class SeriesDetailActionBarItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init so it is already set when init fills the views below; initializers
     * and init blocks run in source order.
     */
    private val viewBinding = ViewSeriesDetailActionbarItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Attributes missing from the XML come back null, and in that case the layout's own
        // defaults are kept.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SeriesDetailActionbarItem, 0, 0)

        val label = typedArray.getString(R.styleable.SeriesDetailActionbarItem_android_text)
        val icon = typedArray.getDrawable(R.styleable.SeriesDetailActionbarItem_android_src)

        if (label != null) viewBinding.label.text = label

        if (icon != null) viewBinding.icon.setImageDrawable(icon)

        // The TypedArray must be recycled after reading, so the label and icon are read out above
        // before this call.
        typedArray.recycle()
    }

    /**
     * Both properties read and write the bound views directly and hold no state of their own.
     */
    var labelText: CharSequence?
        get() = viewBinding.label.text
        set(value) {
            viewBinding.label.text = value
        }

    var iconSrc: Drawable?
        get() = viewBinding.icon.drawable
        set(value) {
            viewBinding.icon.setImageDrawable(value)
        }
}
