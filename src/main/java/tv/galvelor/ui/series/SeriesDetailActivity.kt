/*
 * Shows one series: header artwork, logo, description, favorite and share buttons, and an
 * Episodes/Details tab pair over a list of episodes and watch-next series. The launching intent is
 * resolved through Firebase Dynamic Links first, then the intent URI, then serialized extras. The
 * result starts a load on SeriesDetailFeature, whose states drive the header and, once a summary
 * arrives, ask SeriesDetailRowListFeature for rows; that feature's states fill the RecyclerView.
 * Both features are wired through an MVICore Binder tied to the create/destroy lifecycle.
 * Flavor-specific styling goes through a PresentationDelegate chosen from Config, and every
 * playback request passes an age check before casting or opening PlayerActivity.
 */
package tv.galvelor.ui.series

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.GridLayoutManager

import com.badoo.mvicore.android.lifecycle.CreateDestroyBinderLifecycle
import com.badoo.mvicore.binder.Binder
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase

import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

import java.io.Serializable

import javax.inject.Inject

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_series_detail.*

import timber.log.Timber

import tv.galvelor.R
import tv.galvelor.analytics.AppAnalytics
import tv.galvelor.config.Config
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.EpisodeWatchData
import tv.galvelor.model.episode.Type
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.ui.BaseActivity
import tv.galvelor.ui.agegate.AgeGateDialogFragment
import tv.galvelor.ui.cast.CastEventListener
import tv.galvelor.ui.cast.CastManager
import tv.galvelor.ui.cast.ThemeableMediaRouteDialogFactory
import tv.galvelor.ui.ext.isInLandscape
import tv.galvelor.ui.ext.moreIfEllipsized
import tv.galvelor.ui.favorite.FavoriteFeature
import tv.galvelor.ui.favorite.FavoriteFeatureFactory
import tv.galvelor.ui.home.HomeActivity
import tv.galvelor.ui.list.EpisodeItemAdapterDelegate
import tv.galvelor.ui.list.RowAdapter
import tv.galvelor.ui.list.SeriesListRowItemAdapterDelegate
import tv.galvelor.ui.player.MiniController
import tv.galvelor.ui.player.PlayerActivity
import tv.galvelor.ui.series.SeriesDetailFeature.SeriesDetailData
import tv.galvelor.ui.series.SeriesDetailFeature.SeriesSummaryData
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.util.AccountPrefs

/**
 * Implements CastEventListener so cast callbacks arrive while resumed, and AgeGateListener so the
 * age dialog can release or drop the action stored by checkAgeBeforeAction.
 */
