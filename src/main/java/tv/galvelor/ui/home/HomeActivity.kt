/*
 * Drives the home screen by binding the HomeFeature state stream to the views and switching
 * between error, loading and content layouts. Each loaded state becomes a list of RowData entries,
 * which showRows turns into CategoryRow and ContinueWatchingRow views inside categoriesContainer.
 * The featured pager and category rows are built only on the first load, when the container is
 * still empty. Later loads rebind the favorites and continue watching rows in place at child
 * indices 0 and 1, then adjust the scroll by the change in height. Playback and cast requests go
 * through checkAgeBeforeAction, which may hold the action until the age gate dialog answers.
 * Scrolling the content slides the toolbar away and fades in the status bar color.
 */
package tv.galvelor.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.mediarouter.app.MediaRouteButton
import com.badoo.mvicore.android.lifecycle.CreateDestroyBinderLifecycle
import com.badoo.mvicore.binder.Binder
import com.google.android.gms.cast.framework.CastButtonFactory
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_home.*
import timber.log.Timber
import tv.galvelor.R
import tv.galvelor.analytics.AppAnalytics
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.config.Config
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.Type
import tv.galvelor.model.home.GetHomeContent
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.model.watched.GetContinueWatching
import tv.galvelor.model.watched.GetWatchedPositionsForSeries
import tv.galvelor.ui.BaseActivity
import tv.galvelor.ui.agegate.AgeGateDialogFragment
import tv.galvelor.ui.cast.CastEventListener
import tv.galvelor.ui.cast.CastManager
import tv.galvelor.ui.cast.ThemeableMediaRouteDialogFactory
import tv.galvelor.ui.ext.hasChildren
import tv.galvelor.ui.player.MiniController
import tv.galvelor.ui.player.PlayerActivity
import tv.galvelor.ui.search.SearchActivity
import tv.galvelor.ui.series.SeriesDetailActivity
import tv.galvelor.ui.settings.SettingsActivity
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.ui.views.CategoryRow
import tv.galvelor.ui.views.ErrorFullscreen
import tv.galvelor.ui.views.helpers.VisibilityManager
import tv.galvelor.util.AccountPrefs
import tv.galvelor.util.Optional

/**
 * Implements CastEventListener so cast progress and completion refresh the home data, and
 * AgeGateListener to run or drop the action stored by checkAgeBeforeAction.
 */
class HomeActivity : BaseActivity(), CastEventListener, AgeGateDialogFragment.AgeGateListener {

    @Inject
    lateinit var homeFeature: HomeFeature

    @Inject
    lateinit var rxSchedulers: RxSchedulers

    @Inject
    lateinit var timeFormatter: TimeFormatter

    @Inject
    lateinit var castManager: CastManager

    @Inject
    lateinit var accountPrefs: AccountPrefs

    @Inject
    lateinit var appAnalytics: AppAnalytics

    @Inject
    lateinit var config: Config

    @Inject
    lateinit var getWatchedPositionsForSeries: GetWatchedPositionsForSeries

    @Inject
    lateinit var imageServiceUrlResolver: ImageServiceUrlResolver

    private lateinit var loadingVisibilityManager: VisibilityManager

    /**
     * Pixels the toolbar is currently slid upward; the scroll listener keeps it between 0 and
     * toolbar.height.
     */
    var toolbarScrollY = 0
    private lateinit var presentationDelegate: PresentationDelegate

    /**
     * Set only by checkAgeBeforeAction and cleared on either dialog outcome. Only one action is
     * held, so a second gated request made before the dialog answers replaces the first.
     */
    private var pendingAgeGateAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Injection runs before any injected field is read; analytics, config and homeFeature
        // below all depend on it.
        appComponent.inject(this)

        appAnalytics.trackHomeScreen()

        // Lets the content draw behind the status bar; the inset listener below then moves the
        // toolbar back down so the status bar does not cover it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setSupportActionBar(toolbar)
        title = null

        // The delegate is chosen once from config.isGalvelorApp. onPrepareOptionsMenu later uses
        // it to show or hide the search item.
        presentationDelegate = if (config.isGalvelorApp) GalvelorPresentationDelegate() else CioPresentationDelegate()

