/*
 * A ViewPager page transformer that slides and fades each page's background image, logo and watch
 * button based on its position. The pagingRight flag chooses which neighbouring side fades.
 */
package tv.galvelor.ui.home

import android.view.View
import androidx.viewpager.widget.ViewPager
import tv.galvelor.R

class ParallaxAlphaTransformer(private val pagingRight: Boolean) :
    ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val img = view.findViewById<View>(R.id.backgroundImage)
        val title = view.findViewById<View>(R.id.seriesLogo)
        val button = view.findViewById<View>(R.id.btnWatchNow)

        val pageWidth = view.width

        // Pages a full width or more away are reset so they show unshifted and opaque.
        if (position >= 1 || position <= -1) {
            img.translationX = 0.0f
            img.alpha = 1.0f

            title.translationX = 0.0f
            title.alpha = 1.0f

            button.translationX = 0.0f
            button.alpha = 1.0f
        } else if (position > 0 && !pagingRight || position < 0 && pagingRight) {
            val translate = -position * (pageWidth / 1.2f)
            img.translationX = translate
            img.alpha = 1 - Math.abs(position) * 0.5f

            title.translationX = translate
            title.alpha = 1 - Math.abs(position) * 1.1f

            button.translationX = translate
            button.alpha = 1 - Math.abs(position) * 1.1f
        } else if (position > 0 && pagingRight || position < 0 && !pagingRight) {
            title.translationX = position * (pageWidth / 2.0f)
            button.translationX = position * (pageWidth / 2.0f)
        }
    }
}
