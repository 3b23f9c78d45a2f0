/*
 * Runs full-screen video playback for a series. It reads an InstanceState from the launching
 * intent and builds either the bracket or the default player feature. An mvicore Binder, tied to
 * start and stop, routes that feature's states and news to methods that show or hide views. Those
 * methods drive the inner PlayerManager, which owns the one ExoPlayer bound to playerView, reports
 * its buffering, playing, paused and ended events back to the feature, and sets the TextureView
 * transform. Players for upcoming URLs are prepared ahead in preparedPlayers and reused when their
 * URL starts. Audio focus, the media session mediator, cast hand-off and a deferring age gate sit
 * around that loop.
 */
package tv.galvelor.ui.player

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.Point
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.STREAM_MUSIC
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.mediarouter.app.MediaRouteButton

import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import com.badoo.mvicore.binder.Binder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastButtonFactory

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.Serializable
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.max
import kotlin.math.min

import kotlinx.android.synthetic.main.activity_player.*
import kotlinx.android.synthetic.main.view_bracket_entry.view.*

import timber.log.Timber

import tv.galvelor.R
import tv.galvelor.analytics.AppAnalytics
import tv.galvelor.analytics.CrashAnalytics
import tv.galvelor.analytics.VideoAnalyticsManager
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.config.Config
import tv.galvelor.model.bracket.GetBracketPlaybackData
import tv.galvelor.model.bracket.GetSavedBracketInfo
import tv.galvelor.model.bracket.PostBracketResult
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.GetEpisode
import tv.galvelor.model.episode.GetEpisodePlaybackData
import tv.galvelor.model.episode.GetEpisodes
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.instuction.Instruction
import tv.galvelor.model.mediaplaybackmediator.MediaPlaybackMediator
import tv.galvelor.model.mediaplaybackmediator.MediaPlaybackService
import tv.galvelor.model.series.GetNextSeries
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.series.GetSeriesAndEpisode
import tv.galvelor.model.series.Series
import tv.galvelor.model.settings.SettingsManager
import tv.galvelor.model.watched.GetAllWatchedPositions
import tv.galvelor.model.watched.GetWatchedPositionsForSeries
import tv.galvelor.model.watched.UpdateWatchedPosition
import tv.galvelor.ui.BaseActivity
import tv.galvelor.ui.agegate.AgeGateDialogFragment
import tv.galvelor.ui.cast.CastEventListener
import tv.galvelor.ui.cast.CastManager
import tv.galvelor.ui.cast.ThemeableMediaRouteDialogFactory
import tv.galvelor.ui.ext.toast
import tv.galvelor.ui.player.BracketPlayerFeature.BracketPlayerState
import tv.galvelor.ui.player.DefaultPlayerFeature.DefaultPlayerState
import tv.galvelor.ui.series.SeriesDetailActivity
import tv.galvelor.ui.util.ScreenDimensionsUtil
import tv.galvelor.ui.util.TimeFormatter
import tv.galvelor.ui.views.helpers.SeekBarManager
import tv.galvelor.ui.views.helpers.SeekButtonManager
import tv.galvelor.ui.views.helpers.VisibilityManager
import tv.galvelor.util.AccountPrefs
import tv.galvelor.util.NetworkMonitor

/**
 * Cast, media-session and age-gate callbacks arrive here through these interfaces; most forward to
 * playerFeature or end the activity.
 */
