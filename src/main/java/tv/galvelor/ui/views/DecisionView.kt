/*
 * A two-choice prompt with a question, two buttons and a shrinking timer bar. show fills and
 * reveals it only while it is not already visible, resetting the buttons first. selectButton marks
 * one choice and disables both, and updateTiming narrows the timer as a fraction completes. The
 * casts in selectButton and resetButtons assume the buttons' backgrounds are TransitionDrawables.
 */
package tv.galvelor.ui.views

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.max
import tv.galvelor.R

class DecisionView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    private val buttons: Array<Button>

    init {
        inflate(context, R.layout.view_decision, this)
        setPadding(
            0,
            0,
            0,
            resources.getDimensionPixelSize(R.dimen.play_decision_bottom_padding)
        )
        // the buttons only exist once the layout has been inflated
        buttons = arrayOf<Button>(findViewById(R.id.btn_decision_1), findViewById(R.id.btn_decision_2))
    }

    fun show(question: String, decisions: List<String>) {
        // Repeat calls while visible are ignored, so the question and labels stay as first shown
        // until hide.
        if (visibility != View.VISIBLE) {
            resetButtons()
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.questionText).text = question
            // Needs at least two decisions. Text size follows the longer untruncated label: 39 or
            // more characters gives small, 37 or 38 medium, anything shorter large.
            val decisionLength = max(decisions[0].length, decisions[1].length)
            findViewById<Button>(R.id.btn_decision_1).text =
                decisions[0].take(MAX_BUTTON_CHARACTER_LENGTH)
            findViewById<Button>(R.id.btn_decision_2).text =
                decisions[1].take(MAX_BUTTON_CHARACTER_LENGTH)
            val buttonTextSize = when {
                decisionLength > 38 -> resources.getDimension(R.dimen.decision_button_text_size_small)
                decisionLength > 36 -> resources.getDimension(R.dimen.decision_button_text_size_medium)
                else -> resources.getDimension(R.dimen.decision_button_text_size_large)
            }
            buttons.forEach {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
            }
        }
    }

    fun selectButton(index: Int) {
        buttons[index].apply {
            // Only an unselected button starts its 200 ms background transition; both buttons are
            // disabled either way.
            if (!isSelected) {
                isSelected = true
                (background as TransitionDrawable).startTransition(200)
            }
            buttons.forEach { it.isEnabled = false }
        }
    }

    fun goWingMode() {
        findViewById<TextView>(R.id.questionText).setTextAppearance(R.style.WingHeadline)
        val layoutParams = findViewById<TextView>(R.id.questionText).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.play_controls_margin)
    }

    private fun resetButtons() {
        buttons.forEach {
            it.isEnabled = true
            it.isSelected = false
            (it.background as TransitionDrawable).resetTransition()
        }
    }

    fun updateTiming(percentageComplete: Double) {
        val availableWidth = measuredWidth.toDouble()
        val usedWidth = availableWidth * percentageComplete
        val layoutParams = findViewById<View>(R.id.timer).layoutParams as ConstraintLayout.LayoutParams
        // The width is the unused share of the measured width, at least 1 px: 1000 px at 0.25
        // gives 750 px.
        layoutParams.width = max(1, measuredWidth - usedWidth.toInt())
        findViewById<View>(R.id.timer).requestLayout()
        // At 0.99 or above the bar is hidden instead of being drawn at its 1 px floor.
        findViewById<View>(R.id.timer).visibility = if (percentageComplete < 0.99) View.VISIBLE else View.INVISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    companion object {
        private const val MAX_BUTTON_CHARACTER_LENGTH = 40
    }
}
