/*
 * Picks landscape or standard featured art for the series from the measured shape of a view. It
 * then loads that art, center-cropped with a cross-fade, into the activity's backgroundImage view.
 * This must run after measurement, because both the orientation test and the URL sizing read
 * measured dimensions.
 */
package tv.galvelor.ui.series

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.MediaStoreSignature
import tv.galvelor.R
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.util.CacheUtil

private class LandscapeBackgroundPreDrawRunnable(private val preDrawView: View,
                                                 private val activity: SeriesDetailActivity,
                                                 private val seriesSummary: SeriesDetailFeature.SeriesSummaryData): Runnable {
    override fun run() {
        val view = preDrawView
        // Landscape art is used only when the view is wider than it is tall and the landscape URL
        // is not blank. A 1920x1080 view with a blank landscape URL, or any square view, falls
        // back to featuredArtUrl.
        val unresolvedImageUrl: String = if (view.measuredHeight < view.measuredWidth) {
            if (!seriesSummary.featuredArtLandscapeUrl.isNullOrBlank()) {
                seriesSummary.featuredArtLandscapeUrl
            } else {
                seriesSummary.featuredArtUrl
            }
        } else {
            seriesSummary.featuredArtUrl
        }

        val backgroundImageUrl = activity.imageServiceUrlResolver.resolve(unresolvedImageUrl, view.measuredHeight)
        // The image goes into backgroundImage, which need not be preDrawView; preDrawView only
        // supplies the sizes.
        GlideApp.with(activity.findViewById<ImageView>(R.id.backgroundImage))
                .load(backgroundImageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                .into(activity.findViewById<ImageView>(R.id.backgroundImage))
    }
}