class PlayerActivity : BaseActivity(),
    CastEventListener,
    MediaPlaybackMediator.PlaybackListener,
    AgeGateDialogFragment.AgeGateListener {

    //region injected
    @Inject
    lateinit var getEpisodePlaybackData: GetEpisodePlaybackData
    @Inject
    lateinit var getEpisode: GetEpisode
    @Inject
    lateinit var getEpisodes: GetEpisodes
    @Inject
    lateinit var getNextSeries: GetNextSeries
    @Inject
    lateinit var getBracketPlaybackData: GetBracketPlaybackData
    @Inject
    lateinit var getSavedBracketInfo: GetSavedBracketInfo
    @Inject
    lateinit var postBracketResult: PostBracketResult
    @Inject
    lateinit var getSeries: GetSeries
    @Inject
    lateinit var getSeriesAndEpisode: GetSeriesAndEpisode
    @Inject
    lateinit var getWatchedPositionsForSeries: GetWatchedPositionsForSeries
    @Inject
    lateinit var updateWatchedPosition: UpdateWatchedPosition
    @Inject
    lateinit var getAllWatchedPositions: GetAllWatchedPositions
    @Inject
    lateinit var castManager: CastManager
    @Inject
    lateinit var rxSchedulers: RxSchedulers
    @Inject
    lateinit var imageServiceUrlResolver: ImageServiceUrlResolver
    @Inject
    lateinit var config: Config
    @Inject
    lateinit var timeFormatter: TimeFormatter
    @Inject
    lateinit var settingsManager: SettingsManager
    @Inject
    lateinit var appAnalytics: AppAnalytics
    @Inject
    lateinit var crashAnalytics: CrashAnalytics
    @Inject
    lateinit var accountPrefs: AccountPrefs
    @Inject
    lateinit var videoAnalyticsManager: VideoAnalyticsManager
    @Inject
    lateinit var mediaPlaybackMediator: MediaPlaybackMediator
    @Inject
    lateinit var networkMonitor: NetworkMonitor
    //endregion

    //region private fields
    private var pendingAgeGateAction: (() -> Unit)? = null
    /**
     * Created in onCreate, enabled in onStart and disabled in onStop, so sensor-driven margin
     * updates happen only while the activity is started.
     */
    private lateinit var orientationListener: OrientationEventListener
    private lateinit var controlsVisibilityManager: VisibilityManager
    private lateinit var loadingVisibilityManager: VisibilityManager
    /**
     * Shared by the controls and the loading spinner: the overlay stays up until every source that
     * showed it has hidden it.
     */
    private lateinit var overlayManager: OverlayVisibilityManager
    /**
     * Owns the single ExoPlayer bound to playerView; it is also a lifecycle observer, so that
     * player is released on ON_STOP.
     */
    private lateinit var playerManager: PlayerManager
    private lateinit var seekBarManager: SeekBarManager
    private lateinit var seekButtonManager: SeekButtonManager
    /**
     * Read once from the intent extras in onCreate. It decides which feature is built, what
     * loadFeature requests, the position update rate, and what the cast hand-off sends.
     */
    private lateinit var instanceState: InstanceState
    /**
     * Either BracketPlayerFeature or DefaultPlayerFeature, assigned in onCreate before
     * loadFeature; click listeners and player callbacks all report to it, so it must be set before
     * any of them fire.
     */
    internal lateinit var playerFeature: PlayerFeature
    private lateinit var audioManager: AudioManager
    /**
     * Created while the activity is constructed on the main thread, so controlHider and
     * audio-focus callbacks run on that thread.
     */
    private val handler = Handler()
    /**
     * Posted by showControls with autohide; showControls and hideControls both remove a pending
     * one first, so only the latest request takes effect.
     */
    private val controlHider = Runnable {
        hideSystemUi()
        hideControls()
    }
    //endregion

    //region constants and companion objects
    companion object {
        private const val EXTRA_INSTANCE_STATE = "extra:instanceState"

        /**
         * Milliseconds the controls stay up after showControls(autohide = true) before
         * controlHider hides them.
         */
        const val CONTROL_AUTO_HIDE_DELAY = 5000L
        const val FADE_DURATION = 250L
        /**
         * Step for the seek buttons and for media fast-forward and rewind; negated for backward
         * seeks.
         */
        const val STEP_15_IN_MILLIS = 15000L

        /**
         * Frame-packed layout: the source frame is FP_SRC_WIDTH by FP_SRC_HEIGHT, and updateRegion
         * shows either FP_LAND_REGION, starting at the left edge, or FP_PORT_REGION, starting at
         * FP_PORT_X, side by side within it.
         */
        private const val FP_SRC_WIDTH = 2528
        private const val FP_SRC_HEIGHT = 1080
        private const val FP_LAND_WIDTH = 1920
        private const val FP_LAND_HEIGHT = 1080
        private const val FP_PORT_WIDTH = 608
        private const val FP_PORT_HEIGHT = 1080
        private const val FP_PORT_X = 1921
        private val FP_LAND_REGION =
            Region(
                0,
                0,
                FP_LAND_WIDTH,
                FP_LAND_HEIGHT
            )
        private val FP_PORT_REGION =
            Region(
                FP_PORT_X,
                0,
                FP_PORT_WIDTH,
                FP_PORT_HEIGHT
            )

        /**
         * Position reporting period for startPositionUpdateLoop: interactive series report every
         * 50 ms, about 20 times a second, others every 333 ms, about 3 times a second.
         */
        const val POSITION_UPDATE_LOOP_FREQUENCY_INTERACTIVE_MILLIS = 50L
        const val POSITION_UPDATE_LOOP_FREQUENCY_NORMAL_MILLIS = 333L
    }


    /**
     * Launch request carried in the intent as one Serializable under EXTRA_INSTANCE_STATE.
     * seriesId feeds the home action and casting; isInteractive picks the position update rate and
     * blocks cast hand-off.
     */
    sealed class InstanceState(
        open val seriesId: String,
        open val isInteractive: Boolean
    ) : Serializable {

        data class PlayNextInSeriesFromWatchedPositions(
            override val seriesId: String,
            override val isInteractive: Boolean
        ) : InstanceState(seriesId, isInteractive)

        /**
         * Bracket series requests are never interactive: the base class always receives false.
         */
        data class PlayNextInSeriesForBracket(
            override val seriesId: String
        ) : InstanceState(seriesId, false)


        /**
         * positionInMillis defaults to 0, so SkipToVideo and next-episode launches start from the
         * beginning.
         */
        data class PlayEpisode(
            val episodeId: String,
            override val seriesId: String,
            val isBracket: Boolean,
            override val isInteractive: Boolean,
            val positionInMillis: Long = 0
        ) : InstanceState(seriesId, isInteractive)

        /**
         * Writes into and returns the given bundle, so callers can chain it inside
         * putExtras(...toBundle(Bundle())).
         */
        fun toBundle(bundle: Bundle) = bundle.apply { putSerializable(EXTRA_INSTANCE_STATE, this@InstanceState) }

        companion object {
            /**
             * Throws when the bundle holds no InstanceState, since a null result cannot be cast to
             * the non-null type; the launching intent must carry one.
             */
            fun fromBundle(bundle: Bundle) = bundle.getSerializable(EXTRA_INSTANCE_STATE) as InstanceState
        }
    }

    /**
     * Keys for OverlayVisibilityManager: each names one reason the overlay is showing.
     */
    enum class Source {
        CONTROLS,
        LOADING
    }

    /**
     * Rectangle in source-frame pixels; toString serves the debug log in updateRegion.
     */
    data class Region(val x: Int, val y: Int, val width: Int, val height: Int) {
        override fun toString(): String {
            return "x = $x y = $y width = $width height = $height"
        }
    }
    //endregion

    //region lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first: every @Inject lateinit field, including appAnalytics on the
        // next line, is unset until here.
        appComponent.inject(this)

        appAnalytics.trackPlayerScreen()

        // Free rotation by default; the bracket flow below overrides this with portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and later the window may draw into display cutouts on the short edges.
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // Read before the layout is set, so everything below can depend on it; intent.extras!!
        // throws if the intent has no extras.
        instanceState = InstanceState.fromBundle(intent.extras!!)
        setContentView(R.layout.activity_player)

        loadingVisibilityManager =
            VisibilityManager(loadingSpinner)

        // Recomputes margins only when the reported angle moves more than 10 degrees from the last
        // handled one. A first reading between 0 and 359 always passes, being far from
        // Integer.MAX_VALUE; a move from 355 to 3 counts as 352 degrees and also passes.
        orientationListener = object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            var previouslyHandledOrientation = Integer.MAX_VALUE

            override fun onOrientationChanged(orientation: Int) {
                if(Math.abs(orientation - previouslyHandledOrientation) > 10) {
                    previouslyHandledOrientation = orientation
                    updateMargins()
                }
            }
        }

        controlsVisibilityManager =
            VisibilityManager(
                controlsContainer,
                toolbar,
                progressContainer
            )

        overlayManager = OverlayVisibilityManager(playerOverlay)
        // The overlay starts gone; OverlayVisibilityManager fades it in when the controls or the
        // spinner ask for it.
        playerOverlay.visibility = View.GONE

        playerManager = PlayerManager()

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Lets PlayerManager.release, annotated for ON_STOP, run on every stop of this activity.
        lifecycle.addObserver(playerManager)

        // Media buttons and other controllers of the mediator's session reach this player, and the
        // service hands that session's token to media browsers.
        mediaPlaybackMediator.addListener(this)
        startService(Intent(this, MediaPlaybackService::class.java))

        // Set up Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar leaves window insets untouched
        toolbar.setOnApplyWindowInsetsListener { _, insets -> insets }
        hideSystemUi()

        upNext.injectDependencies(rxSchedulers, imageServiceUrlResolver)
        bracketEntry.injectDependencies(rxSchedulers, imageServiceUrlResolver)


        // The view's own controller does not pop up by itself; the custom controls are shown and
        // hidden through showControls and hideControls.
        playerView.controllerAutoShow = false

        // Taps on the video and on the overlay go only to the feature; it answers with news that
        // processDefaultNews or processBracketNews turns into show or hide calls.
        playerView.setOnClickListener {
            playerFeature.onPlayerInteraction()
        }
        playerOverlay.setOnClickListener {
            playerFeature.onOverlayInteraction()
        }
        btnSeekBack.setOnClickListener {
            playerFeature.seekBy(-STEP_15_IN_MILLIS)
        }
        btnSeekForward.setOnClickListener {
            playerFeature.seekBy(STEP_15_IN_MILLIS)
        }
        btnRestartClip.setOnClickListener {
            playerFeature.onBracketRestartMatch()
        }
        // Both bracket listeners read the text fields at event time, so the feature gets whatever
        // is typed when the box is ticked or the button pressed.
        bracketEntry.chkRemember.setOnCheckedChangeListener { _, isChecked ->
            val name = bracketEntry.edit_name.text.toString()
            val email = bracketEntry.edit_email.text.toString()
            playerFeature.onBracketRememberMe(name, email, isChecked)
        }
        bracketEntry.btnSignUp.setOnClickListener {
            val name = bracketEntry.edit_name.text.toString()
            val email = bracketEntry.edit_email.text.toString()
            playerFeature.onBracketSignUp(name, email)
        }
        // The first callback shows the controls with autohide; the second seeks the bound player
        // to the value it receives, and PlayerManager.seekTo reports that to the feature as
        // buffering.
        seekBarManager = SeekBarManager(timeFormatter, playerSeekBar, playerTimeElapsed, playerTimeRemaining, {
            showControls(true)
        }, {
            playerManager.seekTo(it)
        })

        seekButtonManager = SeekButtonManager(btnSeekBack, btnSeekForward, btnRestartClip, restartBracketClipText)


        // Operator precedence groups this as (PlayEpisode with isBracket) or
        // PlayNextInSeriesForBracket; every other state takes the default flow.
        val isBracketFlow = (instanceState is InstanceState.PlayEpisode) && (instanceState as InstanceState.PlayEpisode).isBracket || (instanceState is InstanceState.PlayNextInSeriesForBracket)

        // Bindings connect on start and disconnect on stop, so states and news reach the handlers
        // only while the activity is started.
        val binder = Binder(StartStopBinderLifecycle(lifecycle))

        if(isBracketFlow) {
            // Bracket playback is locked to portrait, replacing the full-sensor setting above.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val feature = BracketPlayerFeature(rxSchedulers, getBracketPlaybackData, getSavedBracketInfo, getSeries, postBracketResult, networkMonitor)
            binder.bind(feature to Consumer {
                processBracketState(it)
            })
            binder.bind(feature.news to Consumer<BracketPlayerFeature.News> { news -> processBracketNews(news) })
            playerFeature = feature

        } else {
            val feature = DefaultPlayerFeature(rxSchedulers, getEpisodePlaybackData, getAllWatchedPositions, getWatchedPositionsForSeries, getSeries, getSeriesAndEpisode, updateWatchedPosition, networkMonitor)
            binder.bind(feature to Consumer {
                processDefaultState(it)
            })
            binder.bind(feature.news to Consumer<DefaultPlayerFeature.News> { news -> processDefaultNews(news) })
            playerFeature = feature
        }

        // Margins are set once before any state arrives; later changes come from
        // orientationListener and reorientPlayer.
        updateMargins()

        // Loading comes last because it needs playerFeature, assigned just above.
        loadFeature()
    }


    private fun updateProgressAndDecisionBottomMargins() {
        // Keep progress and decision views above the navigation bar once the toolbar is laid out.
        toolbar.doOnPreDraw {
            // The inset is real minus usable screen height: with a real height of 2340 and usable
            // 2210, both views get a bottom margin of 130 plus play_controls_margin.
            val bottomInset = ScreenDimensionsUtil.getRealScreenDimensions(this).y -
                    ScreenDimensionsUtil.getUsableScreenDimensions(this).y
            listOf(
                progressContainer,
                decisionView
            ).forEach { view ->
                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                    bottomInset + resources.getDimensionPixelSize(R.dimen.play_controls_margin)
                // Reassigning the same params object makes the view request a new layout with the
                // changed margin.
                view.layoutParams = view.layoutParams
            }
        }
    }

    /**
     * Puts the side inset on one edge: with ROTATION_90 the width difference goes to the end
     * margin, in every other rotation to the start margin. Real width 2340 and usable 2210 at
     * ROTATION_270 give a start margin of 130 plus play_controls_margin and an end margin of
     * play_controls_margin alone. When widths match, both sides get just the dimension.
     */
    private fun updateToolbarProgressAndDecisionMargins() {
        val realScreenDimensions: Point = ScreenDimensionsUtil.getRealScreenDimensions(this)
        val usableScreenDimensions: Point = ScreenDimensionsUtil.getUsableScreenDimensions(this)
        val diff = realScreenDimensions.x - usableScreenDimensions.x
        val rotation = windowManager.defaultDisplay.rotation

        val (endMargin, startMargin) = if (rotation == Surface.ROTATION_90) {
            Pair(diff, 0)
        } else {
            Pair(0, diff)
        }

        listOf(
            progressContainer,
            decisionView
        ).forEach { view ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.marginStart = startMargin + resources.getDimensionPixelSize(R.dimen.play_controls_margin)
                this.marginEnd = endMargin + resources.getDimensionPixelSize(R.dimen.play_controls_margin)
            }
            view.layoutParams = view.layoutParams
        }
        // The toolbar receives only the end inset; its start margin is left as laid out.
        toolbar.run {
            (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.marginEnd = endMargin
            }
            this.layoutParams = this.layoutParams
        }
    }

    /**
     * Called from onCreate, the orientation listener and reorientPlayer; the bottom part waits for
     * the toolbar's next pre-draw while the side part applies at once.
     */
    private fun updateMargins() {
        updateProgressAndDecisionBottomMargins()
        updateToolbarProgressAndDecisionMargins()
    }


    /**
     * Both series variants load by series id alone; only PlayEpisode passes an episode and a start
     * position. Also serves as the retry action for network errors outside playback.
     */
    private fun loadFeature() {
        when (instanceState) {
            is InstanceState.PlayEpisode -> (instanceState as InstanceState.PlayEpisode).let { state ->
                playerFeature.loadEpisode(state.episodeId, state.seriesId, state.positionInMillis)
            }
            is InstanceState.PlayNextInSeriesFromWatchedPositions -> (instanceState as InstanceState.PlayNextInSeriesFromWatchedPositions).let { state ->
                playerFeature.loadBySeries(state.seriesId)
            }
            is InstanceState.PlayNextInSeriesForBracket -> (instanceState as InstanceState.PlayNextInSeriesForBracket).let { state ->
                playerFeature.loadBySeries(state.seriesId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()

        upNext.onResume()
        // Cast events are listened for only between resume and pause; checkCasting then catches a
        // connection made while the activity was away.
        castManager.addCastEventListener(this)

        checkCasting()
    }

    override fun onPause() {
        super.onPause()
        upNext.onPause()

        castManager.removeCastEventListener(this)
    }

    override fun onStart() {
        super.onStart()
        orientationListener.enable()
    }

    override fun onStop() {
        super.onStop()
        orientationListener.disable()
        // The feature is told of the stop; the bound ExoPlayer itself is released by
        // PlayerManager's ON_STOP observer.
        playerFeature.onStop()
        videoAnalyticsManager.onActivityStopped()
    }

    //endregion

    //region functionality
    //region MediaPlaybackMediator.PlaybackListener
    override fun onMediaControlPlayPause() {
        // Goes through the button so its current click listener decides between pause, resume and
        // restart, whichever showPlaybackState installed last.
        btnPlayPause.callOnClick()
    }

    override fun onMediaControlPlay() {
        playerFeature.resumePlayback()
    }

    override fun onMediaControlPause() {
        playerFeature.pausePlayback()
    }

    override fun onMediaControlFastForward() {
        playerFeature.seekBy(STEP_15_IN_MILLIS)
    }

    override fun onMediaControlRewind() {
        playerFeature.seekBy(-STEP_15_IN_MILLIS)
    }

    override fun onMediaControlPlayNext() {
        playerFeature.skipToNext()
    }

    override fun onMediaControlPlayPrevious() {
        playerFeature.skipToPrevious()
    }
    //endregion

    private fun pausePlaybackFromButton() {
        // Pause and resume from the button also update video analytics; media-session play and
        // pause call the feature directly without those events.
        playerFeature.pausePlayback()
        videoAnalyticsManager.onVideoPaused()
    }

    private fun resumePlayback() {
        playerFeature.resumePlayback()
        videoAnalyticsManager.onVideoResumed()
    }

    /**
     * Builds a separate ExoPlayer for one URL and starts preparing it, so it can buffer before
     * being shown. The source type follows the URL's extension: .m3u8 gives HLS, .mpd gives DASH,
     * anything else a progressive source.
     */
    private fun createAndPreparePlayer(url: String): SimpleExoPlayer {
        val player = SimpleExoPlayer.Builder(this, DefaultRenderersFactory(this)).setTrackSelector(DefaultTrackSelector(this)).build()
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING

        val dataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, "galvelor-android")
        )
        val videoUri = Uri.parse(url)
        // The extension keeps its dot. It comes from the last path segment, which excludes the
        // query: ".../master.m3u8?t=1" gives ".m3u8". A null segment, or one without a dot, falls
        // through to the extractor source.
        val fileExt = videoUri.lastPathSegment?.let {
            it.substring(it.lastIndexOf(".").coerceAtLeast(0))
        }
        val mediaSource = when (fileExt) {
            ".m3u8" -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri)
            ".mpd" -> DashMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri)
            else -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri)
        }
        // prepare begins loading at once; callers bind the player or keep it in preparedPlayers,
        // and each such player must be released later.
        player.prepare(mediaSource)

        return player
    }

    /**
     * Terminal error screen: every other panel is hidden, the player is released through
     * hidePlayer, and the system bars are shown; the error view's action ends the activity.
     */
    private fun showUnrecoverableErrorState(throwable: Throwable) {
        showError(throwable)
        hidePlayer()
        hideControls()
        showSystemUi()
        hideDecision()
        hideLoading()
        hideNextEpisode()
        hideNextSeries()
        hideContinueSeries()
        hideBracketEntry()
        Timber.e(throwable)
    }

    /**
     * Spinner only; hidePlayer here also releases the bound player and, if one was bound, every
     * prepared player.
     */
    private fun showLoadingState() {
        hideError()
        hidePlayer()
        hideControls()
        hideDecision()
        showLoading()
        hideNextEpisode()
        hideNextSeries()
        hideContinueSeries()
        hideBracketEntry()
    }

    /**
     * Renders one Playback state. Shared panels are hidden first, then the branch for
     * playbackState drives PlayerManager and the play-pause button, and finally the decision view,
     * seek buttons and play-pause enabled state follow their sub-states. Each branch installs its
     * own btnPlayPause listener, which onMediaControlPlayPause reuses.
     */
    private fun showPlaybackState(episode: Episode, series: Series, playbackState: PlaybackState, durationInMillis: Long, positionInMillis: Long, videoUrl: String, decisionState: DecisionState, playPauseState: PlayPauseState, seekState: SeekState, positionState: PositionState) {
        populateEpisodeInfo(episode, series.episodes)
        hideNextEpisode()
        hideNextSeries()
        hideContinueSeries()
        hideBracketEntry()
        // Reapplied on every state so the aspect ratio follows the current orientation and
        // setting.
        updatePlayerAspectRatio(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        when (playbackState) {
            is PlaybackState.Initializing -> {
                // Starts an analytics session, passing episode.duration multiplied by 1000 as
                // durationMs and the state's position as the start.
                videoAnalyticsManager.initSession(
                    episodeId = episode.id,
                    episodeTitle = episode.name,
                    seriesId = series.id,
                    seriesTitle = series.name,
                    videoType = episode.type,
                    durationMs = episode.duration * 1000,
                    startPositionMs = positionInMillis
                )
                mediaPlaybackMediator.updateMediaInfo(series, episode)

                showLoading()
                showPlayer(positionInMillis)
                updateProgress(durationInMillis, positionInMillis, positionState)
                hideControls(false)
                hideSystemUi()
                hideError()

                // Reuses a prepared player for this URL if there is one. Episodes that are not
                // brackets are treated as frame-packed, so updateRegion crops one region out of
                // the packed frame; bracket episodes are scaled to fit.
                initializeAndBeginPlayback(videoUrl, positionInMillis, !episode.isBracket())
                // Focus is requested after playback starts; a refusal, or a delayed grant, which
                // is not AUDIOFOCUS_REQUEST_GRANTED, reaches the feature as focus loss.
                if (!requestAudioFocus()) {
                    playerFeature.onAudioFocusLoss()
                }
                // Runs after initializeAndBeginPlayback has taken the current URL out of
                // preparedPlayers, so releasing the old prepared players here does not stop the
                // video now playing.
                buffer(playbackState.nextVideoUrls)
            }
            is PlaybackState.Buffering -> {
                showLoading()
                hideError()
                showPlayer(positionInMillis)
                updateProgress(durationInMillis, positionInMillis, positionState)
            }
            is PlaybackState.Resuming -> {
                // Resuming starts the player and asks for focus again, since the Paused state gave
                // it up.
                playerManager.play()
                hideControls()
                hideSystemUi()
                showPlayer(positionInMillis)
                updateProgress(durationInMillis, positionInMillis, positionState)
                btnPlayPause.setOnClickListener {
                    pausePlaybackFromButton()
                }
                if (!requestAudioFocus()) {
                    playerFeature.onAudioFocusLoss()
                }
            }
            is PlaybackState.Playing -> {
                populateEpisodeInfo(episode, series.episodes)
                hideError()
                hideLoading()
                showPlayer(positionInMillis)
                updateProgress(durationInMillis, positionInMillis, positionState)
                btnPlayPause.setImageDrawable(getDrawable(R.drawable.ic_pause_sel))
                btnPlayPause.setOnClickListener {
                    pausePlaybackFromButton()
                }
            }
            is PlaybackState.Paused -> {
                // Focus is given up while paused; the Resuming state requests it back.
                abandonAudioFocus()
                hideLoading()
                showPlayer(positionInMillis)
                updateProgress(durationInMillis, positionInMillis, positionState)
                btnPlayPause.setImageDrawable(getDrawable(R.drawable.ic_play_sel))
                btnPlayPause.setOnClickListener {
                    resumePlayback()
                }
            }
            is PlaybackState.Pausing -> {
                // Pausing drives the player; PlayerManager then reports the paused player to the
                // feature through onVideoPaused once ExoPlayer is ready with playWhenReady false.
                playerManager.pause()
                showControls(false)
                showPlayer(positionInMillis)
                updateProgress(durationInMillis, positionInMillis, positionState)
                btnPlayPause.setImageDrawable(getDrawable(R.drawable.ic_play_sel))
                btnPlayPause.setOnClickListener {
                    resumePlayback()
                }
            }
            is PlaybackState.Stopped -> {
                updateProgress(durationInMillis, positionInMillis, positionState)
                hideError()
                // Stopped hides and releases the player; the button now restarts playback through
                // the feature instead of resuming.
                hidePlayer()
                showControls(false)
                hideLoading()
                hideNextEpisode()
                hideNextSeries()
                hideContinueSeries()
                hideBracketEntry()
                btnPlayPause.setImageDrawable(getDrawable(R.drawable.ic_play_sel))
                btnPlayPause.setOnClickListener {
                    playerFeature.restartPlayback()
                }
            }
            is PlaybackState.RecoverableError -> {
                // Playback errors retry through restartPlayback, because fromPlayback is true.
                showNetworkError(fromPlayback = true, isNoNetworkError = true)
                Timber.e("Network playback error")
            }
        }

        // A decision state matching none of these branches leaves the decision view as it is.
        if (decisionState is DecisionState.Showing.ShowingDecision) {
            showDecision(decisionState.decisionInstruction, decisionState.millisSinceStart)
        } else if (decisionState is DecisionState.Showing.ShowingAnswer) {
            showDecision(decisionState.decisionInstruction, decisionState.millisSinceStart, decisionState.answerIndex)
        } else if (decisionState is DecisionState.NotShowing) {
            hideDecision()
        }

        updateSeekButtons(seekState)
        updatePlayPauseButton(playPauseState)
    }

    /**
     * Only with the shrink setting on and a screen that is not 16:9 does the view get a fixed
     * width-to-height ratio, roughly 16:9 in landscape and 9:16 in portrait; otherwise the ratio
     * string is "0".
     */
    private fun updatePlayerAspectRatio(isLandscape: Boolean) {
        (playerView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            if (settingsManager.shrinkVideoForAspectRatio && !ScreenDimensionsUtil.has16x9AspectRatio(this)) {
                if (isLandscape) {
                    "1.7777"
                } else {
                    ".5625"
                }
            } else {
                "0"
            }
    }

    /**
     * The next-episode number is the episode's index in the list plus one; an episode missing from
     * the list gives -1 + 1 = 0.
     */
    private fun showOfferingNextEpisode(series: Series, nextEpisode: Episode, episodes: List<Episode>) {
        hidePlayer()
        hideControls(false)
        showToolbar()
        showSystemUi()
        hideLoading()
        hideDecision()
        hideNextSeries()
        hideContinueSeries()
        hideBracketEntry()
        showNextEpisode(series, episodes.indexOf(nextEpisode) + 1, nextEpisode)
    }

    private fun showBracketEntryState(state: BracketPlayerState.BracketEntry) {
        hidePlayer()
        hideControls(false)
        showToolbar()
        showSystemUi()
        hideLoading()
        hideDecision()
        hideNextEpisode()
        hideNextSeries()
        hideContinueSeries()
        showBracketEntry(state)
    }

    /**
     * Completing bracket entry ends the activity.
     */
    private fun showBracketComplete() {
        finish()
    }

    private fun showOfferingNextSeries(seriesId: String) {
        hidePlayer()
        hideControls(false)
        showToolbar()
        showSystemUi()
        hideLoading()
        hideDecision()
        hideBracketEntry()
        hideNextEpisode()
        hideContinueSeries()
        showNextSeries(seriesId)
    }

    private fun showOfferingContinueSeries(series: Series, episode: Episode, positionMs: Long, durationMs: Long) {
        hidePlayer()
        hideControls(false)
        showToolbar()
        showSystemUi()
        hideLoading()
        hideDecision()
        hideBracketEntry()
        hideNextEpisode()
        hideNextSeries()
        showContinueSeries(series, episode, positionMs, durationMs)
    }


    private fun showToolbar() {
        toolbar.alpha = 1f
        toolbar.visibility = View.VISIBLE
    }

    private fun updateSeekButtons(seekState: SeekState) {
        seekButtonManager.updateSeekButtons(seekState)
    }

    /**
     * Disabled dims the button to 35% opacity and stops it taking clicks; Default restores both.
     */
    private fun updatePlayPauseButton(playPauseState: PlayPauseState) {
        when(playPauseState) {
            PlayPauseState.Default -> {
                btnPlayPause.alpha = 1f
                btnPlayPause.isEnabled = true
            }
            PlayPauseState.Disabled -> {
                btnPlayPause.alpha = 0.35f
                btnPlayPause.isEnabled = false
            }
        }

    }

    /**
     * The title is the episode's 1-based position among the series' episode ids followed by its
     * name: the third id gives "3. name". An id not in the list yields index -1 and so "0. name".
     */
    private fun populateEpisodeInfo(episode: Episode, episodes: List<String>) {
        title = "${episodes.indexOf(episode.id) + 1}. ${episode.name}"
    }

    /**
     * Turns one-off default feature news into UI actions. Overlay taps hide controls and system
     * bars; while buffering the same tap toggles, using toolbar visibility as the current state.
     * Seeks move the bound player, and only a seek while playing also shows the controls with
     * autohide. Unlisted news is logged and ignored.
     */
    private fun processDefaultNews(news: DefaultPlayerFeature.News) {
        when (news) {
            DefaultPlayerFeature.News.UserInteractedWithPlayer ->
                showControls(autohide = true)
            DefaultPlayerFeature.News.UserInteractedWithPlayerWhilePaused ->
                showControls(autohide = false)
            DefaultPlayerFeature.News.UserInteractedWithOverlay ->
                hideSystemUi().also { hideControls(animate = true) }
            DefaultPlayerFeature.News.UserInteractedWithOverlayWhileBuffering -> {
                // Toolbar visibility stands in for whether the controls are up.
                if (toolbar.visibility == View.VISIBLE) {
                    hideSystemUi()
                    hideControls(animate = true)
                } else {
                    showControls(autohide = true)
                }
            }
            is DefaultPlayerFeature.News.UserSeekedWhilePlaying ->
                playerManager.seekBy(news.millisToSeek).also {
                    showControls(autohide = true)
                }
            is DefaultPlayerFeature.News.UserSeekedWhilePaused ->
                playerManager.seekBy(news.millisToSeek)
            DefaultPlayerFeature.News.OrientationChanged ->
                playerManager.onOrientationChange()
            DefaultPlayerFeature.News.VideoCompleted ->
                videoAnalyticsManager.onVideoRanToCompletion()
            is DefaultPlayerFeature.News.UnrecoverableError -> {
                // The message goes to app analytics, falling back to toString when the throwable
                // has none; the exception itself goes to crash reporting.
                appAnalytics.trackError(news.throwable.message ?: news.throwable.toString())
                crashAnalytics.recordException(news.throwable)
            }
            is DefaultPlayerFeature.News.SkipToVideo -> {
                // This activity ends and a fresh one starts the given episode from position 0,
                // flagged neither bracket nor interactive.
                finish()
                Intent(this, PlayerActivity::class.java).apply {
                    putExtras(InstanceState.PlayEpisode(news.episodeId, news.seriesId, false, false).toBundle(Bundle()))
                    startActivity(this)
                }
            }
            else -> Timber.w("Default ignoring unhandled news $news")
        }
    }

    /**
     * Unlike the default flow, an overlay tap here hides the controls but leaves the system bars
     * alone; match start and restart hide the controls at once with animation.
     */
    private fun processBracketNews(news: BracketPlayerFeature.News) {
        when (news) {
            BracketPlayerFeature.News.UserInteractedWithPlayer ->
                showControls(autohide = true)
            BracketPlayerFeature.News.UserInteractedWithPlayerWhilePaused ->
                showControls(autohide = false)
            BracketPlayerFeature.News.UserInteractedWithOverlay ->
                hideControls(animate = true)
            BracketPlayerFeature.News.BracketSignUpError ->
                toast(getString(R.string.bracket_entry_signup_error))
            BracketPlayerFeature.News.MatchStarted,
            BracketPlayerFeature.News.MatchRestarted -> {
                hideControls()
            }
            BracketPlayerFeature.News.VideoCompleted ->
                videoAnalyticsManager.onVideoRanToCompletion()
            is BracketPlayerFeature.News.UnrecoverableError -> {
                appAnalytics.trackError(news.throwable.message ?: news.throwable.toString())
                crashAnalytics.recordException(news.throwable)
            }
            else -> Timber.w("Bracket ignoring unhandled news $news")
        }
    }

    /**
     * Fades controls and overlay in, replaces any pending auto-hide and shows the system bars.
     * With autohide the controls go again after CONTROL_AUTO_HIDE_DELAY; without it they stay
     * until hidden explicitly. Constraints are recomputed so the controls fit around a visible
     * decision in landscape.
     */
    private fun showControls(autohide: Boolean) {
        controlsVisibilityManager.fadeIn(FADE_DURATION)
        overlayManager.showOverlay(Source.CONTROLS)
        handler.removeCallbacks(controlHider)
        if (autohide) handler.postDelayed(controlHider, CONTROL_AUTO_HIDE_DELAY)
        showSystemUi()

        updateControlConstraintsIfApplicable()
    }

    /**
     * Cancels a pending auto-hide first so it cannot fire later; animate false hides at once with
     * a zero fade. Only the CONTROLS hold on the overlay is released, so a showing spinner keeps
     * it.
     */
    private fun hideControls(animate: Boolean = true) {
        handler.removeCallbacks(controlHider)
        controlsVisibilityManager.fadeOut(if (animate) FADE_DURATION else 0)
        overlayManager.hideOverlay(Source.CONTROLS)
    }

    private fun hideSystemUi() {
        // Set the IMMERSIVE flag; Set the content to appear under the system bars so that the content doesn't resize when the system bars hide and show.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Keeps the three layout flags so content stays full-screen but drops the hide and immersive
     * flags, so the bars appear over the content.
     */
    private fun showSystemUi() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    /**
     * Players prepared ahead, keyed by video URL. One is removed when its URL starts playing; the
     * rest are released on the next buffer call, when a bound player is released, or in onDestroy.
     */
    private val preparedPlayers = HashMap<String, SimpleExoPlayer>()

    /**
     * Order matters: the player leaves preparedPlayers before bindPlayer, whose release of the
     * previous player also releases every prepared one.
     */
    private fun initializeAndBeginPlayback(videoUrl: String, positionInMillis: Long, isFramePacked: Boolean) {
        val player = preparedPlayers.remove(videoUrl) ?: createAndPreparePlayer(videoUrl)
        Timber.d("Initializing playback for videoUrl: $videoUrl")

        playerManager.bindPlayer(player, isFramePacked)
        playerManager.seekTo(positionInMillis)
        playerManager.play()
    }

    /**
     * Replaces the prepared set: all old prepared players are released first, then one new player
     * is made per URL. The containsKey check skips repeats within the list, so ["a", "a"] prepares
     * a single player.
     */
    private fun buffer(videoUrls: List<String>) {
        Timber.d("Pre-buffering ${videoUrls.size} urls: $videoUrls")
        releasePreparedPlayers()
        videoUrls.forEach { url ->
            if (!preparedPlayers.containsKey(url)) {
                preparedPlayers[url] = createAndPreparePlayer(url)
            }
        }
    }

    /**
     * Stops and releases every prepared player and empties the map, so none is released twice.
     */
    private fun releasePreparedPlayers() {
        preparedPlayers.values.forEach { player ->
            player.stop()
            player.release()
        }
        preparedPlayers.clear()
    }

    /**
     * Each show also passes the current position to analytics.
     */
    private fun showPlayer(positionInMillis: Long) {
        videoAnalyticsManager.onPositionUpdated(positionInMillis)
        playerView.visibility = View.VISIBLE
    }

    /**
     * NoPosition hides the bar and both time labels and skips the seek bar update; Default shows
     * them and passes duration and position to SeekBarManager.
     */
    private fun updateProgress(duration: Long, position: Long, positionState: PositionState) {
        when (positionState) {
            PositionState.Default -> {
                playerSeekBar.visibility = View.VISIBLE
                playerTimeElapsed.visibility = View.VISIBLE
                playerTimeRemaining.visibility = View.VISIBLE
                seekBarManager.update(duration, position)
            }
            PositionState.NoPosition -> {
                playerSeekBar.visibility = View.GONE
                playerTimeElapsed.visibility = View.GONE
                playerTimeRemaining.visibility = View.GONE
            }
        }

    }

    /**
     * Hiding the player also releases it; showing video again needs a new bindPlayer through the
     * Initializing state.
     */
    private fun hidePlayer() {
        playerView.visibility = View.GONE
        playerManager.release()
    }

    private fun showLoading() {
        loadingVisibilityManager.fadeIn(FADE_DURATION)
        overlayManager.showOverlay(Source.LOADING)
    }

    private fun hideLoading() {
        loadingVisibilityManager.fadeOut(FADE_DURATION)
        overlayManager.hideOverlay(Source.LOADING)
    }

    /**
     * The error view's action finishes the activity.
     */
    private fun showError(throwable: Throwable) {
        error.apply {
            visibility = View.VISIBLE
            bind(throwable) {
                finish()
            }
        }
    }

    /**
     * Recoverable error screen: like the unrecoverable one but with a retry. Text and icon follow
     * isNoNetworkError, while fromPlayback picks the retry: restartPlayback for playback errors, a
     * full loadFeature otherwise.
     */
    private fun showNetworkError(fromPlayback: Boolean, isNoNetworkError: Boolean) {
        hidePlayer()
        hideControls()
        showSystemUi()
        hideDecision()
        hideLoading()
        hideNextEpisode()
        hideNextSeries()
        hideContinueSeries()
        hideBracketEntry()
        error.visibility = View.VISIBLE
        error.bind(null, if (isNoNetworkError) R.string.no_network_title else R.string.error_title_unexpected, if (isNoNetworkError) R.string.no_network_text else R.string.error_message_try_again, R.string.no_network_button, if (isNoNetworkError) R.drawable.ic_signal_wifi_off else R.drawable.ic_alert) {
            if (fromPlayback) {
                playerFeature.restartPlayback()
            } else {
                loadFeature()
            }
        }
    }

    private fun hideError() {
        error.visibility = View.GONE
    }

    /**
     * Choosing the offered episode finishes this activity and starts a new one from position 0,
     * carrying the episode's bracket flag and the series' interactive flag, so a bracket episode
     * opens in the bracket flow.
     */
    private fun showNextEpisode(series: Series, nextEpisodeNumber: Int, nextEpisode: Episode) {
        upNext.show(series, nextEpisodeNumber, nextEpisode) {
            finish()
            Intent(this, PlayerActivity::class.java).apply {
                putExtras(
                    InstanceState.PlayEpisode(
                        nextEpisode.id,
                        series.id,
                        nextEpisode.isBracket(),
                        series.isInteractive
                    ).toBundle(Bundle())
                )
                startActivity(this)
            }
        }
    }

    private fun hideNextEpisode() {
        upNext.hide()
    }

    private fun showNextSeries(seriesId: String) {
        // Clears the episode title while the next-series panel is up.
        title = null
        // The chosen episode opens only once the age check passes.
        val loadNextEpisodeListener: (Episode, Series) -> Unit = NextEpisodeLoadListener(this)
        nextSeries.showNextSeries(
            seriesId,
            environment.selectedCategoryName,
            rxSchedulers,
            imageServiceUrlResolver,
            getSeries,
            getEpisodes,
            getNextSeries,
            config,
            loadNextEpisodeListener
        ) {
            // The panel's other callback ends the activity.
            finish()
        }
    }

    private fun hideNextSeries() {
        nextSeries.hide()
    }

    private fun showContinueSeries(series: Series, episode: Episode, positionMs: Long, durationMs: Long) {
        title = null
        // positionMs is passed along so the chosen episode resumes where it was left, once the age
        // check passes.
        val loadContinueEpisodeListener: (Series, Episode) -> Unit = ContinueEpisodeLoadListener(this, positionMs)
        continueSeries.showContinueSeries(
            series,
            episode,
            positionMs,
            durationMs,
            imageServiceUrlResolver,
            timeFormatter,
            config,
            loadContinueEpisodeListener)
    }

    private fun hideContinueSeries() {
        continueSeries.hide()
    }

    private fun showBracketEntry(state: BracketPlayerState.BracketEntry) {

        bracketEntry.show(state.name, state.email, state.rememberMe, state.nameInvalid, state.emailInvalid, state.loading)
    }

    private fun hideBracketEntry() {
        bracketEntry.hide()
    }

    /**
     * Shows the decision, then marks the answer already chosen.
     */
    private fun showDecision(instruction: Instruction.Decision, millisSinceStart: Long, answerIndex: Int) {
        showDecision(instruction, millisSinceStart)
        decisionView.selectButton(answerIndex)
    }

    /**
     * Timing is the elapsed fraction of the timeout; timeout is multiplied by 1000 to share the
     * unit of millisSinceStart, so 4000 into a timeout of 10 gives 4000 / 10000 = 0.4.
     */
    private fun showDecision(instruction: Instruction.Decision, millisSinceStart: Long) {
        decisionView.show(instruction.question, instruction.answers.map(Instruction.DecisionAnswer::answer))
        decisionView.updateTiming((millisSinceStart.toDouble()/(instruction.timeout*1000)))
        updateControlConstraintsIfApplicable()
    }

    private fun hideDecision() {
        decisionView.hide()
        decisionFade.visibility = View.GONE
        updateControlConstraintsIfApplicable()
    }

    /**
     * Rebuilds the root's constraints from its current state: in landscape with a visible
     * decision, the controls sit between the toolbar's bottom and the decision's top; otherwise
     * they span the parent from top to bottom. Called from showControls and from showing and
     * hiding the decision, so the layout tracks the decision view.
     */
    private fun updateControlConstraintsIfApplicable() {
        val orientation = resources.configuration.orientation

        val constraints = ConstraintSet()
        constraints.clone(root)

        if (decisionView.visibility == View.VISIBLE && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constraints.connect(controlsContainer.id, ConstraintSet.TOP, toolbar.id, ConstraintSet.BOTTOM, 0)
            constraints.connect(controlsContainer.id, ConstraintSet.BOTTOM, decisionView.id, ConstraintSet.TOP, 0)
            (decisionFade.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 100

        } else {
            constraints.connect(controlsContainer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            constraints.connect(controlsContainer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            (decisionFade.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 300
            decisionFade.layoutParams = decisionFade.layoutParams
        }
        constraints.applyTo(root)
    }

    /**
     * The clicked view's tag must hold an integer string; a missing or non-numeric tag makes toInt
     * throw NumberFormatException. The choice is marked on screen before the feature hears of it.
     */
    fun selectAnswer(view: View) {
        val answerIndex = view.tag.toString().toInt()

        decisionView.selectButton(answerIndex)

        playerFeature.onAnswerChosen(answerIndex)
    }

    /**
     * When this runs the activity is kept, and reorientPlayer adjusts the layout in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        reorientPlayer(newConfig)
    }

    /**
     * Resets seek button spacing and side margins from dimension resources, rebuilds the menu,
     * reapplies inset margins and the aspect ratio, then waits for a layout matching the new
     * orientation before telling the feature. updateMargins runs after the reset, so the
     * inset-aware margins of progressContainer and decisionView replace the plain ones.
     */
    private fun reorientPlayer(configuration: Configuration) {
        // Update horizontal margins of seek buttons
        btnSeekBack.also {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.rightMargin = it.resources.getDimensionPixelOffset(R.dimen.play_controls_horiz_spacing)
            it.requestLayout()
        }
        btnSeekForward.also {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = it.resources.getDimensionPixelOffset(R.dimen.play_controls_horiz_spacing)
            it.requestLayout()
        }

        listOf(controlsContainer, progressContainer, decisionView).forEach { view ->
            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                view.resources.getDimensionPixelOffset(R.dimen.play_controls_horiz_margin).let {
                    marginStart = it
                    marginEnd = it
                }
                view.requestLayout()
            }
        }


        invalidateOptionsMenu() // show/hide aspect ratio menu item
        updateMargins()

        updatePlayerAspectRatio(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)


        // Layout passes can still carry the old size right after the change; the listener removes
        // itself on the first pass whose width and height match the orientation, so the feature is
        // told once per call.
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Wait until the root layout matches the new orientation.
                val orientation = configuration.orientation
                if ((orientation == Configuration.ORIENTATION_LANDSCAPE && root.width > root.height) ||
                    (orientation == Configuration.ORIENTATION_PORTRAIT && root.height > root.width)) {

                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    playerFeature.onOrientationChanged()
                }
            }
        })
    }

    /**
     * The aspect item shows only in landscape on screens that are not 16:9. Its icon covers the
     * four combinations of orientation and the shrink setting, and its title offers the opposite
     * of the current setting: grow while shrinking, shrink otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.player_menu, menu)

        // The cast button is set up only when casting is enabled in config, with themed route
        // dialogs.
        if (config.isCastingEnabled) {
            val item = CastButtonFactory.setUpMediaRouteButton(
                application, menu, R.id.chromecast
            )
            val mediaRouteButton = item.actionView as MediaRouteButton
            mediaRouteButton.dialogFactory = ThemeableMediaRouteDialogFactory()
        }

        val item = menu.findItem(R.id.video_aspect)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        item.isVisible = !ScreenDimensionsUtil.has16x9AspectRatio(this) && isLandscape
        val shrinkVideoForAspectRatio = settingsManager.shrinkVideoForAspectRatio
        item.setIcon(
            when {
                isLandscape && shrinkVideoForAspectRatio -> R.drawable.ic_landscape_grow
                isLandscape && !shrinkVideoForAspectRatio -> R.drawable.ic_landscape_shrink
                !isLandscape && shrinkVideoForAspectRatio -> R.drawable.ic_portrait_grow
                else -> R.drawable.ic_portrait_shrink

            }
        )
        item.title = getString(if (shrinkVideoForAspectRatio) R.string.player_grow else R.string.player_shrink)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home opens the series detail with CLEAR_TOP, so an instance already in the task
                // is brought forward with the activities above it cleared; then this one finishes.
                with(SeriesDetailActivity.createIntent(this, instanceState.seriesId)) {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(this)
                }
                finish()
                true
            }
            R.id.video_aspect -> {
                // Toggling rebuilds the menu icon and title, and reorientPlayer reapplies aspect
                // ratio and margins with the current configuration.
                settingsManager.shrinkVideoForAspectRatio = !settingsManager.shrinkVideoForAspectRatio
                invalidateOptionsMenu()
                reorientPlayer(resources.configuration)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlaybackMediator.removeListener(this)
        abandonAudioFocus()
        // Prepared players left in the map are stopped and released here; the bound one goes
        // through PlayerManager.release at ON_STOP.
        preparedPlayers.values.forEach { player ->
            player.stop()
            player.release()
        }
    }

    // Audio Focus

    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        Timber.d("Audio Focus Change: $focusChange")
        // Only permanent and transient loss reach the feature; a transient loss that allows
        // ducking, and any gain, are just logged.
        when {
            focusChange == AudioManager.AUDIOFOCUS_LOSS
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->
                playerFeature.onAudioFocusLoss()
        }
    }

    /**
     * Declared after audioFocusChangeListener and handler, so both are set when this initializer
     * runs. It is null below Android O, where the stream-based calls are used instead, so the !!
     * in requestAudioFocus and abandonAudioFocus holds on O and later. Delayed focus gain is
     * accepted.
     */
    private val audioFocusRequestForOreo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(AudioFocusRequest.Builder(AUDIOFOCUS_GAIN)) {
                setAudioAttributes(
                    with(AudioAttributes.Builder()) {
                        setUsage(AudioAttributes.USAGE_MEDIA)
                        setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        build()
                    }
                )
                setAcceptsDelayedFocusGain(true)
                setOnAudioFocusChangeListener(audioFocusChangeListener, handler)
                build()
            }
        } else {
            null
        }

    @Suppress("DEPRECATION")
    private fun requestAudioFocus(): Boolean {
        // The result counts only when it is AUDIOFOCUS_REQUEST_GRANTED; failed and delayed results
        // both return false.
        val focusResult =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(audioFocusRequestForOreo!!)
            } else {
                audioManager.requestAudioFocus(audioFocusChangeListener,
                    STREAM_MUSIC,
                    AUDIOFOCUS_GAIN)
            }
        return focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @Suppress("DEPRECATION")
    private fun abandonAudioFocus() {
        // Paired with requestAudioFocus: the same request object or listener is passed back so the
        // system can match the earlier request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequestForOreo!!)
        } else {
            audioManager.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    // States

    private fun processDefaultState(state: DefaultPlayerState) {
        // Maps each default feature state to a whole screen. Playback states go through
        // showPlaybackState with the current video instruction's HLS URL; the offering states swap
        // the player for the up-next, next-series or continue panel.
        when (state) {
            is DefaultPlayerState.UnrecoverableError -> {
                showUnrecoverableErrorState(state.throwable)
                videoAnalyticsManager.onVideoExitedFromError()
            }
            DefaultPlayerState.NetworkError -> {
                // Network errors in the default flow always use the no-network text and retry with
                // a full reload.
                showNetworkError(fromPlayback = false, isNoNetworkError = true)
                Timber.e("Network error")
            }
            DefaultPlayerState.Loading -> { hideControls(); showLoadingState() }
            is DefaultPlayerState.Playback -> {
                showPlaybackState(
                    state.episodeData.episode,
                    state.episodeData.series,
                    state.playbackState,
                    state.videoPlaybackData.durationInMillis,
                    state.videoPlaybackData.currentPositionInMillis,
                    state.videoPlaybackData.currentVideoInstruction.hlsVideoUrl,
                    state.decisionState,
                    state.playPauseState,
                    state.seekState,
                    state.positionState
                )
            }
            is DefaultPlayerState.OfferingNextEpisode -> {
                showOfferingNextEpisode(state.series, state.episode, state.episodes)
            }
            is DefaultPlayerState.OfferingNextSeries -> {
                showOfferingNextSeries(state.seriesId)
            }
            is DefaultPlayerState.OfferingContinueSeries -> {
                showOfferingContinueSeries(state.series, state.episode, state.positionMs, state.durationMs)
            }
        }
    }

    private fun processBracketState(state: BracketPlayerState) {
        // Bracket states differ from default ones: recoverable errors carry their own no-network
        // flag, both initializing and posting results show loading, the entry form has its own
        // screen, and completion finishes the activity.
        when (state) {
            is BracketPlayerState.UnrecoverableError -> {
                showUnrecoverableErrorState(state.throwable)
                videoAnalyticsManager.onVideoExitedFromError()
            }
            is BracketPlayerState.RecoverableError -> {
                showNetworkError(fromPlayback = false, isNoNetworkError = state.isNoNetworkError)
                Timber.e("Network error")
            }
            is BracketPlayerState.InitializingBracket -> showLoadingState()
            is BracketPlayerState.Playback -> {
                showPlaybackState(
                    state.episodeData.episode,
                    state.episodeData.series,
                    state.playbackState,
                    state.videoPlaybackData.durationInMillis,
                    state.videoPlaybackData.currentPositionInMillis,
                    state.videoPlaybackData.currentVideoInstruction.hlsVideoUrl,
                    state.decisionState,
                    state.playPauseState,
                    state.seekState,
                    state.positionState
                )
            }
            is BracketPlayerState.BracketEntry -> showBracketEntryState(state)
            is BracketPlayerState.PostingBracketResults -> showLoadingState()
            is BracketPlayerState.BracketEntryComplete -> showBracketComplete()
            is BracketPlayerState.OfferingNextSeries -> showOfferingNextSeries(state.seriesId)
        }
    }

    // cast related

    private fun finishAndStartCasting() {
        // Hands the current request to the cast device and ends the activity. Only a single
        // episode or a series resumed from watched positions is cast; for the bracket series
        // request nothing happens and playback stays local.
        when(instanceState) {
            is InstanceState.PlayEpisode -> (instanceState as InstanceState.PlayEpisode).let {
                castManager.castEpisodeByIds(this, it.episodeId, it.seriesId)
                finish()
            }
            is InstanceState.PlayNextInSeriesFromWatchedPositions -> (instanceState as InstanceState.PlayNextInSeriesFromWatchedPositions).let {
                castManager.castVideoBySeries(this, it.seriesId)
                finish()
            }
            else -> {}
        }
    }

    private fun checkCasting() {
        // Hands off only when connected, the series is not interactive, and no up-next,
        // next-series or error screen is showing.
        if(castManager.isConnected()
            && !instanceState.isInteractive && upNext.visibility != View.VISIBLE && nextSeries.visibility != View.VISIBLE && error.visibility != View.VISIBLE) {
            finishAndStartCasting()
        }
    }

    override fun onCastConnected() {
        checkCasting()
    }

    override fun onCastDisconnected() {}

    /**
     * Any cast progress update ends local playback.
     */
    override fun onCastProgressUpdated() {
        finish()
    }

    override fun onCastVideoComplete() {
        finish()
    }

    // age gate related

    internal fun checkAgeBeforeAction(requiredAge: Int, action: () -> Unit) {
        // Runs the action at once when no age is required or the account is of legal age;
        // otherwise stores it as the one pending action and shows the dialog. A second call before
        // an answer replaces the first pending action.
        if (requiredAge == 0 || accountPrefs.ofLegalAge) {
            action()
        } else {
            pendingAgeGateAction = action
            AgeGateDialogFragment.createFragment().show(supportFragmentManager, "AgeGate")
        }
    }

    override fun ageGatePassed() {
        // The pending action runs at most once: it is cleared after passing and dropped on cancel.
        pendingAgeGateAction?.invoke()
        pendingAgeGateAction = null
    }

    override fun ageGateCanceled() {
        pendingAgeGateAction = null
    }


    //endregion

    //region inner classes

    class OverlayVisibilityManager(playerOverlay: View) {

        /**
         * Fades one overlay view shared by several sources, which are recorded in
         * sourcesShowingOverlay.
         */
        private val viewVisibilityManager =
            VisibilityManager(playerOverlay)

        private val sourcesShowingOverlay = HashSet<Source>()

        /**
         * Adding a source already present keeps a single entry; the fade-in runs on every call.
         */
        fun showOverlay(source: Source) {
            sourcesShowingOverlay.add(source)
            viewVisibilityManager.fadeIn(FADE_DURATION)
        }

        fun hideOverlay(source: Source) {
            // Fades out only when this source is the last one holding the overlay. With CONTROLS
            // and LOADING both held, hiding CONTROLS keeps the overlay and hiding LOADING
            // afterwards fades it. Hiding a source that is not held changes neither the set nor
            // the overlay.
            if(sourcesShowingOverlay.size == 1 && sourcesShowingOverlay.first() == source) {
                viewVisibilityManager.fadeOut(FADE_DURATION)
            }
            sourcesShowingOverlay.remove(source)
        }
    }

    /**
     * Wraps the one ExoPlayer shown in playerView. As its event and analytics listener it turns
     * player state into feature calls, media session updates and analytics events, runs a position
     * loop while playing, and sets the TextureView transform. The activity drives it through
     * bindPlayer, play, pause, the seeks and release.
     */
    inner class PlayerManager: Player.EventListener, AnalyticsListener, LifecycleObserver {

        internal val activity: PlayerActivity get() = this@PlayerActivity

        private var player: SimpleExoPlayer? = null

        private var playerUpdateLoopDisposable: Disposable? = null

        /**
         * firstVideo and firstBuffer are reset on each bindPlayer: the first makes
         * onRenderedFirstFrame report the video start once per player, the second skips the first
         * buffering-ended report in onPlayerStateChanged.
         */
        private var firstVideo = true
        private var firstBuffer = true
        private var isFramePacked = true
        /**
         * Last state seen by onPlayerStateChanged, used to detect the end of buffering.
         */
        private var previousPlaybackState: Int = Player.STATE_IDLE

        /**
         * Releases any previous player, and with it every prepared player, before taking the new
         * one. Listeners are attached before playerView receives the player.
         */
        fun bindPlayer(player: SimpleExoPlayer, isFramePacked: Boolean) {
            release()
            this.player = player
            this.isFramePacked = isFramePacked
            player.addListener(this)
            player.addAnalyticsListener(this)
            playerView.player = player

            firstVideo = true
            firstBuffer = true
        }

        /**
         * Only the first frame after a bind counts. If buffering was the last state, buffering end
         * is reported first, then the video start.
         */
        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            if(firstVideo) {
                if(previousPlaybackState == Player.STATE_BUFFERING) {
                    videoAnalyticsManager.onVideoBufferingEnded()
                }
                videoAnalyticsManager.onVideoStartedPlaying()
                firstVideo = false
            }
        }

        /**
         * Sets the TextureView transform from measured view sizes. Frame-packed video shows one
         * region of the packed source, its width stretched to the viewport width and its centre
         * moved to the texture centre, with masks covering the gap between viewport and real
         * screen. Other video is scaled to fit and centred.
         */
        internal fun updateRegion() {
            // playerView must render into a TextureView; the cast throws ClassCastException
            // otherwise.
            val textureView = playerView.videoSurfaceView as TextureView

            val viewportWidth = playerView.measuredWidth
            val viewportHeight = playerView.measuredHeight
            val textureWidth = textureView.measuredWidth.toFloat()
            val textureHeight = textureView.measuredHeight.toFloat()

            val viewportLandscape = viewportWidth > viewportHeight

            if (isFramePacked) {
                val sourceRegion = if (viewportLandscape) {
                    FP_LAND_REGION
                } else {
                    FP_PORT_REGION
                }

                val context = textureView.getContext()
                val screenDimensions = ScreenDimensionsUtil.getRealScreenDimensions(context)
                // Half the difference goes to each side: a 2340-wide screen with a 2080-wide
                // viewport gives masks 130 wide on left and right. Side masks show only with the
                // shrink setting on; top and bottom masks show whenever the height gap is
                // positive.
                val sideBlackWidth = (screenDimensions.x - viewportWidth) / 2
                val topBlackHeight = (screenDimensions.y - viewportHeight) / 2

                playerMaskLeft.visibility =
                    if (sideBlackWidth > 0 && settingsManager.shrinkVideoForAspectRatio) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                playerMaskRight.visibility =
                    if (sideBlackWidth > 0 && settingsManager.shrinkVideoForAspectRatio) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                if (sideBlackWidth > 0) {
                    playerMaskLeft.layoutParams.width = sideBlackWidth
                    playerMaskRight.layoutParams.width = sideBlackWidth
                }
                playerMaskTop.visibility = if (topBlackHeight > 0) View.VISIBLE else View.GONE
                playerMaskBottom.visibility = if (topBlackHeight > 0) View.VISIBLE else View.GONE

                if (topBlackHeight > 0) {
                    playerMaskTop.layoutParams.height = topBlackHeight
                    playerMaskBottom.layoutParams.height = topBlackHeight
                }

                // Larger of the two texture-to-source ratios. Multiplied by scaleToScreen it gives
                // viewportWidth divided by the region width, so the region's width exactly fills
                // the viewport.
                val scaleToTexture = Math.max(
                    textureWidth / FP_SRC_WIDTH, //full texture width
                    textureHeight / FP_SRC_HEIGHT //full texture height
                )

                Timber.d("viewportWidth = $viewportWidth viewportHeight = $viewportHeight")
                Timber.d("textureWidth = $textureWidth textureHeight = $textureHeight")

                val scaleToScreen =
                    viewportWidth.toFloat() / (sourceRegion.width * scaleToTexture) // assume that our desired screen ratio is wider than we need (so just scale to match widths)

                Timber.d("screen ratio = ${viewportWidth.toFloat() / viewportHeight} region = $sourceRegion")

                // Traced for a 1920 by 1080 texture and viewport in landscape: scaleToTexture is
                // max(1920/2528, 1080/1080) = 1, scaleToScreen is 1920/1920 = 1, and the
                // translations are 960 - 960 = 0 and 540 - 540 = 0, so the transform is the
                // identity.
                val matrix = Matrix().also {
                    it.postScale(scaleToScreen, scaleToScreen)
                    it.postTranslate(
                        textureWidth / 2 - (sourceRegion.width / 2 + sourceRegion.x) * scaleToTexture * scaleToScreen,
                        textureHeight / 2 - (sourceRegion.height / 2 + sourceRegion.y) * scaleToTexture * scaleToScreen
                    )
                }
                textureView.setTransform(matrix)
            } else {
                // Fit scale: a 1080 by 1920 viewport over a 1200 by 1920 texture gives min(0.9,
                // 1.0) = 0.9, applied about the texture centre.
                val scale = Math.min(
                    viewportWidth / textureWidth,
                    viewportHeight / textureHeight
                )

                // Scale video to fit, and center it
                val matrix = Matrix().apply {
                    postScale(scale, scale, textureWidth / 2.0f, textureHeight / 2.0f)
                }

                textureView.setTransform(matrix)
            }
            textureView.invalidate()
        }

        /**
         * Reached through OrientationChanged news in the default flow.
         */
        fun onOrientationChange() {
            updateRegionBeforeAndAfterDraw()
        }

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            Timber.d("onVideoSizeChanged: $width x $height")
            updateRegionBeforeAndAfterDraw()
        }

        /**
         * Runs once with the current measurements and again just before the next draw, after
         * layout has applied the new size.
         */
        private fun updateRegionBeforeAndAfterDraw() {
            updateRegion()
            playerView.doOnPreDraw {
                updateRegion()
            }
        }

        /**
         * Translates ExoPlayer state into feature, mediator and analytics calls. Buffering reaches
         * the feature only while playWhenReady is set; READY either starts the position loop and
         * reports playing, or stops it and reports paused; ENDED stops the loop and reports the
         * end. The icon follows playWhenReady, and previousPlaybackState updates even with no
         * player bound.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            player?.let { player ->

                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        Timber.d("Stalled - Buffering")

                        videoAnalyticsManager.onVideoBufferingStarted()
                        mediaPlaybackMediator.updateMediaStateBuffering(player.currentPosition)

                        if (playWhenReady) {
                            playerFeature.onVideoBuffering(player.duration, player.currentPosition)
                        }
                    }
                    Player.STATE_READY -> {

                        // The first buffering-to-ready step after a bind sends no buffering-ended
                        // event here; onRenderedFirstFrame sends it when the first frame arrives
                        // while buffering was the last state.
                        if(previousPlaybackState == Player.STATE_BUFFERING) {
                            if(!firstBuffer) {
                                videoAnalyticsManager.onVideoBufferingEnded()
                            }
                            firstBuffer = false
                        }

                        if (playWhenReady) {
                            Timber.d("Resuming Playback: position = ${player.currentPosition}")
                            // The loop replaces any running one and keeps reporting position until
                            // pause, end or release.
                            startPositionUpdateLoop(player)
                            playerFeature.onPlaying(player.duration, player.currentPosition)
                            mediaPlaybackMediator.updateMediaStatePlaying(player.currentPosition)
                        } else {
                            Timber.d("Resuming Pausing: position = ${player.currentPosition}")
                            playerFeature.onVideoPaused(player.duration, player.currentPosition)
                            stopPositionUpdateLoop()
                            mediaPlaybackMediator.updateMediaStatePaused(player.currentPosition)
                        }
                    }
                    Player.STATE_ENDED -> {
                        Timber.d("Playback ended")
                        stopPositionUpdateLoop()
                        playerFeature.onVideoEnded()
                        mediaPlaybackMediator.updateMediaStateStopped(player.currentPosition)
                    }
                }

                if (playWhenReady) {
                    btnPlayPause.setImageDrawable(getDrawable(R.drawable.ic_pause_sel))
                } else {
                    btnPlayPause.setImageDrawable(getDrawable(R.drawable.ic_play_sel))
                }
            }

            previousPlaybackState = playbackState
        }

        /**
         * Errors reach the feature first; the mediator gets position 0 when no player is bound.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            playerFeature.onPlayerError(error)

            videoAnalyticsManager.onVideoPlaybackError(error.localizedMessage ?: "Unknown")
            mediaPlaybackMediator.updateMediaStateError(player?.currentPosition ?: 0)
        }


        /**
         * play and pause only flip playWhenReady; the resulting state change arrives later in
         * onPlayerStateChanged.
         */
        fun play() {
            player?.playWhenReady = true
        }

        fun pause() {
            player?.playWhenReady = false
        }

        /**
         * Emits at once, then every 50 or 333 ms by instanceState.isInteractive, observed on the
         * UI scheduler; each tick reports the captured player's duration and position. Stopping
         * first keeps two loops from running together.
         */
        private fun startPositionUpdateLoop(player: Player) {
            stopPositionUpdateLoop()

            playerUpdateLoopDisposable = Observable.interval(
                0,
                if(instanceState.isInteractive)
                    POSITION_UPDATE_LOOP_FREQUENCY_INTERACTIVE_MILLIS
                else
                    POSITION_UPDATE_LOOP_FREQUENCY_NORMAL_MILLIS,
                TimeUnit.MILLISECONDS
            )
                .observeOn(rxSchedulers.uiScheduler)
                .subscribe {
                    playerFeature.onPlaying(player.duration, player.currentPosition)
                }
        }

        private fun stopPositionUpdateLoop() {
            // Disposing an already disposed loop does nothing, so repeated stops have no further
            // effect.
            playerUpdateLoopDisposable?.dispose()
        }

        /**
         * Runs on ON_STOP and from bindPlayer and hidePlayer. The mediator is told playback
         * stopped even with no player bound; prepared players are released only when a bound
         * player existed.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun release() {
            stopPositionUpdateLoop()
            mediaPlaybackMediator.updateMediaStateStopped(player?.currentPosition ?: 0)
            player?.let { player ->
                player.removeListener(playerManager)
                player.removeAnalyticsListener(playerManager)
                player.stop()
                player.release()
                releasePreparedPlayers()
            }
            // With the field cleared, play, pause, seekBy and seekTo do nothing until the next
            // bindPlayer.
            player = null
        }


        /**
         * Clamps the target between 0 and the duration: from position 10000, seekBy(-15000) goes
         * to 0; with duration 120000 and position 110000, seekBy(15000) goes to 120000. The
         * feature then hears of buffering at the new position.
         */
        fun seekBy(millis: Long) {
            player?.let {
                it.seekTo(max(0L, min(it.duration, it.currentPosition + millis)))
                playerFeature.onVideoBuffering(it.duration, it.currentPosition)
            }
        }

        /**
         * Seeks without clamping and reports buffering at the new position.
         */
        fun seekTo(positionInMillis: Long) {
            player?.let {
                it.seekTo(positionInMillis)
                playerFeature.onVideoBuffering(it.duration, it.currentPosition)
            }
        }
    }

    //endregion
}