class SeriesDetailActivity : BaseActivity(),
    CastEventListener,
    AgeGateDialogFragment.AgeGateListener {

    @Inject
    lateinit var episodeListFeature: SeriesDetailRowListFeature

    @Inject
    lateinit var seriesDetailFeature: SeriesDetailFeature

    @Inject
    lateinit var castManager: CastManager

    @Inject
    lateinit var timeFormatter: TimeFormatter

    @Inject
    lateinit var imageServiceUrlResolver: ImageServiceUrlResolver

    @Inject
    lateinit var accountPrefs: AccountPrefs

    @Inject
    lateinit var appAnalytics: AppAnalytics

    @Inject
    lateinit var config: Config

    @Inject
    internal lateinit var favoriteFeatureFactory: FavoriteFeatureFactory

    /**
     * Every binding made here, including the per-series favorite feature bound in
     * showSeriesSummaryInfo, stays connected from create to destroy of this activity.
     */
    private val binder = Binder(CreateDestroyBinderLifecycle(lifecycle))

    /**
     * Assigned only in the extras branch of handleIntent; read later by the no-network retry.
     */
    private lateinit var instanceState: InstanceState

    /**
     * Chosen once in onCreate, before any feature state can ask it to style the screen.
     */
    internal lateinit var presentationDelegate: PresentationDelegate

    /**
     * Holds at most one deferred action; a second gated request replaces the first.
     */
    private var pendingAgeGateAction: (() -> Unit)? = null

    private lateinit var rowAdapter: RowAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_detail)
        // Injection must come before the next line, which already uses an injected field.
        appComponent.inject(this)
        appAnalytics.trackSeriesDetailScreen()

        with(window) {
            // Lets the layout draw behind a transparent status bar; statusBarShim then fills that
            // strip so the toolbar starts below it.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Handle actual status bar height
        findViewById<View>(R.id.statusBarShim).setOnApplyWindowInsetsListener { view, insets ->
            view.layoutParams.height = insets.systemWindowInsetTop
            insets
        }

        presentationDelegate = if (config.isGalvelorApp) GalvelorPresentationDelegate() else CioPresentationDelegate()

        // Each feature's states are pushed to the matching process method; these are the only
        // paths that update the main views.
        binder.bind(seriesDetailFeature to Consumer<SeriesDetailFeature.State> { processSeriesFeatureState(it) })
        binder.bind(episodeListFeature to Consumer<SeriesDetailRowListFeature.State> { processEpisodeListFeatureState(it) })

        // On the first draw a synthetic click runs the Episodes listener set just below, so the
        // screen opens on Episodes with the selection flags applied.
        btnEpisodesTab.doOnPreDraw {
            it.performClick()
        }

        btnEpisodesTab.setOnClickListener {
            btnEpisodesTab.isSelected = true
            btnDetailsTab.isSelected = false
            episodesTab.visibility = View.VISIBLE
            detailsTab.visibility = View.GONE
        }
        // Starts unselected; the pre-draw click above flips it to selected.
        btnEpisodesTab.isSelected = false

        btnDetailsTab.setOnClickListener {
            btnEpisodesTab.isSelected = false
            btnDetailsTab.isSelected = true
            episodesTab.visibility = View.GONE
            detailsTab.visibility = View.VISIBLE
        }

        miniController.injectDependencies(imageServiceUrlResolver, castManager)
        miniController.visibilityListener = object : MiniController.VisibilityListener {
            override fun onVisibilityChanged(isVisible: Boolean) {
                // Bottom padding is the controller height when visible plus half the grid spacing;
                // with a 64px controller and 8px spacing the list gets 72px, or 8px when hidden.
                val miniControllerOffset = if (isVisible) resources.getDimensionPixelSize(R.dimen.cast_mini_controller_height) else 0
                val episodeGridOffset = resources.getDimensionPixelSize(R.dimen.series_detail_grid_half_spacing)
                episodeRecyclerView.setPadding(
                    episodeRecyclerView.paddingStart,
                    episodeRecyclerView.paddingTop,
                    episodeRecyclerView.paddingEnd,
                    miniControllerOffset + episodeGridOffset
                )
            }
        }

        // Starts an asynchronous load; feature states arriving later update the views.
        handleIntent(intent)

        // Episode taps go to playEpisode with the resume position; watch-next series taps open
        // another instance of this activity for that series id.
        rowAdapter = RowAdapter(
            EpisodeItemAdapterDelegate(timeFormatter, imageServiceUrlResolver) { series, episode, positionInMillis ->
                playEpisode(episode, series, positionInMillis)
            },
            SeriesListRowItemAdapterDelegate(imageServiceUrlResolver) { series ->
                Companion.startActivity(episodeRecyclerView.context, series.id)
            }
        )
        episodeRecyclerView.adapter = rowAdapter
        // A span count of one lays the rows out as a single column.
        episodeRecyclerView.layoutManager = GridLayoutManager(episodeRecyclerView.context, 1)
    }

    override fun onResume() {
        super.onResume()
        // Asks the episode list to refresh on each return to the foreground, for example after
        // watching in PlayerActivity.
        episodeListFeature.resume()
        castManager.addCastController(miniController)
        castManager.addCastEventListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Registrations here mirror onResume, so cast updates reach this screen only while it is
        // resumed.
        castManager.removeCastController(miniController)
        castManager.removeCastEventListener(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Overwrite the current intent with the new one that launched the activity...
        handleIntent(intent)
        // handleIntent uses its argument, so the order does not matter to it; setIntent makes
        // later getIntent calls return the new intent.
        setIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // Resolution order: a resolved URI wins; with none, the extras must hold an InstanceState;
        // with neither, the screen falls back to HomeActivity.
        fun handleLink(deeplink: Uri?) {
            if (deeplink != null) {
                handleDeeplinkUri(deeplink)
            } else if (intent.extras != null) {
                instanceState = InstanceState.fromBundle(intent.extras!!)
                seriesDetailFeature.load(instanceState.seriesId)
            } else {
                Timber.e("Failed to handle intent: $intent")
                handleDeeplinkError(IllegalArgumentException("Failed to handle deeplink for $intent"))
            }
        }
        // getDynamicLink is asynchronous; listeners registered with this activity are scoped to
        // it.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                // Get deep link from result (may be null if no link is found)
                Timber.d("getDynamicLink:onSuccess")
                // A dynamic link's target takes priority over the intent's own data URI.
                handleLink(pendingDynamicLinkData?.link ?: intent.data)
            }
            .addOnCompleteListener { }
            .addOnFailureListener(this) { e ->
                Timber.w(e, "getDynamicLink:onFailure")
                // Without a resolved link, the intent URI and then the extras are still handled.
                handleLink(intent.data)
            }
    }

    private fun handleDeeplinkUri(deeplink: Uri) {
        // Only paths of exactly two segments starting with "s" qualify: "/s/my-show" gives slug
        // "my-show", while "/s/a/b" or "/x/my-show" go to the error branch.
        val seriesSlug: String? = if (deeplink.pathSegments.size == 2 && deeplink.pathSegments[0] == "s") {
            deeplink.pathSegments[1]
        } else {
            null
        }
        if (seriesSlug != null) {
            seriesDetailFeature.loadFromDeeplink(seriesSlug)
        } else {
            Timber.e("Failed to handle deeplink: $deeplink")
            handleDeeplinkError(IllegalArgumentException("Deeplink was in an unexpected format"))
        }
    }

    /**
     * Fades the toolbar, status bar shim and title in as the header scrolls under the toolbar;
     * tablet layouts use blurredInfoContainer, others use seriesLogo as the reference.
     */
    fun updateToolbarAlpha(scrollY: Int) {
        val startY = if (blurredInfoContainer != null)
            blurredInfoContainer.top + resources.getDimensionPixelSize(R.dimen.home_margin_top_landscape) else seriesLogo.top
        val endY = if (blurredInfoContainer != null)
            blurredInfoContainer.bottom + resources.getDimensionPixelSize(R.dimen.home_margin_top_landscape) else seriesLogo.bottom

        // With startY 400, endY 600 and toolbar bottom 100: fadeStart is 300 and fadeEnd 200, so
        // scrollY 400 gives alpha 0.5 and 250 clamps to 0.
        val fadeStart = (startY - toolbar.bottom).toDouble()
        // Simplifies to endY minus startY, the height of the reference view, so the fade completes
        // over exactly that height.
        val fadeEnd = endY - toolbar.bottom - fadeStart
        val alpha =
            max(0.0, min(1.0, (scrollY - fadeStart) / fadeEnd))
        // Drawable alpha runs 0 to 255, so 0.5 becomes 128 after rounding.
        statusBarShim.background.alpha = (255 * alpha).roundToInt()
        toolbar.background.alpha = (255 * alpha).roundToInt()
        getToolbarTitle().alpha = alpha.toFloat()
    }

    /**
     * Conditions are checked top to bottom and the first match wins; error states take precedence.
     */
    private fun processSeriesFeatureState(state: SeriesDetailFeature.State) = when {
        state is SeriesDetailFeature.State.UnrecoverableError -> {
            showError(state.throwable)
        }
        state is SeriesDetailFeature.State.NoNetworkError -> {
            showNoNetworkError()
        }
        state is SeriesDetailFeature.State.UnrecoverableErrorFromDeeplink -> {
            handleDeeplinkError(state.throwable)
        }
        state is SeriesDetailFeature.State.Uninitialized || state == SeriesDetailFeature.State.Loading -> {
            // Resets scroll and hides content so a new load, such as one from onNewIntent, starts
            // from a blank header.
            scrollView.scrollY = 0
            hideError()
            showLoading()
            hideEpisodes()
            hideSeriesDetailInfo()
        }
        // A summary alone keeps the Details tab hidden; only LoadingFinished can show it through
        // the delegate.
        state is SeriesDetailFeature.State.SummaryLoaded -> {
            hideError()
            hideLoading()
            showSeriesSummaryInfo(state.seriesSummary)
            episodeListFeature.loadEpisodes(state.seriesSummary.seriesId)
            hideSeriesDetailInfo()
        }
        state is SeriesDetailFeature.State.LoadingFinished -> {
            hideError()
            hideLoading()
            showSeriesSummaryInfo(state.seriesSummaryData)
            presentationDelegate.presentDetailInfo(this, state.seriesDetailData)
            // Both success states request episodes, so the list can start loading before the
            // detail data arrives.
            episodeListFeature.loadEpisodes(state.seriesSummaryData.seriesId)
        }
        else -> {
            // do nothing
        }
    }

    private fun handleDeeplinkError(throwable: Throwable) {
        Timber.e(throwable)
        // Closes this screen before opening HomeActivity, so Back does not return to the failed
        // series.
        finish()
        startActivity(Intent(this, HomeActivity::class.java))
    }

    /**
     * Runs for both SummaryLoaded and LoadingFinished, so all of this setup may repeat for the
     * same series.
     */
    private fun showSeriesSummaryInfo(seriesSummary: SeriesSummaryData) {
        setTitle(seriesSummary.seriesName)

        evaluateWingUi()

        // The scroll listener and the first alpha update wait for layout, since updateToolbarAlpha
        // reads view positions that are zero before measuring.
        scrollView.doOnPreDraw {
            updateToolbarAlpha(scrollView.scrollY)
            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                updateToolbarAlpha(scrollY)
                presentationDelegate.onScrollPositionChanged(this, scrollY)
            })
        }

        presentationDelegate.presentBrandOrSeriesColors(this, seriesSummary)

        // Waiting for pre-draw gives real width and height, so the resolver can request an image
        // sized to the view.
        backgroundImage.doOnPreDraw { view ->
            Glide.with(view)
                .load(imageServiceUrlResolver.resolve(seriesSummary.imageUrl, view.width, view.height))
                .into(backgroundImage)
        }

        if (config.isTablet) {
            // The blurred copy exists only in some layouts, hence the tablet check and safe call;
            // 25 is the blur radius passed to the transformation.
            backgroundImageBlurred?.doOnPreDraw { view ->
                Glide.with(view)
                    .load(imageServiceUrlResolver.resolve(seriesSummary.imageUrl, view.width, view.height))
                    .transform(BlurTransformation(25))
                    .into(backgroundImageBlurred)
            }
        }

        presentationDelegate.presentSeriesLogo(this, seriesSummary)

        descriptionView.text = seriesSummary.description
        Linkify.addLinks(descriptionView, Linkify.WEB_URLS)
        // Hidden until the post below runs, after the ellipsizing helper has had a chance to trim
        // the text, so the reader sees the trimmed text rather than the full text first.
        descriptionView.visibility = View.INVISIBLE

        // Trims to three lines with a "more" suffix; tapping it removes the line limit and
        // restores the full description.
        descriptionView.moreIfEllipsized(maxLines = 3, moreString = resources.getString(R.string.more), spacesBeforeMoreString = 2) {
            descriptionView.maxLines = Integer.MAX_VALUE
            descriptionView.text = seriesSummary.description
        }

        descriptionView.post {
            descriptionView.visibility = View.VISIBLE
        }

        // The badge exists only in some layouts; it appears only when the series types include
        // INTERACTIVE.
        typeBadge?.apply {
            if (seriesSummary.types.contains(Type.INTERACTIVE)) {
                visibility = View.VISIBLE
                text = getString(R.string.type_interactive)
            } else {
                visibility = View.GONE
            }
        }

        // The favorite feature is created per series id and bound through the shared binder, so it
        // lives until the activity is destroyed.
        val favoriteFeature = favoriteFeatureFactory.create(seriesSummary.seriesId)
        binder.bind(favoriteFeature to Consumer<FavoriteFeature.State> { state ->
            btnAddToList.isSelected = state.isFavorite
            // The listener is set on each state; every tap sends Toggle and the next state updates
            // the selected look.
            btnAddToList.setOnClickListener { favoriteFeature.accept(FavoriteFeature.Wish.Toggle) }
        })
        // Sent after binding so the first state reaches the button.
        favoriteFeature.accept(FavoriteFeature.Wish.Initialize)

        btnShare.setOnClickListener {
            handleShareAction(seriesSummary)
        }
    }

    private fun showLoading() {
        rootLoadingSpinner.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        rootLoadingSpinner.visibility = View.GONE
    }

    /**
     * Makes the header views visible; optional ones may be absent from some layouts, hence the
     * safe calls.
     */
    private fun evaluateWingUi() {
        backgroundImage.visibility = View.VISIBLE
        descriptionView.visibility = View.VISIBLE

        seriesTitle?.apply {
            isVisible = true
        }

        seriesLogo?.apply {
            isVisible = true
        }

        blurredInfoContainer?.apply {
            isVisible = true
        }

        // Changes the existing layout params object in place; nothing is re-assigned to the view.
        var tabMarginParams = btnEpisodesTab.layoutParams as ViewGroup.MarginLayoutParams
        tabMarginParams.topMargin = resources.getDimensionPixelSize(R.dimen.series_detail_tab_margin_top)
    }

    /**
     * Episode states toggle only the list, its spinner and the shared error view; header content
     * is left as it is.
     */
    private fun processEpisodeListFeatureState(state: SeriesDetailRowListFeature.State) = when {
        state is SeriesDetailRowListFeature.State.UnrecoverableError -> {
            showError(state.throwable)
            hideEpisodeLoading()
            hideEpisodes()
        }
        state is SeriesDetailRowListFeature.State.Loading || state is SeriesDetailRowListFeature.State.Uninitialized -> {
            hideError()
            showEpisodeLoading()
            hideEpisodes()
        }
        state is SeriesDetailRowListFeature.State.Loaded -> {
            hideError()
            hideEpisodeLoading()
            showEpisodes(state.episodeDataList, state.series, state.watchNextList)
        }
        else -> {
            // do nothing
        }
    }

    private fun hideSeriesDetailInfo() {
        // Hides only the tab button; the details panel visibility is left to the tab listeners.
        btnDetailsTab.visibility = View.GONE
    }

    private fun showError(throwable: Throwable?) {
        Timber.e(throwable)
        error.visibility = View.VISIBLE
        // The error view's action closes the screen, since a series that cannot load cannot be
        // retried from here.
        error.bind(throwable) {
            finish()
        }
    }

    private fun showNoNetworkError() {
        error.visibility = View.VISIBLE
        error.bind(
            null,
            R.string.no_network_title,
            R.string.no_network_text,
            R.string.no_network_button,
            R.drawable.ic_signal_wifi_off
        ) {
            // Retries with the id taken from the launch extras.
            seriesDetailFeature.retry(instanceState.seriesId)
        }
    }

    private fun hideError() {
        error.visibility = View.GONE
    }

    private fun hideEpisodes() {
        // INVISIBLE rather than GONE keeps the list's space, so the layout does not jump when rows
        // arrive.
        episodeRecyclerView.visibility = View.INVISIBLE
    }

    /**
     * Three episodes plus a non-empty watch-next list give four rows: three EpisodeRows, then one
     * SeriesListRow last.
     */
    private fun showEpisodes(episodeDataList: List<EpisodeWatchData>, series: Series, watchNextList: List<Series>) {
        episodeRecyclerView.visibility = View.VISIBLE
        val rows = mutableListOf<RowAdapter.Row>()
        val episodeRows = episodeDataList.map { episodeWatchData -> RowAdapter.Row.EpisodeRow(series, episodeWatchData) }
        rows.addAll(episodeRows)
        if (watchNextList.isNotEmpty()) {
            rows.add(RowAdapter.Row.SeriesListRow(watchNextList, getString(R.string.watch_next)))
        }
        rowAdapter.setItems(rows)
    }

    private fun hideEpisodeLoading() {
        episodesLoadingSpinner.visibility = View.GONE
    }

    private fun showEpisodeLoading() {
        episodesLoadingSpinner.visibility = View.VISIBLE
    }

    private fun playEpisode(episode: Episode, series: Series, positionInMillis: Long) {
        // Whether casting or playing locally, the action runs only once the age check allows it,
        // possibly later from ageGatePassed.
        checkAgeBeforeAction(episode.requiredAge) {
            if (castManager.isConnected()) {
                castManager.castEpisode(this, episode, series)
            } else {
                // Local playback passes the resume position and bracket and interactive flags
                // through PlayerActivity's own serialized state.
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtras(
                    PlayerActivity.InstanceState.PlayEpisode(
                        episode.id, series.id, episode.isBracket(), series.isInteractive, positionInMillis
                    ).toBundle(Bundle())
                )
                startActivity(intent)
            }
        }
    }

    private fun getToolbarTitle() =
        toolbar.children.find { view: View -> view is TextView } ?: View(this)

    // ACTION BAR MENU

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.series_detail_menu, menu)
        if (config.isCastingEnabled) {
            // The cast button is set up only when casting is enabled; its dialogs get a themed
            // factory.
            CastButtonFactory.setUpMediaRouteButton(application, menu, R.id.chromecast)
                .actionView.let {
                    val mediaRouteButton = it as MediaRouteButton
                    mediaRouteButton.setDialogFactory(ThemeableMediaRouteDialogFactory())
                }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // Avoid spinning up a new HomeActivity instance but re-use the existing one
        android.R.id.home -> {
            val homeActivityIntent = Intent(this, HomeActivity::class.java)
            // CLEAR_TOP brings back an existing HomeActivity in this task and removes the
            // activities above it.
            homeActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(homeActivityIntent)
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun handleShareAction(seriesSummary: SeriesSummaryData) {
        // Shares plain text with a subject line and a message that embeds a link built from the
        // series id.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.share_series_subject_format, seriesSummary.seriesName)
            )
            val deeplinkUrl = "series.example/s/${seriesSummary.seriesId}"
            putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_message_format, seriesSummary.seriesName, deeplinkUrl)
            )
            type = "text/plain"
        }

        // A null title lets the system chooser use its default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    // CAST

    override fun onCastConnected() {

    }

    override fun onCastVideoComplete() {

    }

    override fun onCastProgressUpdated() {
        // Cast progress refreshes the episode list, the same call used on resume.
        episodeListFeature.resume()
    }

    override fun onCastDisconnected() {

    }

    // AGE GATE

    override fun ageGatePassed() {
        // The action runs first and is cleared after, so each stored action runs at most once.
        pendingAgeGateAction?.invoke()
        pendingAgeGateAction = null
    }

    override fun ageGateCanceled() {
        pendingAgeGateAction = null
    }

    private fun checkAgeBeforeAction(requiredAge: Int, action: () -> Unit) {
        // A required age of 0 means no gate; otherwise the account's legal-age flag lets the
        // action run at once.
        if (requiredAge == 0 || accountPrefs.ofLegalAge) {
            action()
        } else {
            // Stored until the dialog reports passed or canceled through the listener methods
            // above.
            pendingAgeGateAction = action
            AgeGateDialogFragment.createFragment()
                .show(supportFragmentManager, "AgeGate")
        }
    }

    /**
     * Launch arguments stored as one Serializable object under a single bundle key; ViewSeriesById
     * is the only subtype.
     */
    sealed class InstanceState(
        open val seriesId: String
    ) : Serializable {

        companion object {
            fun fromBundle(bundle: Bundle): InstanceState {
                // Throws when the key is absent, since a missing value cannot be cast to the
                // non-null type.
                return bundle.getSerializable(EXTRA_INSTANCE_STATE) as InstanceState
            }

            private const val EXTRA_INSTANCE_STATE = "instanceState"
        }

        fun toBundle(bundle: Bundle): Bundle {
            bundle.putSerializable(EXTRA_INSTANCE_STATE, this)
            return bundle
        }

        data class ViewSeriesById(override val seriesId: String) : InstanceState(seriesId = seriesId)
    }

    companion object {

        fun startActivity(context: Context, seriesId: String) {
            context.startActivity(createIntent(context, seriesId))
        }

        /**
         * Builds the only intent shape the extras branch of handleIntent reads.
         */
        fun createIntent(context: Context, seriesId: String): Intent {
            val intent = Intent(context, SeriesDetailActivity::class.java)
            intent.putExtras(InstanceState.ViewSeriesById(seriesId).toBundle(Bundle()))
            return intent
        }
    }

    /**
     * Flavor-specific rendering; each method receives the activity and reads or writes its views
     * directly.
     */
    interface PresentationDelegate {
        fun presentBrandOrSeriesColors(activity: SeriesDetailActivity, seriesSummary: SeriesSummaryData)
        fun presentDetailInfo(activity: SeriesDetailActivity, seriesDetailData: SeriesDetailData)
        fun presentSeriesLogo(activity: SeriesDetailActivity, seriesSummary: SeriesSummaryData)
        fun onScrollPositionChanged(activity: SeriesDetailActivity, scrollY: Int)
    }

    /**
     * Styles the screen from the series' own color in portrait, fills detail credits, and moves
     * the header image at a slower rate than scrolling.
     */
    class GalvelorPresentationDelegate : PresentationDelegate {

        override fun presentBrandOrSeriesColors(activity: SeriesDetailActivity, seriesSummary: SeriesSummaryData) {

            // The series color is used only when present and in portrait; landscape always uses
            // the dark background.
            val colorInt = if (seriesSummary.seriesColor.isNotEmpty() && !activity.isInLandscape()) {
                Color.parseColor(seriesSummary.seriesColor)
            } else {
                activity.resources.getColor(R.color.darkBackground, null)
            }

            activity.statusBarShim.setBackgroundColor(colorInt)
            activity.toolbar.setBackgroundColor(colorInt)

            val seriesColorOverlayGradient =
                GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(colorInt, Color.TRANSPARENT))
            activity.seriesColorOverlayFade?.background = seriesColorOverlayGradient

            activity.filler?.setBackgroundColor(colorInt)

            val colorToBackgroundGradient =
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        colorInt , activity.resources.getColor(R.color.appBackground, null)
                    )
                )
            activity.bottomOverlayFade?.background = colorToBackgroundGradient
        }

        override fun presentDetailInfo(activity: SeriesDetailActivity, seriesDetailData: SeriesDetailData) {
            // With all four lists empty the Details tab stays hidden and nothing else is touched.
            if (seriesDetailData.directors.isEmpty() && seriesDetailData.writers.isEmpty()
                && seriesDetailData.cast.isEmpty() && seriesDetailData.genres.isEmpty()) {
                activity.hideSeriesDetailInfo()
                return
            }

            activity.btnDetailsTab.visibility = View.VISIBLE
            // Every label and list starts hidden, so data from an earlier call cannot linger; only
            // non-empty groups are shown again.
            arrayOf(
                activity.directorsLabel,
                activity.directorsList,
                activity.writersLabel,
                activity.writersList,
                activity.castLabel,
                activity.castList,
                activity.genresLabel,
                activity.genresList
            ).forEach {
                it.visibility = View.GONE
            }

            val directors = seriesDetailData.directors
            if (directors.isNotEmpty()) {
                activity.directorsLabel.visibility = View.VISIBLE
                activity.directorsList.visibility = View.VISIBLE
                activity.directorsLabel.text =
                    activity.resources.getQuantityString(R.plurals.directors, directors.size)
                activity.directorsList.text = directors.joinToString(separator = ", ") { it.name }
            }

            val writers = seriesDetailData.writers
            if (writers.isNotEmpty()) {
                activity.writersLabel.visibility = View.VISIBLE
                activity.writersList.visibility = View.VISIBLE
                activity.writersLabel.text =
                    activity.resources.getQuantityString(R.plurals.writers, writers.size)
                activity.writersList.text = writers.joinToString(separator = ", ") { it.name }
            }

            val cast = seriesDetailData.cast
            if (cast.isNotEmpty()) {
                activity.castLabel.visibility = View.VISIBLE
                activity.castList.visibility = View.VISIBLE
                // The cast label keeps its layout text; only the names are filled in.
                activity.castList.text = cast.joinToString(separator = ", ") { it.name }
            }

            val genres = seriesDetailData.genres
            if (genres.isNotEmpty()) {
                activity.genresLabel.visibility = View.VISIBLE
                activity.genresList.visibility = View.VISIBLE
                activity.genresLabel.text = activity.resources.getQuantityString(R.plurals.genres, genres.size)
                activity.genresList.text = genres.joinToString(separator = ", ") { it.name }
            }
        }

        override fun presentSeriesLogo(activity: SeriesDetailActivity, seriesSummary: SeriesSummaryData) {
            activity.seriesLogo?.load(
                seriesSummary.seriesName,
                seriesSummary.logoUrl,
                activity.imageServiceUrlResolver
            )?.subscribe()?.addTo(activity.disposables)
        }

        override fun onScrollPositionChanged(activity: SeriesDetailActivity, scrollY: Int) {
            val orientation = activity.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the image moves down 0.3px per 1px scrolled, so at scrollY 100 it
                // sits 30px lower and appears to scroll slower than the content.
                activity.backgroundImage.y = scrollY * 0.3f
            }
        }
    }

    /**
     * Uses only the dark background color, never shows the Details tab, and has no parallax.
     */
    private class CioPresentationDelegate : PresentationDelegate {

        override fun presentBrandOrSeriesColors(activity: SeriesDetailActivity, seriesSummary: SeriesSummaryData) {
            // Hides the bottom fade, which only the other delegate fills.
            activity.bottomOverlayFade?.isVisible = false

            val colorInt = activity.resources.getColor(R.color.darkBackground, null)
            activity.statusBarShim.setBackgroundColor(colorInt)
            activity.toolbar.setBackgroundColor(colorInt)

            val seriesColorOverlayGradient =
                GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(colorInt, Color.TRANSPARENT))
            activity.seriesColorOverlayFade?.background = seriesColorOverlayGradient

            activity.filler?.setBackgroundColor(colorInt)
        }

        override fun presentDetailInfo(activity: SeriesDetailActivity, seriesDetailData: SeriesDetailData) {
            activity.hideSeriesDetailInfo()
        }

        override fun presentSeriesLogo(activity: SeriesDetailActivity, seriesSummary: SeriesSummaryData) {
            // Passes an empty string where the other delegate passes the series logo URL.
            activity.seriesLogo.load(seriesSummary.seriesName, "", activity.imageServiceUrlResolver).subscribe()
                .addTo(activity.disposables)
        }

        override fun onScrollPositionChanged(activity: SeriesDetailActivity, scrollY: Int) {
            // do nothing
        }
    }
}
