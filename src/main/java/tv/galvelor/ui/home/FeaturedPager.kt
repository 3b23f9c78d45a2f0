/*
 * Shows the featured series as a horizontally paging carousel that seems endless, with a dot
 * indicator and timed auto-advance. bind filters the series and builds FeaturedPagerAdapter, whose
 * huge page count and modulo mapping turn any pager position into a series index. It also wires
 * page listeners that keep the indicator and the auto-advance timer in step. The host must forward
 * onResume, onPause and onParentScrollChanged; the last stops auto-advance once the carousel is
 * scrolled far enough out of view.
 */
package tv.galvelor.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.view_featured_pager.view.*
import tv.galvelor.R
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.config.Config
import tv.galvelor.model.episode.Type
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.model.watched.GetWatchedPositionsForSeries
import tv.galvelor.ui.util.ScreenDimensionsUtil
import tv.galvelor.ui.views.SlowerSmoothScrollViewPager

class FeaturedPager(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Last state reported to onPageScrollStateChanged; onPageScrolled uses it to tell dragging or
     * settling apart from idle layout callbacks.
     */
    private var scrollState: Int = ViewPager.SCROLL_STATE_IDLE
    /**
     * True until the first scroll event of a gesture picks the parallax direction; it is reset
     * when the pager goes idle, so each swipe picks its own direction.
     */
    private var determinePagingDirection = true
    private var autoAdvanceDisposable: Disposable? = null
    private var watchedPositionDisposable: Disposable? = null
    /**
     * Last total scroll offset of the parent, reused by evaluateAutoAdvance when it is called
     * without one.
     */
    private var parentScrollY: Int = 0


    init {
        inflate(context, R.layout.view_featured_pager, this)
    }

    fun bind(
            featuredSeriesUnwashed: List<Series>,
            watchNowAction: (Series) -> Unit,
            viewDetailAction: (Series) -> Unit,
            rxSchedulers: RxSchedulers,
            imageServiceUrlResolver: ImageServiceUrlResolver,

            getWatchedPositionForSeries: GetWatchedPositionsForSeries,
            config: Config
    ) {

        // Series whose types include Type.BRACKET are never shown; the indicator and the adapter
        // both use the filtered list, so their counts match.
        val featuredSeries = featuredSeriesUnwashed.filter { !it.types.contains(Type.BRACKET) }

        pagerInd.bind(featuredSeries.size)
        val adapter = FeaturedPagerAdapter(
                context = pager.context,
                rxSchedulers = rxSchedulers,
                getWatchedPositionForSeries = getWatchedPositionForSeries,
                featuredSeries = featuredSeries,
                imageServiceUrlResolver = imageServiceUrlResolver,
                viewDetailAction = viewDetailAction,
                watchNowAction = watchNowAction
        )
        pager.adapter = adapter
        if (!config.isTablet && config.isViewPagerTransformsSupported) {
            // The sign of the first horizontal delta in a gesture decides the transformer: a
            // positive delta means moving toward later pages.
            pager.setOnScrollChangeListener { _, scrollX, _, oldScrollX, _ ->
                if (determinePagingDirection) {
                    pager.setPageTransformer(false, ParallaxAlphaTransformer(scrollX - oldScrollX > 0))
                    determinePagingDirection = false
                }
            }
        }
        pager.pageMargin = pager.context.resources.getDimensionPixelSize(R.dimen.featured_item_spacing)

        pagerInd.visibility = if (config.isTablet) View.GONE else View.VISIBLE

        // On tablets the pager is padded so one card of featured_item_width sits centred; for
        // example, a 1200 px screen and an 800 px card give 200 px on each side.
        if (config.isTablet) {
            val screenWidth = ScreenDimensionsUtil.getRealScreenDimensions(pager.context).x
            val cardWidthPx = pager.resources.getDimensionPixelSize(R.dimen.featured_item_width)
            val sidePadding = (screenWidth - cardWidthPx) / 2
            pager.setPadding(sidePadding, 0, sidePadding, 0)
        }

        // Each call to bind adds another listener, so bind is meant to run once per view.
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Any movement while dragging or settling cancels the timer, including the settle
                // animation of an auto-advance itself. The idle callback below then starts a fresh
                // interval, so the next advance comes a full period after the last scroll ends.
                if (scrollState != ViewPager.SCROLL_STATE_IDLE) stopAutoAdvance()
            }

            override fun onPageSelected(position: Int) {
                // Pager positions run into the billions, so they are reduced modulo the series
                // count before they reach the indicator.
                val viewPos = adapter.getViewPosition(position)
                pagerInd.onIndexSelected(viewPos)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    determinePagingDirection = true
                    evaluateAutoAdvance()
                }
                scrollState = state
            }
        })

        if (featuredSeries.isNotEmpty()) {
            // Starting far from zero lets the user swipe backward as well; with 3 series the pager
            // opens at item 300, which maps to series 0.
            val startPosition = featuredSeries.size * INFINITE_PAGING_MULTIPLIER
            pager.currentItem = startPosition
            val viewPos = adapter.getViewPosition(startPosition)
            pagerInd.onIndexSelected(viewPos)
        }
    }

    fun onResume() {
        evaluateAutoAdvance()
        pager.children.forEach { (it as FeaturedSeriesItem).onResume() }
    }

    fun onPause() {
        stopAutoAdvance()
        watchedPositionDisposable?.dispose()
    }

    fun onParentScrollChanged(scrollY: Int, totalScrollY: Int) {
        pager.children.forEach { (it as FeaturedSeriesItem).updateScrollPosition(scrollY) }
        // The item views get the local offset, while auto-advance visibility is judged from the
        // total scroll.
        evaluateAutoAdvance(parentScrollY = totalScrollY)
    }

    /**
     * Keeps a single interval running only while the parent scroll is below the threshold. A live
     * timer is left alone unless restartIfAlreadyRunning is set.
     */
    private fun evaluateAutoAdvance(
            parentScrollY: Int = this.parentScrollY,
            restartIfAlreadyRunning: Boolean = false
    ) {
        this.parentScrollY = parentScrollY
        val maxScrollYThreshold = resources.getDimensionPixelSize(R.dimen.featured_auto_advance_scroll_y_threshold)
        val isPageVisible = parentScrollY < maxScrollYThreshold
        if (isPageVisible) {
            if (autoAdvanceDisposable == null || autoAdvanceDisposable!!.isDisposed || restartIfAlreadyRunning) {
                stopAutoAdvance()
                // Every 5 s this moves one page forward with animation. The target is capped at
                // the adapter count; with a single series the count is 1, and the pager clamps the
                // target, so it stays on page 0.
                autoAdvanceDisposable = Observable.interval(
                        AUTO_ADVANCE_INTERVAL_MS, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onNext = {
                                    pager.setCurrentItem(
                                            Math.min(
                                                    pager.currentItem + 1,
                                                    pager.adapter?.count ?: 0
                                            ),
                                            true
                                    )
                                }
                        )
            }
        } else {
            stopAutoAdvance()
        }
    }

    /**
     * Disposing and nulling the handle lets evaluateAutoAdvance see that no timer runs and start a
     * new one.
     */
    internal fun stopAutoAdvance() {
        autoAdvanceDisposable?.dispose()
        autoAdvanceDisposable = null
    }

    class FeaturedPagerAdapter(
            private val context: Context,
            private val rxSchedulers: RxSchedulers,

            private val getWatchedPositionForSeries: GetWatchedPositionsForSeries,
            private val featuredSeries: List<Series>,
            private val imageServiceUrlResolver: ImageServiceUrlResolver,
            private val viewDetailAction: (Series) -> Unit,
            private val watchNowAction: (Series) -> Unit

    ) : PagerAdapter() {

        /**
         * The isGalvelorApp boolean resource picks the presentation delegate that every item
         * shares.
         */
        private val presentationDelegate: FeaturedSeriesItem.PresentationDelegate = if (context.resources.getBoolean(R.bool.isGalvelorApp)) {
            FeaturedSeriesItem.GalvelorPresentationDelegate(context.resources, imageServiceUrlResolver)
        } else {
            FeaturedSeriesItem.CioPresentationDelegate(imageServiceUrlResolver)
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {

            // Each page builds a new FeaturedSeriesItem for the series at position modulo the list
            // size. destroyItem removes it again, so the pager holds only its current window of
            // views.
            val realPosition = getViewPosition(position)
            val series = featuredSeries[realPosition]

            val featuredSeriesItem = FeaturedSeriesItem(context)
            featuredSeriesItem.bind(
                    rxSchedulers = rxSchedulers,
                    presentationDelegate = presentationDelegate,
                    getWatchedPositionsForSeries = getWatchedPositionForSeries,
                    imageServiceUrlResolver = imageServiceUrlResolver,
                    viewDetailAction = viewDetailAction,
                    watchNowAction = watchNowAction,
                    series = series
            )
            collection.addView(featuredSeriesItem)

            return featuredSeriesItem
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int {
            // More than one series reports Integer.MAX_VALUE pages to fake endless paging; a
            // single series gets exactly one page, so it cannot be swiped.
            return if (featuredSeries.isEmpty()) 0 else if (featuredSeries.size == 1) 1 else Integer.MAX_VALUE
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        fun getViewPosition(pagerPosition: Int): Int {
            // Guarded so an empty list returns 0 instead of dividing by zero.
            return if (featuredSeries.isEmpty()) 0 else pagerPosition % featuredSeries.size
        }
    }

    companion object {
        const val AUTO_ADVANCE_INTERVAL_MS = 5_000L
        const val INFINITE_PAGING_MULTIPLIER = 100
    }
}
