/*
 * A ConstraintLayout card for one featured series that shows a background image, colour fades, a
 * logo and a button whose label depends on watch progress. Calling bind stores two closures for
 * later onResume and scroll calls, loads the image with Glide, and hands backgrounds, title and
 * parallax to a PresentationDelegate. The two delegates below differ in colouring, logo source and
 * whether the image scrolls. Subscriptions from the watch-position lookup and from logo loading
 * share the disposables container, which is cleared on detach. Call bind before onResume or
 * updateScrollPosition, because both invoke lateinit lambdas that only bind assigns.
 */
package tv.galvelor.ui.home

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.MediaStoreSignature
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.view_featured_series_item.view.*
import tv.galvelor.R
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.episode.Type
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.model.watched.GetWatchedPositionsForSeries
import tv.galvelor.model.watched.WatchedPositionConstants
import tv.galvelor.ui.images.GlideApp
import tv.galvelor.ui.images.ImageConstants
import tv.galvelor.ui.views.RoundedCornerOutlineProvider
import tv.galvelor.ui.views.SeriesLogo
import tv.galvelor.util.CacheUtil

class FeaturedSeriesItem
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    // Assigned only in bind, so calling onResume earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var onResumeAction: () -> Unit
    private lateinit var updateScrollPositionAction: (Int) -> Unit
    // Holds the watch-position subscriptions and the logo-load subscriptions that the delegates
    // add through itemView.disposables.
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        inflate(context, R.layout.view_featured_series_item, this)
    }

    fun bind(
        rxSchedulers: RxSchedulers,
        getWatchedPositionsForSeries: GetWatchedPositionsForSeries,
        presentationDelegate: PresentationDelegate,
        imageServiceUrlResolver: ImageServiceUrlResolver,
        viewDetailAction: (series: Series) -> Unit,
        watchNowAction: (series: Series) -> Unit,
        series: Series
    ) {
        // Captures the bind arguments so that onResume can repeat the watch-position lookup
        // without the caller passing them again.
        onResumeAction = { setWatchNowText(rxSchedulers, getWatchedPositionsForSeries, series) }
        updateScrollPositionAction = { scrollY ->
            presentationDelegate.updateScrollPosition(this, scrollY)
        }

        presentationDelegate.presentBackgrounds(this, series)

        // Each image layer gets a rounded outline provider built from its own view.
        seriesColorOverlayFade.outlineProvider = RoundedCornerOutlineProvider(seriesColorOverlayFade)
        backgroundImage.outlineProvider = RoundedCornerOutlineProvider(backgroundImage)
        val bgImageUrl =
            imageServiceUrlResolver.resolve(
                series.backgroundImageUrl,
                resources.getDimensionPixelSize(R.dimen.featured_item_image_height)
            )

        // The signature adds CacheUtil.lastTtlMark to Glide's cache key, so a different mark
        // causes a fresh load instead of a cache hit for the same URL.
        GlideApp.with(backgroundImage)
            .load(bgImageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .centerCrop()
            .signature(MediaStoreSignature(null, CacheUtil.lastTtlMark(ImageConstants.IMAGE_TTL_INCREMENT_MINUTES), 0))
            .into(backgroundImage)

        backgroundImage.setOnClickListener { viewDetailAction(series) }

        btnWatchNow.setOnClickListener { watchNowAction(series) }

        presentationDelegate.presentSeriesTitle(this, series)
        setWatchNowText(rxSchedulers, getWatchedPositionsForSeries, series)
    }

    // Builds a new RoundedCornerOutlineProvider for this card on every call instead of returning a
    // stored provider.
    override fun getOutlineProvider(): ViewOutlineProvider {
        return RoundedCornerOutlineProvider(this)
    }

    // Lets each variant decide the colouring, the title rendering and the scroll response of the
    // same card layout.
    interface PresentationDelegate {
        fun presentBackgrounds(itemView: FeaturedSeriesItem, series: Series)
        fun presentSeriesTitle(itemView: FeaturedSeriesItem, series: Series)
        fun updateScrollPosition(featuredSeriesItem: FeaturedSeriesItem, scrollY: Int)
    }

    private fun setWatchNowText(
        rxSchedulers: RxSchedulers,
        getWatchedPositionsForSeries: GetWatchedPositionsForSeries,
        series: Series
    ) {
        // BRACKET series skip the lookup entirely and always show play_now.
        if (series.types.contains(Type.BRACKET)) {
            btnWatchNow.setText(R.string.play_now)
        } else {
            // The lookup runs on the io scheduler and the label is set on the UI scheduler. The
            // label is watch_now when there are no positions, or when the first position is
            // finished per PERCENTAGE_BEFORE_FINISHED and is on the last of its episode ids. For
            // example, ids [a, b, c] with a finished position on c gives watch_now, while a
            // position on b gives continue_watching. Any error also falls back to watch_now.
            getWatchedPositionsForSeries
                .execute(series.id)
                .subscribeOn(rxSchedulers.ioScheduler)
                .observeOn(rxSchedulers.uiScheduler)
                .subscribeBy(
                    onNext = {
                        btnWatchNow.setText(
                            if (it.isEmpty() ||
                                (it.first().isFinished(WatchedPositionConstants.PERCENTAGE_BEFORE_FINISHED) &&
                                    it.first().episodeId ==
                                    it.first().getEpisodeIds()[it.first().getEpisodeIds().size - 1])
                            ) {
                                R.string.watch_now
                            } else {
                                R.string.continue_watching
                            }
                        )
                    },
                    onError = { btnWatchNow.setText(R.string.watch_now) }
                )
                .addTo(disposables)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleared, not disposed, so later bind or onResume lookups still update the view.
        disposables.clear()
    }

    // Re-runs the lookup so the label reflects progress made since bind.
    fun onResume() {
        onResumeAction()
    }

    // Forwards to the delegate captured in bind.
    fun updateScrollPosition(scrollY: Int) {
        updateScrollPositionAction(scrollY)
    }

    // Tints the card with the series' own hex colour and moves the background image at a fraction
    // of the scroll speed.
    class GalvelorPresentationDelegate(
        private val resources: Resources,
        private val imageServiceUrlResolver: ImageServiceUrlResolver
    ) : PresentationDelegate {
        override fun presentBackgrounds(itemView: FeaturedSeriesItem, series: Series) {
            // An empty hexColor falls back to appBackground, so parseColor only receives non-empty
            // strings.
            val startColor: Int =
                if (series.hexColor.isNotEmpty()) Color.parseColor(series.hexColor)
                else resources.getColor(R.color.appBackground, null)

            // The upper overlay fades from the series colour at the bottom to transparent. The
            // bottom overlay blends from the series colour down into appBackground.
            GradientDrawable(
                    Orientation.BOTTOM_TOP,
                    intArrayOf(startColor, Color.TRANSPARENT)
                )
                .also { itemView.seriesColorOverlayFade.background = it }

            GradientDrawable(
                    Orientation.TOP_BOTTOM,
                    intArrayOf(
                        startColor,
                        resources.getColor(R.color.appBackground, null)
                    )
                )
                .also { itemView.bottomOverlayFade.background = it }

            itemView.btnWatchNow.setTextColor(startColor)
        }

        override fun updateScrollPosition(
            featuredSeriesItem: FeaturedSeriesItem,
            scrollY: Int
        ) {
            // Sets the absolute y to 30% of the scroll, so scrollY 200 places the image at 60.
            val distance = scrollY * 0.3f
            featuredSeriesItem.backgroundImage.y = distance
        }

        override fun presentSeriesTitle(itemView: FeaturedSeriesItem, series: Series) {
            // Adding the subscription to the item's container means detaching the view clears it
            // along with the watch lookup.
            itemView.seriesLogo
                .load(series.name, series.logoUrl, imageServiceUrlResolver)
                .subscribe()
                .addTo(itemView.disposables)
        }
    }

    // Applies a fixed dark fade, hides the bottom overlay and leaves the image unmoved on scroll.
    class CioPresentationDelegate(val imageServiceUrlResolver: ImageServiceUrlResolver) :
        PresentationDelegate {
        override fun presentBackgrounds(itemView: FeaturedSeriesItem, series: Series) {
            GradientDrawable(
                    Orientation.BOTTOM_TOP,
                    intArrayOf(
                        itemView.resources.getColor(R.color.darkBackground, null),
                        Color.TRANSPARENT
                    )
                )
                .also { itemView.seriesColorOverlayFade.background = it }

            itemView.bottomOverlayFade.visibility = View.GONE
        }

        override fun presentSeriesTitle(itemView: FeaturedSeriesItem, series: Series) {
            // Unlike the other delegate, this one does not pass series.logoUrl.
            itemView.seriesLogo
                .load(series.name, "", imageServiceUrlResolver)
                .subscribe()
                .addTo(itemView.disposables)
        }

        override fun updateScrollPosition(
            featuredSeriesItem: FeaturedSeriesItem,
            scrollY: Int
        ) {
            // No-op
        }
    }
}
