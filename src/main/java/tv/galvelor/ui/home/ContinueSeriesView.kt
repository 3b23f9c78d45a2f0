/*
 * Shows the Continue card for one series and episode: each call to showContinueSeries throws away
 * the previous children, inflates the layout again and makes the view visible. It then fills in
 * the logo, episode title, remaining time and background art. The background is sized from
 * dimension resources by orientation, and its Glide request, like the blurred tablet copy, is
 * keyed by the current cache TTL mark. The continue button hands the series and episode back
 * through the supplied callback.
 */
package tv.galvelor.ui.home

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.MediaStoreSignature

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropTransformation

import com.bumptech.glide.load.MultiTransformation

import tv.galvelor.R
import tv.galvelor.config.Config
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.ui.util.ScreenDimensionsUtil
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.ui.views.SeriesLogo
import tv.galvelor.util.CacheUtil

/**
 * Presentation of the current series in Continue mode
 */
class ContinueSeriesView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    fun showContinueSeries(
            series: Series,
            episode: Episode,
            positionMs: Long,
            durationMs: Long,
            imageServiceUrlResolver: ImageServiceUrlResolver,
            timeFormatter: TimeFormatter,
            config: Config,
            loadEpisodeListener: (Series, Episode) -> Unit) {


        // Init view
        removeAllViews()
        // Because removeAllViews runs first, calling this again replaces the inflated layout
        // instead of stacking a second copy under this view.
        inflate(context, R.layout.view_continue_series, this)
        visibility = View.VISIBLE


        // Looked up only after inflation, since the previous children were just removed.
        val backgroundImage = findViewById<ImageView>(R.id.backgroundImage)

        // Portrait uses a fixed width, landscape a fixed height for the
        // background image; a zero dimension falls back to match parent.
        val orientation = resources.configuration.orientation
        var width = ConstraintLayout.LayoutParams.MATCH_PARENT
        var height = ConstraintLayout.LayoutParams.MATCH_PARENT
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = context.resources.getDimensionPixelSize(R.dimen.continue_series_tablet_width_portrait)
            if (width == 0) width = ConstraintLayout.LayoutParams.MATCH_PARENT
        } else {
            height = context.resources.getDimensionPixelSize(R.dimen.continue_series_tablet_height_landscape)
            if (height == 0) height = ConstraintLayout.LayoutParams.MATCH_PARENT
        }

        // Set the updated values to the background image
        backgroundImage.layoutParams.width = width
        backgroundImage.layoutParams.height = height


        // Series logo, the logo image is only used in the Galvelor app
        val logoUrl = if (config.isGalvelorApp) series.logoUrl else ""
        // Outside the Galvelor app an empty URL is passed and SeriesLogo gets only the series
        // name; onErrorComplete turns a failed load into completion, so subscribe needs no error
        // handler.
        findViewById<SeriesLogo>(R.id.seriesLogo).load(series.name, logoUrl, imageServiceUrlResolver)
                .onErrorComplete()
                .subscribe()


        // Connect data
        findViewById<TextView>(R.id.episodeTitle).text = episode.name

        // Remaining time
        val itemDurationMs = if (durationMs == 0L) episode.duration * 1000 else durationMs
        // A durationMs of zero falls back to episode.duration multiplied by 1000, treated as
        // seconds; for example 1500 s with positionMs 600000 gives 1500000 - 600000 = 900000 ms
        // for the formatter.
        findViewById<TextView>(R.id.timeRemaining).text = context.getString(R.string.continue_series_remaining,
                timeFormatter.formatPlaybackTime(1, itemDurationMs - positionMs))


        val realScreenDimensions = ScreenDimensionsUtil.getRealScreenDimensions(context)
        // The image is requested at the real screen height, and the tablet branch below resolves
        // the same URL at the same height.
        val url = imageServiceUrlResolver.resolve(series.backgroundImageUrl, realScreenDimensions.y)
        // The cache key changes whenever CacheUtil.lastTtlMark returns a new value, so a
        // cached image is reused only while that mark stays the same.
        GlideApp.with(this)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                .into(backgroundImage)

        if (config.isTablet) {
            // Show fill background on tablets
            val blurredBackground = findViewById<ImageView>(R.id.backgroundImageBlurred)
            val blurredUrl = imageServiceUrlResolver.resolve(series.backgroundImageUrl, realScreenDimensions.y)
            // Blur radius 25 with sampling 3, then a crop to a third of the screen on each axis;
            // on a 1920 by 1200 screen that is 640 by 400 pixels.
            val transformation = MultiTransformation<Bitmap>(
                    BlurTransformation(25, 3),
                    CropTransformation(realScreenDimensions.x / 3, realScreenDimensions.y / 3)
            )

            // Uses the same TTL-mark signature as the main background, so both images move to a
            // new cache entry at the same time.
            GlideApp.with(blurredBackground)
                    .load(blurredUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
                    .into(blurredBackground)
        }


        // Click listeners
        findViewById<View>(R.id.btnContinueWatching).setOnClickListener { view ->
            loadEpisodeListener.invoke(series, episode)
        }
    }

    /**
     * Only changes visibility; the inflated children and the click listener stay attached until
     * showContinueSeries rebuilds them.
     */
    fun hide() {
        visibility = View.GONE
    }
}