        // Push the Toolbar below the status bar using the top system window inset
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root)) { _, insets ->
            val toolbarLayoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            // A top margin moves the toolbar without changing toolbar.height, which the scroll
            // clamp below uses as its limit.
            toolbarLayoutParams.topMargin = insets.systemWindowInsetTop
            insets
        }

        contentRoot.apply {
            // Waiting for the first pre-draw means the scroll position and toolbar height are
            // measured before the initial fade runs and before the listener starts reading them.
            OneShotPreDrawListener.add(this) {
                updateStatusBarAlpha(scrollY)

                setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                    featuredPager.onParentScrollChanged(scrollY, contentRoot.scrollY)

                    updateStatusBarAlpha(scrollY)

                    // The toolbar slides by the scroll delta and is clamped to 0..toolbar.height.
                    // Example: height 56 and toolbarScrollY 40, then scrolling down by 30 gives
                    // min(56, 70) = 56, so the toolbar is fully hidden. Scrolling up by 20 then
                    // gives max(0, 36) = 36. The toolbar therefore starts to return on any upward
                    // scroll, wherever the content is.
                    val scrollDelta = scrollY - oldScrollY
                    val newScrollY = when {
                        scrollDelta > 0 -> minOf(toolbar.height, toolbarScrollY + scrollDelta)
                        else -> maxOf(0, toolbarScrollY + scrollDelta)
                    }
                    toolbarScrollY = newScrollY
                    toolbar.scrollY = toolbarScrollY

                    // The background container moves by the same amount, so it stays behind the
                    // toolbar items.
                    toolbarBackgroundContainer.scrollY = toolbarScrollY
                }
            }
        }

        loadingVisibilityManager = VisibilityManager(loadingSpinner)

        // The binding lasts from create to destroy, so states that arrive while the activity is
        // paused still reach processState.
        Binder(CreateDestroyBinderLifecycle(lifecycle)).bind(homeFeature to Consumer<HomeFeature.State> {
            processState(it)
        })

        //Inject dependencies after MiniController created
        miniController.injectDependencies(imageServiceUrlResolver, castManager)
        // While the mini controller is visible, bottom padding equal to its height keeps the last
        // row from sitting under it. The other padding values are kept.
        miniController.visibilityListener = object : MiniController.VisibilityListener {
            override fun onVisibilityChanged(isVisible: Boolean) {
                contentContainer.setPadding(
                    contentContainer.paddingStart, contentContainer.paddingTop,
                    contentContainer.paddingEnd, if (isVisible) resources.getDimensionPixelSize(R.dimen.cast_mini_controller_height) else 0)
            }
        }

        // Loading is requested only after the state binding exists.
        homeFeature.load()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home_menu, menu)
        // The media route button is set up only when casting is enabled. Otherwise the
        // R.id.chromecast item is left as inflated from home_menu.
        if (config.isCastingEnabled) {
            val actionBarMenuItem = CastButtonFactory.setUpMediaRouteButton(application, menu, R.id.chromecast)
            val mediaRouteButton = actionBarMenuItem.actionView as MediaRouteButton
            mediaRouteButton.dialogFactory = ThemeableMediaRouteDialogFactory()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs on every menu preparation. It toggles the search item through the toolbar's own
        // menu, not the menu passed in.
        presentationDelegate.presentSearchMenuItem(this)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.search -> {
            startActivity(Intent(this, SearchActivity::class.java))
            true
        }
        R.id.settings -> {
            startActivity(Intent(this, SettingsActivity::class.java))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The mini controller and this listener register with the cast manager here and unregister in
     * onPause, so cast callbacks arrive only while the activity is in the foreground. The feature
     * and pager are refreshed on every resume.
     */
    override fun onResume() {
        super.onResume()
        featuredPager.onResume()
        homeFeature.resume()
        castManager.addCastController(miniController)
        castManager.addCastEventListener(this)
    }

    override fun onPause() {
        super.onPause()
        featuredPager.onPause()
        castManager.removeCastController(miniController)
        castManager.removeCastEventListener(this)
    }

    /**
     * Each branch shows exactly one of error, spinner or content and hides the other two, so the
     * three never overlap. Uninitialized and Loading share the spinner.
     */
    private fun processState(state: HomeFeature.State) {
        when (state) {
            is HomeFeature.State.UnrecoverableError -> {
                showError(state.throwable)
                hideLoading()
                hideContent()
            }
            is HomeFeature.State.NoNetworkError -> {
                showNoNetworkError()
                hideLoading()
                hideContent()
            }
            is HomeFeature.State.ServerMaintenanceError -> {
                showServerMaintenanceError()
                hideLoading()
                hideContent()
            }
            is HomeFeature.State.KillSwitchError -> {
                showForceUpgradeError(state.throwable)
                hideLoading()
                hideContent()
            }
            is HomeFeature.State.Loaded -> {
                hideError()
                hideLoading()
                // initialLoad is true only while categoriesContainer has no children, which is the
                // first Loaded state after creation. Later Loaded states rebind the existing rows
                // in place.
                showContent(state.homeContent, !categoriesContainer.hasChildren())
            }
            is HomeFeature.State.Loading,
            is HomeFeature.State.Uninitialized -> {
                hideError()
                showLoading()
                hideContent()
            }
        }
    }

    private fun showContent(homeContent: GetHomeContent.HomeContent, initialLoad: Boolean) {
        contentRoot.visibility = View.VISIBLE

        // Favorites goes in at index 0 and continue watching, when present, at index 1. These
        // match the child positions that showRows reuses, and category rows are appended after
        // them.
        val rowDataList = mutableListOf<RowData>().apply {
            add(
                FAVORITES_VIEW_INDEX,
                RowData.SeriesListRowData.FavoritesRowData(
                    getString(R.string.favorites_list_name), homeContent.favoriteSeriesList))

            // An empty Optional leaves the continue watching row out of the list, and showRows
            // then removes any existing one.
            if (homeContent.watchedOptional.valueOrNull != null) {
                add(CONTINUE_WATCHING_VIEW_INDEX, RowData.ContinueWatchingRowData(
                        resources.getString(R.string.row_header_continue_watching),
                        homeContent.watchedOptional))
            }
        }

        // The featured pager and category rows are bound only on the first load; later loads do
        // not rebuild them.
        if (initialLoad) {
            // Bind featured series.
            featuredPager.bind(
                    homeContent.featuredSeriesList, {
                startPlayerFromFeatured(
                        it.id,
                        it.requiredAge,
                        it.types
                )
            }, {
                startSeriesDetailScreen(it.id, "Featured")
            }, rxSchedulers, imageServiceUrlResolver, getWatchedPositionsForSeries, config)
            // Categories with no series are dropped, so no empty row is added. The category name
            // is used both as the row header and as the category handed to the detail screen.
            rowDataList.addAll(homeContent.categories
                    .filter { it.series.isNotEmpty() }
                    .map { RowData.SeriesListRowData.CategoryRowData(it.name, it.series, it.name) })
        }
        showRows(rowDataList, initialLoad)
    }

    /**
     * If a cast session is connected, the series is cast. Otherwise PlayerActivity starts: bracket
     * series use the bracket start, and all others play from watched positions with the
     * interactive flag taken from types. selectedCategoryName is set to "Featured" only on the
     * local player path.
     */
    private fun startPlayerFromFeatured(featuredSeriesId: String, requiredAge: Int, types: List<Type>) {
        checkAgeBeforeAction(requiredAge) {
            if (castManager.isConnected()) {
                castManager.castVideoBySeries(this, featuredSeriesId)
            } else {
                environment.selectedCategoryName = "Featured"
                Intent(this, PlayerActivity::class.java).apply {
                    val playerActivityInstanceState = if (types.contains(Type.BRACKET)) {
                        PlayerActivity.InstanceState.PlayNextInSeriesForBracket(featuredSeriesId)
                    } else {
                        PlayerActivity.InstanceState.PlayNextInSeriesFromWatchedPositions(featuredSeriesId, types.contains(Type.INTERACTIVE))
                    }
                    putExtras(playerActivityInstanceState.toBundle(Bundle()))
                    startActivity(this)
                }
            }
        }
    }

    /**
     * Records the category the user came from before opening details; it stays null when no
     * category is given, as for favorites.
     */
    fun startSeriesDetailScreen(seriesId: String, categoryName: String? = null) {
        environment.selectedCategoryName = categoryName
        SeriesDetailActivity.startActivity(this, seriesId)
    }

    /**
     * Uses the same age and cast routing as featured playback, but plays one specific episode from
     * positionInMillis.
     */
    private fun startPlayer(episode: Episode, series: Series, positionInMillis: Long) {
        checkAgeBeforeAction(episode.requiredAge) {
            if (castManager.isConnected()) {
                castManager.castEpisode(this, episode, series)
            } else {
                Intent(this, PlayerActivity::class.java).apply {
                    putExtras(PlayerActivity.InstanceState.PlayEpisode(
                            episode.id, series.id, episode.isBracket(),
                            series.isInteractive, positionInMillis).toBundle(Bundle()))
                    startActivity(this)
                }
            }
        }
    }

    private fun showRows(rowDataList: List<RowData>, initialLoad: Boolean) {
        // Remove continue watching view if it's no longer present
        if (rowDataList.none { it is RowData.ContinueWatchingRowData}) {
            categoriesContainer.children.firstOrNull { view -> view is ContinueWatchingRow }?.let {
                categoriesContainer.removeView(it)
            }
        }

        rowDataList.forEach { rowData ->
            when (rowData) {
                is RowData.SeriesListRowData -> {
                    // Category rows reach this point only on initial load, since showContent adds
                    // them only then. So on a refresh, this branch can reuse only the favorites
                    // row at index 0.
                    val categoryRow = if (!initialLoad && rowData is RowData.SeriesListRowData.FavoritesRowData && categoriesContainer.getChildAt(FAVORITES_VIEW_INDEX) is CategoryRow) {
                        categoriesContainer.getChildAt(FAVORITES_VIEW_INDEX) as CategoryRow
                    } else {
                        CategoryRow(this) // Create a new row unless the existing favorites row can be reused
                    }

                    categoryRow.bind(
                            imageServiceUrlResolver,
                            rowData.seriesList,
                            rowData.name
                    ) {
                        if (rowData is RowData.SeriesListRowData.CategoryRowData) {
                            startSeriesDetailScreen(it.id, rowData.categoryName)
                        } else {
                            startSeriesDetailScreen(it.id)
                        }
                    }
                    // On a refresh the reused favorites row is already attached, so it is not
                    // added again.
                    if (initialLoad) {
                        categoriesContainer.addView(categoryRow)
                    }
                }
                is RowData.ContinueWatchingRowData -> {
                    // Reuses the existing continue watching view at child 1. A new one is attached
                    // there.
                    val continueWatchingRow = if (categoriesContainer.getChildAt(CONTINUE_WATCHING_VIEW_INDEX) is ContinueWatchingRow) {
                        categoriesContainer.getChildAt(CONTINUE_WATCHING_VIEW_INDEX) as ContinueWatchingRow
                    } else {
                        ContinueWatchingRow(this) // Only create a continue watching row view if the row does not yet exist
                    }

                    continueWatchingRow.bind(
                            imageServiceUrlResolver,
                            timeFormatter,
                            rowData.watchedPositionEpisodeDataOptional,
                            { episode, series, positionInMillis ->
                                startPlayer(episode, series, positionInMillis)
                            },
                            { homeFeature.ignoreContinueWatching() }
                    )
                    // On initial load, rows are appended in list order, which puts continue
                    // watching at index 1 after favorites. On a refresh, a newly made row is
                    // inserted at index 1, and an already attached row has a parent and stays
                    // where it is.
                    if (initialLoad) {
                        categoriesContainer.addView(continueWatchingRow)
                    } else if (continueWatchingRow.parent == null) {
                        categoriesContainer.addView(continueWatchingRow, CONTINUE_WATCHING_VIEW_INDEX)
                    }
                }
            }
        }

        // The height is read before the new bindings are laid out, so it reflects the old content.
        val contentContainerHeight = contentContainer.measuredHeight

        // When rebinding existing content, scroll the content by the difference in height
        if (!initialLoad) {
            // After the next layout, the content scrolls by the change in height so the visible
            // rows stay in place when rows above them grow or shrink. Example: 2000 px before and
            // 2300 px after continue watching appears gives scrollBy(0, 300).
            OneShotPreDrawListener.add(contentContainer) {
                contentRoot.scrollBy(0, contentContainer.measuredHeight - contentContainerHeight)
            }
        }
    }

    private fun showError(throwable: Throwable) {
        Timber.e(throwable)
        error.visibility = View.VISIBLE
        // The action on this error screen closes the activity.
        error.bind(throwable) {
            finish()
        }
    }

    private fun showForceUpgradeError(throwable: Throwable) {
        Timber.e("KillSwitch tripped, forcing upgrade")
        error.visibility = View.VISIBLE
        error.bind(throwable, R.string.force_upgrade_title, R.string.force_upgrade_text, R.string.force_upgrade_button, R.drawable.brand_logo,  {
            // The store intent is wrapped in try, so a failure to start it is only logged and the
            // error screen stays.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=tv.galvelor")
                startActivity(intent)
            } catch (e: Exception) {
                Timber.e(e)
            }
        })
    }

    private fun showNoNetworkError() {
        error.visibility = View.VISIBLE
        // The no-network and maintenance screens both retry through homeFeature.retry. The
        // maintenance screen reuses the no_network_button text and passes no image.
        error.bind(null, R.string.no_network_title, R.string.no_network_text, R.string.no_network_button, R.drawable.ic_signal_wifi_off,  {
            homeFeature.retry()
        })
    }

    private fun showServerMaintenanceError() {
        error.visibility = View.VISIBLE
        error.bind(null, R.string.error_title_maintenance, R.string.error_message_maintenance, R.string.no_network_button) {
            homeFeature.retry()
        }
    }

    private fun hideError() {
        error.visibility = View.GONE
    }

    private fun hideContent() {
        contentRoot.visibility = View.GONE
    }

    private fun showLoading() {
        // The spinner fades in with 0 and fades out with 250, so hiding it is gradual while
        // showing it is immediate.
        loadingVisibilityManager.fadeIn(0L)
    }

    private fun hideLoading() {
        loadingVisibilityManager.fadeOut(250L)
    }

    /**
     * Scroll is mapped to an alpha factor clamped to 0..1 over home_screen_status_fade_distance.
     * Example: a 200 px distance and scrollY 50 give 0.25, so alpha is 63; at 200 px or more alpha
     * is 255, and negative scroll gives 0. The RGB comes from the current status bar color, and
     * the toolbar background gets the same color so the two match.
     */
    fun updateStatusBarAlpha(scrollY: Int) {
        val alphaFactorLinear = max(0.0, min(1.0, scrollY.toDouble() / resources.getDimension(R.dimen.home_screen_status_fade_distance)))
        val statusBarColor = ColorUtils.setAlphaComponent(window.statusBarColor, (alphaFactorLinear * 255).toInt())
        window.statusBarColor = statusBarColor // status bar
        toolbarBackground.setBackgroundColor(statusBarColor) // toolbar background
    }

    /**
     * Cast progress triggers the same refresh of the feature and featured pager as a resume.
     */
    override fun onCastProgressUpdated() {
        homeFeature.resume()
        featuredPager.onResume()
    }

    /**
     * Connection changes need no action on this screen.
     */
    override fun onCastConnected() {}
    override fun onCastDisconnected() {}
    override fun onCastVideoComplete() {
        homeFeature.resume()
        featuredPager.onResume()
    }

    /**
     * The stored action runs at most once and is then dropped.
     */
    override fun ageGatePassed() {
        pendingAgeGateAction?.invoke()
        pendingAgeGateAction = null
    }

    override fun ageGateCanceled() {
        pendingAgeGateAction = null
    }

    /**
     * A required age of 0 means no restriction. Otherwise the action runs immediately only if
     * accountPrefs reports legal age; if not, it is stored and the AgeGate dialog is shown.
     */
    private fun checkAgeBeforeAction(requiredAge: Int, action: () -> Unit) = if (requiredAge == 0 || accountPrefs.ofLegalAge) {
        action()
    } else {
        pendingAgeGateAction = action
        AgeGateDialogFragment.createFragment().show(supportFragmentManager, "AgeGate")
    }

    /**
     * Fixed child positions in categoriesContainer that showContent inserts at and showRows reuses
     * for the favorites and continue watching rows.
     */
    companion object {
        const val FAVORITES_VIEW_INDEX = 0
        const val CONTINUE_WATCHING_VIEW_INDEX = 1
    }

    /**
     * Describes a row before it becomes a view, with name as the header text. SeriesListRowData
     * entries become CategoryRow views, and ContinueWatchingRowData becomes a ContinueWatchingRow.
     */
    sealed class RowData {
        abstract val name: String

        sealed class SeriesListRowData : RowData() {
            abstract val seriesList: List<Series>

            data class FavoritesRowData(
                    override val name: String,
                    override val seriesList: List<Series>
            ) : SeriesListRowData()

            /**
             * categoryName is set as the selected category when a series in this row is opened;
             * showContent fills it with the same value as name.
             */
            data class CategoryRowData(
                    override val name: String,
                    override val seriesList: List<Series>,
                    val categoryName: String
            ) : SeriesListRowData()
        }

        data class ContinueWatchingRowData(
                override val name: String,
                val watchedPositionEpisodeDataOptional: Optional<GetContinueWatching.WatchedPositionEpisodeData>
        ) : RowData()
    }

    /**
     * Varies the home screen by app configuration; for now it only controls the search menu item.
     */
    interface PresentationDelegate {
        fun presentSearchMenuItem(activity: HomeActivity)
    }

    /**
     * Looks up the search item on the toolbar's menu and makes it visible.
     */
    private class GalvelorPresentationDelegate : PresentationDelegate {
        override fun presentSearchMenuItem(activity: HomeActivity) {
            val searchMenuItem = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
            searchMenuItem.isVisible = true
        }
    }

    /**
     * Looks up the same search item and hides it.
     */
    private class CioPresentationDelegate : PresentationDelegate {
        override fun presentSearchMenuItem(activity: HomeActivity) {
            val searchMenuItem = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
            searchMenuItem.isVisible = false
        }
    }
}
