/*
 * Loads a blurred, cropped copy of the series' featured art into an ImageView through Glide. The
 * image is sized from the view's measured dimensions, so this must run after the view has been
 * measured; before layout those values are zero.
 */
package tv.galvelor.ui.series

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.MediaStoreSignature
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.util.CacheUtil

private class BlurredBackgroundPreDrawRunnable(private val preDrawView: View,
                                               private val activity: SeriesDetailActivity,
                                               private val seriesSummary: SeriesDetailFeature.SeriesSummaryData): Runnable {
    override fun run() {
        val view = preDrawView
        // The image URL is resolved for the view's measured height.
        val backgroundImageUrl = activity.imageServiceUrlResolver.resolve(seriesSummary.featuredArtUrl, view.measuredHeight)
        // The crop is half the view's measured size, applied after the blur: a 1080x1920 view
        // gives a 540x960 crop.
        val multiTransformation = MultiTransformation<Bitmap>(
                BlurTransformation(25, 4),
                CropTransformation(view.measuredWidth / 2, view.measuredHeight / 2))

        GlideApp.with(view)
                .load(backgroundImageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                .into(view as ImageView)
    }
}
