package tv.galvelor.ui.ext

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView

/**
 * Set a max number of lines to display but conditionally display a more button if parent text was longer.
 * If breakWords is set, the shown text is cut at the last fitting character, even in the middle of a word;
 * otherwise it is cut at the last space. Underlines the more string.
 */
fun TextView.moreIfEllipsized(
        maxLines: Int,
        breakWords: Boolean = false,
        moreString: String,
        spacesBeforeMoreString: Int,
        moreAction: (() -> Unit)? = null
) {
    // Deferred until after layout, so lineCount and layout are set.
    post {
        if (lineCount > maxLines) {
            // Index just past the last visible character of the final allowed line.
            val lastCharShown = layout.getLineVisibleEnd(maxLines - 1)

            setMaxLines(maxLines)

            val moreSuffix = StringBuilder()
                    .apply {
                        repeat(spacesBeforeMoreString)
                        { append(" ") }
                    }
                    .append(moreString)
                    .toString()

            // Leaves room for the suffix plus three dots: with one space and "more", the text is
            // cut at lastCharShown minus 8.
            val shownText = text.subSequence(0, lastCharShown - moreSuffix.length - 3)
            var newText = if (breakWords) {
                "$shownText..."
            } else {
                "${shownText.toString().substringBeforeLast(' ')}..."
            }

            newText += moreSuffix

            val underlinedText = SpannableString(newText)

            // lastIndexOf finds the appended copy even if the text holds moreString earlier.
            val moreStartIndex = newText.lastIndexOf(moreString)
            val moreEndIndex = moreStartIndex + moreString.length

            underlinedText.setSpan(UnderlineSpan(), moreStartIndex, moreEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            this.text = underlinedText

            // A click listener is set only when an action is given.
            moreAction?.let { setOnClickListener { moreAction() } }
        }
    }
}

/**
 * With an empty more string and no spaces, this only cuts at a space and adds dots.
 */
fun TextView.ellipsizeWithoutBreaking(maxLines: Int) =
        moreIfEllipsized(
                maxLines,
                false,
                "",
                0
        )
