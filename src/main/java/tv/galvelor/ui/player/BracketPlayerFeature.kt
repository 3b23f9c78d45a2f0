/*
 * Runs a bracket-style interactive video player as an MVICore feature. Player and UI callbacks
 * become wishes, and each wish maps to one action. The actor turns each action and the current
 * state into a stream of effects. The reducer folds those effects into BracketPlayerState. The
 * post-processor and news publisher then look at each action, effect and reduced state to queue a
 * follow-up action or emit one-off news. Within a Playback state, videos of an instruction group
 * play in order, an answer prompt can interrupt, and after the last video an entry form posts the
 * bracket result. Actor work that fetches data subscribes on the I/O scheduler and delivers on the
 * UI scheduler.
 */
package tv.galvelor.ui.player

import androidx.core.util.PatternsCompat
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.bracket.BracketMatch
import tv.galvelor.model.bracket.BracketResultBody
import tv.galvelor.model.bracket.GetBracketPlaybackData
import tv.galvelor.model.bracket.GetSavedBracketInfo
import tv.galvelor.model.bracket.PostBracketResult
import tv.galvelor.model.episode.EpisodePlaybackData
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.series.Series
import tv.galvelor.ui.ext.isSocketTimeout
import tv.galvelor.ui.player.BracketPlayerFeature.Action
import tv.galvelor.ui.player.BracketPlayerFeature.BracketPlayerState
import tv.galvelor.ui.player.BracketPlayerFeature.Effect
import tv.galvelor.ui.player.BracketPlayerFeature.News
import tv.galvelor.util.NetworkMonitor
import tv.galvelor.util.Optional

/**
 * The initial state is InitializingBracket, and no Playback state exists until a load action
 * produces FinishedLoadingBracketChoiceVideo. The actor is built here with a new
 * CreateLoadingInfoDelegate, so each feature instance gets its own delegate.
 */
class BracketPlayerFeature @Inject constructor(
    rxSchedulers: RxSchedulers,
    getBracketPlaybackData: GetBracketPlaybackData,
    getSavedBracketInfo: GetSavedBracketInfo,
    getSeries: GetSeries,
    postBracketResult: PostBracketResult,
    networkMonitor: NetworkMonitor
) : BaseFeature<Wish, Action, Effect, BracketPlayerState, News>(
    initialState = BracketPlayerState.InitializingBracket,
    reducer = PlayerReducer(),
    actor = PlayerActor(
        rxSchedulers = rxSchedulers,
        createLoadingInfoDelegate = CreateLoadingInfoDelegate(),
        getBracketPlaybackData = getBracketPlaybackData,
        getSavedBracketInfo = getSavedBracketInfo,
        getSeries = getSeries,
        postBracketResult = postBracketResult,
        networkMonitor = networkMonitor
    ),
    postProcessor = PostProcessorImpl(),
    wishToAction = { wish ->
        when (wish) {
            is Wish.LoadEpisode -> Action.LoadEpisode(wish.episodeId, wish.seriesId)
            is Wish.LoadBySeries -> Action.LoadBySeries(wish.seriesId)
            // Each listed wish maps to the action of the same meaning, copying its fields. A Wish
            // subtype with no branch here reaches the else branch and throws IllegalStateException
            // when it is accepted.
            Wish.OnStop -> Action.OnStop
            Wish.RestartPlayback -> Action.RestartPlayback
            is Wish.OnBuffering -> Action.OnBuffering(wish.durationInMillis, wish.positionInMillis)
            is Wish.OnPlaying -> Action.OnPlaying(wish.durationInMillis, wish.positionInMillis)
            is Wish.OnPaused -> Action.OnPaused(wish.durationInMillis, wish.positionInMillis)
            Wish.OnVideoEnded -> Action.OnVideoEnded
            is Wish.SetAnswer -> Action.SetAnswer(wish.answerIndex)
            Wish.OnPlayerInteraction -> Action.OnPlayerInteraction
            Wish.OnOverlayInteraction -> Action.OnOverlayInteraction
            Wish.ResumePlayback -> Action.ResumePlayback
            Wish.PausePlayback -> Action.PausePlayback
            is Wish.OnPlaybackError -> Action.OnPlaybackError(wish.throwable)
            // The wish and action names differ slightly, but both stand for the same audio-focus
            // event. The actor treats it exactly like PausePlayback.
            Wish.OnAudioFocusLoss -> Action.OnAudioFocusLost
            Wish.OnBracketRestartMatch -> Action.OnBracketRestartMatch
            is Wish.OnBracketRememberMe -> Action.OnBracketRememberMe(wish.name, wish.email, wish.rememberMe)
            is Wish.OnBracketSignUp -> Action.OnBracketSignUp(wish.name, wish.email)
            // This action only reads saved bracket info and reports completion or an entry error.
            // It posts nothing.
            Wish.OnTestSignup -> Action.OnTestSignUp
            else -> throw IllegalStateException("Unsupported wish ${wish::class.java.simpleName}")
        }
    },
    newsPublisher = { action, effect, state ->
        when {
            // The branches are checked top to bottom and the first match wins. The state seen here
            // is the state after the reducer has applied the effect. Any effect not listed
            // produces no news.
            effect is Effect.UnrecoverableErrorEncountered -> News.UnrecoverableError(effect.throwable)
            effect is Effect.BracketEntryError -> News.BracketSignUpError
            // All three ReplayState branches see an unchanged state, because the reducer returns
            // the state as is for ReplayState. The overlay check must come before the paused
            // check. For example, an overlay tap while paused yields UserInteractedWithOverlay,
            // not UserInteractedWithPlayerWhilePaused.
            effect is Effect.ReplayState && action is Action.OnOverlayInteraction -> News.UserInteractedWithOverlay
            effect is Effect.ReplayState && state is BracketPlayerState.Playback && state.playbackState is PlaybackState.Paused -> News.UserInteractedWithPlayerWhilePaused
            effect is Effect.ReplayState -> News.UserInteractedWithPlayer
            // FinishedLoadingBracketChoiceVideo is emitted by several actions. Only a match
            // restart or an initial load becomes news. When it comes from OnVideoEnded or
            // RestartPlayback, the else branch returns null and no news is sent.
            effect is Effect.FinishedLoadingBracketChoiceVideo && action is Action.OnBracketRestartMatch -> News.MatchRestarted
            effect is Effect.FinishedLoadingBracketChoiceVideo && (action is Action.LoadEpisode || action is Action.LoadBySeries) -> News.MatchStarted
            // Maps the start of result posting to the completed-video news. In the actor's
            // branches, no action emits StartedPostingResults.
            effect is Effect.StartedPostingResults -> News.VideoCompleted
            else -> null
        }
    }
), PlayerFeature {

    // These are the inputs the actor and post-processor see. All but RestartPlayback come from the
    // wish mapping above. RestartPlayback is also queued internally by PostProcessorImpl after a
    // playback error.
    sealed class Action {
        data class LoadEpisode(val episodeId: String, val seriesId: String) : Action()
        data class LoadBySeries(val seriesId: String) : Action()
        /**
         * Progress actions carry the player's current duration and position. The actor uses them
         * to rebuild VideoPlaybackData and recompute the decision state on each report.
         */
        data class OnBuffering(val durationInMillis: Long, val positionInMillis: Long) : Action()
        data class OnPlaying(val durationInMillis: Long, val positionInMillis: Long) : Action()
        data class OnPaused(val durationInMillis: Long, val positionInMillis: Long) : Action()
        object OnAudioFocusLost : Action()
        data class SetAnswer(val answerIndex: Int) : Action()
        object OnVideoEnded : Action()
        object ResumePlayback : Action()
        object PausePlayback : Action()
        object OnPlayerInteraction : Action()
        object OnOverlayInteraction : Action()
        data class OnPlaybackError(val throwable: Throwable) : Action()
        object OnBracketRestartMatch : Action()
        object OnStop : Action()
        data class OnBracketRememberMe(val name: String, val email: String, val rememberMe: Boolean) : Action()
        data class OnBracketSignUp(val name: String, val email: String) : Action()
        object OnTestSignUp : Action()
        object RestartPlayback : Action()
    }

    // Effects are the actor's outputs and the reducer's only inputs. toObservable wraps one effect
    // in a single-item Observable, so synchronous branches of the actor can return the same type
    // as asynchronous ones.
    sealed class Effect {
        fun toObservable(): Observable<Effect> = Observable.just(this)

        data class UnrecoverableErrorEncountered(val throwable: Throwable) : Effect()
        data class PlaybackErrorEncountered(val throwable: Throwable) : Effect()
        object NetworkPlaybackErrorEncountered : Effect()

        /**
         * The three data fields are filled only when the error happened during Playback. Otherwise
         * they are null. LoadBySeries can restart the match from this state only when all three
         * are non-null.
         */
        data class RecoverableErrorEncountered(val episodeData: EpisodeData?,
                                               val videoPlaybackData: VideoPlaybackData?,
                                               val bracketMatch: BracketMatch?,
                                               val isNoNetworkError: Boolean) : Effect()

        object StartedLoadingBracket : Effect()
        object StartedPostingResults : Effect()
        /**
         * The reducer builds a fresh Playback state from this effect. nextVideoUrls go into
         * PlaybackState.Initializing.
         */
        data class FinishedLoadingBracketChoiceVideo(val episodeData: EpisodeData,
                                                     val videoPlaybackData: VideoPlaybackData,
                                                     val nextVideoUrls: List<String>,
                                                     val bracketMatch: BracketMatch) : Effect()

        /**
         * The three progress effects share this shape: recomputed decision state plus playback
         * data with the reported position and duration. The reducer applies them to
         * videoPlaybackData, decisionState and playbackState.
         */
        data class OnBuffering(val episodeData: EpisodeData,
                               val videoPlaybackData: VideoPlaybackData,
                               val decisionState: DecisionState): Effect()

        data class OnPlaying(val episodeData: EpisodeData,
                             val videoPlaybackData: VideoPlaybackData,
                             val decisionState: DecisionState): Effect()

        data class OnPaused(val episodeData: EpisodeData,
                            val videoPlaybackData: VideoPlaybackData,
                            val decisionState: DecisionState): Effect()

        /**
         * Emitted first when an answer is chosen. The reducer applies it and also disables seeking
         * and play/pause while the chosen answer is shown.
         */
        data class UpdateDecision(val episodeData: EpisodeData,
                                  val decisionState: DecisionState) : Effect()
        object StartedResumingPlayback : Effect()
        object StartedPausingPlayback : Effect()
        data class StartShowingNextSeriesPrompt(val currentSeriesId: String) : Effect()
        /**
         * The reducer returns the state unchanged for this effect. It exists so that the news
         * publisher can report a player or overlay interaction.
         */
        object ReplayState : Effect()
        object WaitingForUserDecision : Effect()
        /**
         * savedName and savedEmail are empty strings unless the saved info has rememberMe set.
         * winner and finalBracketState come from the current BracketMatch.
         */
        data class BracketWinnerPicked(val savedName: String,
                                       val savedEmail: String,
                                       val rememberMe: Boolean,
                                       val episodeId: String,
                                       val winner: String,
                                       val finalBracketState: String) : Effect()

        data class BracketSetRememberMe(val name: String,
                                        val email: String,
                                        val rememberMe: Boolean) : Effect()

        /**
         * Both flags can be true at once. The typed name and email are kept so the form can show
         * them again with the errors.
         */
        data class BracketEntryInvalid(val name: String,
                                       val email: String,
                                       val nameInvalid: Boolean,
                                       val emailInvalid: Boolean) : Effect()

        /**
         * Emitted at the start of posting. It stores the submitted values and sets loading to true
         * until BracketEntryComplete or BracketEntryError arrives.
         */
        data class BracketSignUpPosting(val name: String, val email: String) : Effect()

        object BracketEntryComplete : Effect()
        object StopPlayer : Effect()
        data class BracketEntryError(val throwable: Throwable) : Effect()
    }

    // One-off events for observers. They are produced only by the newsPublisher lambda above and
    // never stored in state.
    sealed class News {
        object UserInteractedWithPlayer : News()
        object UserInteractedWithPlayerWhilePaused : News()
        object UserInteractedWithOverlay : News()
        object BracketSignUpError : News()
        object MatchStarted : News()
        object MatchRestarted : News()
        object VideoCompleted : News()
        data class UnrecoverableError(val throwable: Throwable) : News()
    }

    // Top-level screen states. Playback and BracketEntry are the only states that hold data the
    // reducer updates in place with copy.
    sealed class BracketPlayerState {
        object InitializingBracket : BracketPlayerState()

        data class RecoverableError(val episodeData: EpisodeData?,
                                    val videoPlaybackData: VideoPlaybackData?,
                                    val bracketMatch: BracketMatch?,
                                    val isNoNetworkError: Boolean) : BracketPlayerState()
        data class UnrecoverableError(val throwable: Throwable): BracketPlayerState()

        /**
         * numConsecutiveErrors counts PlaybackErrorEncountered effects in a row. OnPlaying resets
         * it to zero, and so does a network playback error. The defaults apply whenever a load or
         * restart builds a new Playback state.
         */
        data class Playback(
            val episodeData: EpisodeData,
            val videoPlaybackData: VideoPlaybackData,
            val decisionState: DecisionState,
            val playbackState: PlaybackState,
            val bracketMatch: BracketMatch,
            val seekState: SeekState,
            val playPauseState: PlayPauseState = PlayPauseState.Default,
            val positionState: PositionState = PositionState.NoPosition,
            val lastReportedPosition: Long = 0L,
            val bracketComplete: Boolean = false,
            val numConsecutiveErrors: Int = 0
        ) : BracketPlayerState()

        /**
         * This is the entry-form state. rememberMe is passed to the post call, name and email
         * start empty unless saved info is remembered, and loading stays true only while a sign-up
         * post is running.
         */
        data class BracketEntry(val finalBracketState: String,
                                val winner: String,
                                val episodeId: String,
                                val rememberMe: Boolean,
                                val name: String = "",
                                val email: String = "",
                                val nameInvalid: Boolean = false,
                                val emailInvalid: Boolean = false,
                                val loading: Boolean = false) : BracketPlayerState()

        object PostingBracketResults : BracketPlayerState()

        object BracketEntryComplete : BracketPlayerState()

        /**
         * The only effect that builds this state is StartShowingNextSeriesPrompt.
         */
        data class OfferingNextSeries(val seriesId: String) : BracketPlayerState()
    }

    // Each PlayerFeature method below only forwards its arguments as a wish through accept. The
    // work then runs through the actor and reducer on the feature's own streams.
    override fun loadEpisode(episodeId: String, seriesId: String, positionInMillis: Long) {
        accept(Wish.LoadEpisode(episodeId, seriesId, positionInMillis))
    }

    override fun loadBySeries(seriesId: String) {
        accept(Wish.LoadBySeries(seriesId))
    }

    override fun onStop() {
        accept(Wish.OnStop)
    }

    override fun restartPlayback() {
        accept(Wish.RestartPlayback)
    }

    override fun onVideoBuffering(durationInMillis: Long, currentPositionInMillis: Long) {
        accept(Wish.OnBuffering(durationInMillis, currentPositionInMillis))
    }

    override fun onPlaying(durationInMillis: Long, currentPositionInMillis: Long) {
        accept(Wish.OnPlaying(durationInMillis, currentPositionInMillis))
    }

    override fun onVideoPaused(durationInMillis: Long, currentPositionInMillis: Long) {
        accept(Wish.OnPaused(durationInMillis, currentPositionInMillis))
    }

    override fun onVideoEnded() {
        accept(Wish.OnVideoEnded)
    }

    override fun onAnswerChosen(answerIndex: Int) {
        accept(Wish.SetAnswer(answerIndex))
    }

    override fun onPlayerInteraction() {
        accept(Wish.OnPlayerInteraction)
    }

    override fun onOverlayInteraction() {
        accept(Wish.OnOverlayInteraction)
    }

    override fun resumePlayback() {
        accept(Wish.ResumePlayback)
    }

    override fun pausePlayback() {
        accept(Wish.PausePlayback)
    }

    override fun onPlayerError(throwable: Throwable) {
        accept(Wish.OnPlaybackError(throwable))
    }

    override fun onAudioFocusLoss() {
        accept(Wish.OnAudioFocusLoss)
    }

    override fun onBracketRestartMatch() {
        accept(Wish.OnBracketRestartMatch)
    }

    override fun onBracketRememberMe(name: String, email: String, rememberMe: Boolean) {
        accept(Wish.OnBracketRememberMe(name, email, rememberMe))
    }

    override fun onBracketSignUp(name: String, email: String) {
        accept(Wish.OnBracketSignUp(name, email))
    }

    override fun testSignUp() {
        accept(Wish.OnTestSignup)
    }

    // Queues RestartPlayback after a playback error only while the reduced state is still
    // Playback. For example, when the reducer raises numConsecutiveErrors, the state stays
    // Playback and a restart is queued. When the limit is exceeded, the state becomes
    // UnrecoverableError and null is returned. A network playback error gives
    // NetworkPlaybackErrorEncountered, so nothing is queued and the state stays in its recoverable
    // playback state.
    class PostProcessorImpl :
        PostProcessor<Action, Effect, BracketPlayerState> {
        override fun invoke(action: Action, effect: Effect, state: BracketPlayerState): Action? {
            return if (action is Action.OnPlaybackError) {
                if ((state is BracketPlayerState.Playback) && (effect is Effect.PlaybackErrorEncountered)) {
                    Action.RestartPlayback
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    // Maps each action and current state to an effect stream. Data lookups run on the I/O
    // scheduler and come back on the UI scheduler. Failures from loading are folded into effects
    // through getErrorEffect instead of ending the stream with an error.
    internal class PlayerActor(
        val rxSchedulers: RxSchedulers,
        val createLoadingInfoDelegate: CreateLoadingInfoDelegate,
        val getBracketPlaybackData: GetBracketPlaybackData,
        private val getSavedBracketInfo: GetSavedBracketInfo,
        private val getSeries: GetSeries,
        private val postBracketResult: PostBracketResult,
        private val networkMonitor: NetworkMonitor
    ) : Function2<BracketPlayerState, Action, Observable<out Effect>> {
        /**
         * The state passed in is the state at the moment the action arrives. Asynchronous branches
         * capture it, so their error handling and decisions use that snapshot, not any state
         * reached while they wait.
         */
        override fun invoke(state: BracketPlayerState, action: Action): Observable<out Effect> {
            // The three progress actions are left out of debug logging. All other actions are
            // logged with the name of the current state.
            if (action::class.java !in actionsToIgnoreInLogging) {
                Timber.d("Action: ${action::class.java.simpleName} ${state::class.java.simpleName}")
            }

            return when (action) {
                // Stopping only changes a Playback state. In any other state the action yields no
                // effects.
                Action.OnStop -> {
                    if (state is BracketPlayerState.Playback) {
                        Effect.StopPlayer.toObservable()
                    } else Observable.empty()
                }

                is Action.LoadEpisode -> getBracketPlaybackData(action.episodeId, action.seriesId, state)

                is Action.LoadBySeries -> getSeries.execute(action.seriesId)
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .observeOn(rxSchedulers.uiScheduler)
                    .flatMap { optionalSeries: Optional<Series> ->
                        val series = optionalSeries.valueOrNull
                        // The order matters. A missing series and an empty episode list are
                        // checked before any use of series.episodes, so first() below never runs
                        // on an empty list.
                        when {
                            series == null -> {
                                getErrorEffect(RuntimeException("Series could not be found"), state).toObservable()
                            }
                            series.episodes.isEmpty() -> {
                                getErrorEffect(RuntimeException("No episodes in series"), state).toObservable()
                            }
                            // When a previous failure kept a full snapshot of the match, loading
                            // by series restarts that match from the stored data instead of
                            // fetching the episode again.
                            state is BracketPlayerState.RecoverableError &&
                                state.episodeData != null &&
                                state.videoPlaybackData != null &&
                                state.bracketMatch != null -> {
                                getRestartBracketEffect(
                                    episodeData = state.episodeData,
                                    videoPlaybackData = state.videoPlaybackData,
                                    bracketMatch = state.bracketMatch
                                ).toObservable()
                            }
                            else -> {
                                // Otherwise the first episode of the series is loaded. Its own
                                // load errors are already mapped to effects inside
                                // getBracketPlaybackData.
                                getBracketPlaybackData(
                                    episodeId = series.episodes.first(),
                                    seriesId = action.seriesId,
                                    state = state
                                )
                            }
                        }
                    }
                    .onErrorReturn { throwable ->
                        getErrorEffect(throwable, state)
                    }

                is Action.OnBuffering -> {
                    // A buffering report outside Playback is treated as unrecoverable. The
                    // exception message is logged before the effect is built.
                    val playback = state as? BracketPlayerState.Playback
                        ?: return Effect.UnrecoverableErrorEncountered(
                            IllegalStateException("OnVideoBuffering and we got an unexpected state of ${state::class.java.simpleName}")
                                .also { Timber.e(it.localizedMessage) }
                        ).toObservable()
                    // The Pair's first item is the decision state and the second is the playback
                    // data. run exposes them as first and second.
                    createDecisionStateAndPlaybackData(
                        state = playback,
                        positionInMillis = action.positionInMillis,
                        durationInMillis = action.durationInMillis
                    ).run {
                        Effect.OnBuffering(
                            episodeData = playback.episodeData,
                            videoPlaybackData = second,
                            decisionState = first
                        ).toObservable()
                    }
                }

                is Action.OnPlaying -> {
                    // As with buffering, a playing report outside Playback ends in
                    // UnrecoverableError, but without logging.
                    val playback = state as? BracketPlayerState.Playback
                        ?: return Effect.UnrecoverableErrorEncountered(IllegalStateException()).toObservable()
                    createDecisionStateAndPlaybackData(state = playback, positionInMillis = action.positionInMillis, durationInMillis = action.durationInMillis)
                        .run {
                            Effect.OnPlaying(playback.episodeData, second, first).toObservable()
                        }
                }

                is Action.OnPaused -> {
                    // Pause reports follow the same path as playing reports. Only the effect type
                    // differs, and the reducer sets PlaybackState.Paused from it.
                    val playback = state as? BracketPlayerState.Playback
                        ?: return Effect.UnrecoverableErrorEncountered(IllegalStateException()).toObservable()
                    createDecisionStateAndPlaybackData(state = playback, positionInMillis = action.positionInMillis, durationInMillis = action.durationInMillis)
                        .run {
                            Effect.OnPaused(playback.episodeData, second, first).toObservable()
                        }
                }

                is Action.SetAnswer -> {
                    // An answer is accepted only during Playback while a decision is showing.
                    // Anything else is treated as unrecoverable, not ignored.
                    if (state !is BracketPlayerState.Playback) {
                        Effect.UnrecoverableErrorEncountered(IllegalStateException()).toObservable()
                    } else if (state.decisionState !is DecisionState.Showing) {
                        Effect.UnrecoverableErrorEncountered(IllegalStateException()).toObservable()
                    } else {
                        // Keeps the instruction and elapsed time of the current Showing decision
                        // and adds the chosen index. This lets the overlay mark the choice while
                        // the timer runs.
                        val decisionState = DecisionState.Showing.ShowingAnswer(state.decisionState.decisionInstruction, state.decisionState.millisSinceStart, action.answerIndex)
                        // Show the chosen answer briefly before moving on
                        Observable.timer(500L, TimeUnit.MILLISECONDS)
                            .observeOn(rxSchedulers.uiScheduler)
                            .flatMap(FetchBracketPlaybackData(this, state, action))
                            .startWith(Effect.UpdateDecision(state.episodeData, decisionState).toObservable())
                            .onErrorReturn { throwable ->
                                getErrorEffect(throwable, state)
                            }
                    }
                }

                is Action.OnBracketSignUp -> {
                    // Sign-up is handled only on the entry form. In any other state the action
                    // produces no effects.
                    if (state is BracketPlayerState.BracketEntry) {
                        var nameInvalid = false
                        var emailInvalid = false
                        // The name check uses isEmpty, so a name made only of spaces passes.
                        if (action.name.isEmpty()) {
                            nameInvalid = true
                        }
                        // The email must match the Android email-address pattern exactly, so
                        // surrounding text or spaces fail.
                        if (!PatternsCompat.EMAIL_ADDRESS.matcher(action.email).matches()) {
                            emailInvalid = true
                        }
                        // Either failure reports both flags together, and no network call is made.
                        if (nameInvalid || emailInvalid) {
                            Effect.BracketEntryInvalid(action.name, action.email, nameInvalid, emailInvalid).toObservable()
                        } else {
                            // Emits BracketSignUpPosting first, then BracketEntryComplete once the
                            // post completes. The state's rememberMe flag is passed along with the
                            // result body.
                            postBracketResult.execute(
                                episodeId = state.episodeId, bracketResultBody = BracketResultBody(state.finalBracketState, state.winner, action.name, action.email), rememberMe = state.rememberMe
                            )
                                .subscribeOn(rxSchedulers.ioScheduler)
                                .observeOn(rxSchedulers.uiScheduler)
                                .andThen(Effect.BracketEntryComplete.toObservable())
                                .startWith(Effect.BracketSignUpPosting(name = action.name, email = action.email).toObservable())
                                .onErrorReturn { throwable ->
                                    when {
                                        // A socket timeout while posting is reported as
                                        // completion, the same as success. Any other error becomes
                                        // BracketEntryError, which clears loading and produces
                                        // BracketSignUpError news.
                                        throwable.isSocketTimeout() -> Effect.BracketEntryComplete
                                        else -> Effect.BracketEntryError(throwable)
                                    }
                                }
                        }
                    } else {
                        Observable.empty()
                    }
                }

                // A video ending outside Playback is logged and treated as unrecoverable.
                Action.OnVideoEnded -> {
                    if (state !is BracketPlayerState.Playback) {
                        IllegalStateException("onVideoEnded and we got an unexpected state of ${state::class.java.simpleName}")
                            .also { Timber.e(it) }
                            .let { Effect.UnrecoverableErrorEncountered(it).toObservable() }
                    } else {
                        // If a decision is showing, playback waits for an answer, and the reducer
                        // disables play/pause.
                        when (state.decisionState) {
                            is DecisionState.Showing -> {
                                Effect.WaitingForUserDecision.toObservable()
                            }
                            is DecisionState.NotShowing -> {
                                // For example, with 3 videos in the group and currentVideoIndex 1,
                                // nextIndex is 2 and video 2 plays next. At index 2, nextIndex is
                                // 3, which is not less than 3, so the entry form follows.
                                val nextIndex = state.videoPlaybackData.currentVideoIndex + 1
                                val currentInstructionGroup = state.videoPlaybackData.instructionGroup
                                if (nextIndex < currentInstructionGroup.videos.size) {
                                    val nextVideo = currentInstructionGroup.videos[nextIndex]
                                    // The previous video's duration is carried over until the
                                    // first progress report of the new video replaces it. Position
                                    // restarts at zero.
                                    val nextVideoPlaybackData = VideoPlaybackData(
                                        currentVideoIndex = nextIndex,
                                        instructionGroup = currentInstructionGroup,
                                        durationInMillis = state.videoPlaybackData.durationInMillis,
                                        currentPositionInMillis = 0L  // starting new video
                                    )
                                    // The next video stays in the same instruction group. URLs to
                                    // prepare are resolved from the new current video and the
                                    // episode's groups.
                                    Effect.FinishedLoadingBracketChoiceVideo(
                                        episodeData = state.episodeData,
                                        videoPlaybackData = nextVideoPlaybackData,
                                        nextVideoUrls = resolveNextVideoUrls(
                                            currentVideoInstruction = nextVideo,
                                            currentInstructionGroup = currentInstructionGroup,
                                            instructionGroups = state.episodeData.episodePlaybackData.episodeInstructionGroups
                                        ),
                                        bracketMatch = state.bracketMatch
                                    ).toObservable()
                                } else {
                                    // The winner's entry form follows the final video. Its sign-up
                                    // posts the first video label of the match as the winner.
                                    getBracketEntryEffectObservable(state)
                                }
                            }
                        }
                    }
                }

                // Interactions only produce ReplayState during Playback, so the news publisher
                // reports them. Outside Playback they are dropped.
                Action.OnPlayerInteraction,
                Action.OnOverlayInteraction -> {
                    if (state !is BracketPlayerState.Playback) {
                        Observable.empty()
                    } else {
                        Effect.ReplayState.toObservable()
                    }
                }

                // Like a pause, a resume is only acted on during Playback.
                Action.ResumePlayback -> {
                    if (state !is BracketPlayerState.Playback) Observable.empty() else Effect.StartedResumingPlayback.toObservable()
                }

                Action.PausePlayback -> {
                    if (state !is BracketPlayerState.Playback) {
                        Observable.empty()
                    } else {
                        Effect.StartedPausingPlayback.toObservable()
                    }
                }

                is Action.OnPlaybackError -> {
                    // Connectivity is checked when the error arrives. A connected failure counts
                    // toward the consecutive-error limit and can lead to a restart. A disconnected
                    // one moves playback into its recoverable error state.
                    if (networkMonitor.hasConnection()) {
                        Effect.PlaybackErrorEncountered(action.throwable)
                    } else {
                        Effect.NetworkPlaybackErrorEncountered
                    }.toObservable()
                }
                // Losing audio focus pauses the player the same way an explicit pause does.
                Action.OnAudioFocusLost -> {
                    if (state !is BracketPlayerState.Playback) {
                        Observable.empty<Effect>()
                    } else {
                        Effect.StartedPausingPlayback.toObservable()
                    }
                }

                // Restarting the match rebuilds playback from the current data at the index
                // computed by getRestartBracketEffect. It is ignored outside Playback.
                Action.OnBracketRestartMatch -> {
                    if (state !is BracketPlayerState.Playback) {
                        Observable.empty()
                    } else {
                        getRestartBracketEffect(state.episodeData, state.videoPlaybackData, state.bracketMatch).toObservable()
                    }
                }

                // Uses the same restart computation as a match restart. The news publisher
                // produces no news for it, because only OnBracketRestartMatch maps to
                // MatchRestarted.
                Action.RestartPlayback -> {
                    if (state !is BracketPlayerState.Playback) {
                        Observable.empty()
                    } else {
                        getRestartBracketEffect(
                            episodeData = state.episodeData,
                            videoPlaybackData = state.videoPlaybackData,
                            bracketMatch = state.bracketMatch
                        ).toObservable()
                    }
                }

                // Reads saved bracket info and maps it straight to a completion or error effect.
                // Nothing is posted.
                Action.OnTestSignUp -> getSavedBracketInfo.execute()
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .observeOn(rxSchedulers.uiScheduler)
                    .map { bracketInfo ->
                        return@map when (bracketInfo) {
                            // The reducer accepts either effect only in BracketEntry. In other
                            // states it moves to UnrecoverableError.
                            null -> Effect.BracketEntryError(RuntimeException("nope"))
                            else -> Effect.BracketEntryComplete
                        }
                    }

                is Action.OnBracketRememberMe -> {
                    // Remember-me changes are applied only on the entry form. They also replace
                    // the form's name and email with the values passed in.
                    if (state !is BracketPlayerState.BracketEntry) {
                        Observable.empty()
                    } else {
                        Effect.BracketSetRememberMe(action.name, action.email, action.rememberMe).toObservable()
                    }
                }
            }
        }

        /**
         * Fetches the episode's playback data together with its bracket match. Loading info is
         * always built from position zero, so a load starts at the beginning. Any failure is
         * mapped through getErrorEffect with the state captured when the action arrived.
         */
        private fun getBracketPlaybackData(episodeId: String,
                                           seriesId: String,
                                           state: BracketPlayerState): Observable<Effect> {
            return getBracketPlaybackData.execute(episodeId, seriesId)
                .subscribeOn(rxSchedulers.ioScheduler)
                .observeOn(rxSchedulers.uiScheduler)
                .map<Effect> { pair: Pair<EpisodePlaybackData, BracketMatch> ->
                    val episodePlaybackData: EpisodePlaybackData = pair.first
                    val bracketMatch: BracketMatch = pair.second
                    val loadingInfo = createLoadingInfoDelegate.createLoadingInfo(
                        episodePlaybackData = episodePlaybackData,
                        positionInMillis = 0L
                    )

                    Effect.FinishedLoadingBracketChoiceVideo(
                        episodeData = loadingInfo.episodeData,
                        videoPlaybackData = loadingInfo.videoPlaybackData,
                        nextVideoUrls = loadingInfo.nextVideoUrls,
                        bracketMatch = bracketMatch
                    )
                }.onErrorReturn { throwable ->
                    getErrorEffect(throwable, state)
                }
        }

        /**
         * Chooses between a blank form and one filled from saved info, based on the saved
         * rememberMe flag. In both branches the winner is the label of the match's first video,
         * and the final state is the match's state string.
         */
        @Suppress("DuplicatedCode")
        private fun getBracketEntryEffectObservable(
            state: BracketPlayerState.Playback
        ): Observable<Effect> {
            return getSavedBracketInfo.execute()
                .subscribeOn(rxSchedulers.ioScheduler)
                .observeOn(rxSchedulers.uiScheduler)
                .map { bracketInfo ->
                    if (!bracketInfo.rememberMe) Effect.BracketWinnerPicked(
                        savedName = "",
                        savedEmail = "",
                        rememberMe = false,
                        episodeId = state.episodeData.episode.id,
                        winner = state.bracketMatch.videos.first().label,
                        finalBracketState = state.bracketMatch.state
                    ) else Effect.BracketWinnerPicked(
                        savedName = bracketInfo.name,
                        savedEmail = bracketInfo.email,
                        rememberMe = true,
                        episodeId = state.episodeData.episode.id,
                        winner = state.bracketMatch.videos.first().label,
                        finalBracketState = state.bracketMatch.state
                    )
                }
        }

        /**
         * Keeps the current video index and instruction group, and takes the latest duration and
         * position from the report. The new decision state is computed from the previous one, the
         * video's place in the group and the reported position.
         */
        private fun createDecisionStateAndPlaybackData(state: BracketPlayerState.Playback, positionInMillis: Long, durationInMillis: Long): Pair<DecisionState, VideoPlaybackData> {
            val videoGroup = state.videoPlaybackData.instructionGroup
            val videoPlaybackData = VideoPlaybackData(
                currentVideoIndex = state.videoPlaybackData.currentVideoIndex,
                instructionGroup = videoGroup,
                durationInMillis = durationInMillis,
                currentPositionInMillis = positionInMillis,
            )
            val decisionState = createDecisionState(
                previousDecisionState = state.decisionState,
                videoDurationInMillis = durationInMillis,
                currentVideoIndex = state.videoPlaybackData.currentVideoIndex,
                instructionGroup = videoGroup,
                positionInMillis = positionInMillis
            )
            return decisionState to videoPlaybackData
        }

        /**
         * Without a connection, every error is recoverable. The playback snapshot is kept if the
         * state was Playback, and otherwise the fields are null. With a connection, only a socket
         * timeout during Playback is recoverable. Any other case is unrecoverable.
         */
        private fun getErrorEffect(throwable: Throwable, state: BracketPlayerState): Effect {
            return if (!networkMonitor.hasConnection()) {
                if (state is BracketPlayerState.Playback) {
                    Effect.RecoverableErrorEncountered(
                        episodeData = state.episodeData,
                        videoPlaybackData = state.videoPlaybackData,
                        bracketMatch = state.bracketMatch,
                        isNoNetworkError = true
                    )
                } else {
                    Effect.RecoverableErrorEncountered(
                        episodeData = null,
                        videoPlaybackData = null,
                        bracketMatch = null,
                        isNoNetworkError = true
                    )
                }
            } else {
                // For example, a connected timeout while loading by series from
                // InitializingBracket is not Playback, so it ends in UnrecoverableError.
                if (throwable.isSocketTimeout() && state is BracketPlayerState.Playback) {
                    Effect.RecoverableErrorEncountered(
                        episodeData = state.episodeData,
                        videoPlaybackData = state.videoPlaybackData,
                        bracketMatch = state.bracketMatch,
                        isNoNetworkError = false
                    )
                } else {
                    Effect.UnrecoverableErrorEncountered(throwable)
                }
            }
        }

        /**
         * Builds the effect that jumps back within the current instruction group to a computed
         * video and starts it at position zero, keeping the episode and match data as they are.
         */
        private fun getRestartBracketEffect(
            episodeData: EpisodeData,
            videoPlaybackData: VideoPlaybackData,
            bracketMatch: BracketMatch

        ): Effect {
            // The restart index counts back from the end of the group by the match's number of
            // non-round-start videos. For example, 5 videos with 2 such videos gives index 3.
            val nextIndex = videoPlaybackData.instructionGroup.videos.size.minus(bracketMatch.numberOfNonRoundStartVideos())
            val nextVideo = videoPlaybackData.instructionGroup.videos[nextIndex]
            // copy keeps the instruction group and last duration. Only the index and position
            // change.
            val nextVideoPlaybackData = videoPlaybackData.copy(
                currentVideoIndex = nextIndex,
                currentPositionInMillis = 0L
            )
            return Effect.FinishedLoadingBracketChoiceVideo(
                episodeData = episodeData,
                videoPlaybackData = nextVideoPlaybackData,
                nextVideoUrls = resolveNextVideoUrls(nextVideo, videoPlaybackData.instructionGroup, episodeData.episodePlaybackData.episodeInstructionGroups),
                bracketMatch = bracketMatch
            )
        }

        /**
         * The three progress action classes that are not logged.
         */
        private val actionsToIgnoreInLogging = setOf(Action.OnPlaying::class.java, Action.OnPaused::class.java, Action.OnBuffering::class.java)
    }

    // Applies each effect to the current state. Most Playback-only effects move to
    // UnrecoverableError when the state is not Playback, and most entry-form effects do the same
    // outside BracketEntry.
    private class PlayerReducer: Function2<BracketPlayerState, Effect, BracketPlayerState> {
        override fun invoke(state: BracketPlayerState, effect: Effect): BracketPlayerState {
            // Progress effects are left out of debug logging, matching the actor's filter.
            if (effect::class.java !in effectsToIgnoreInLogging) {
                Timber.d("Reducer: ${effect::class.java.simpleName} ${state::class.java.simpleName}")
            }
            return when (effect) {
                is Effect.PlaybackErrorEncountered -> {
                    if (state is BracketPlayerState.Playback) {
                        // The check is strictly greater than, so the counter can reach one above
                        // the constant before the next error fails. With a constant of N, the
                        // counter climbs from 0 to N+1, and error number N+2 in a row becomes
                        // unrecoverable.
                        if (state.numConsecutiveErrors > NUM_CONSECUTIVE_PLAYBACK_ERRORS_BEFORE_FAILURE) {
                            BracketPlayerState.UnrecoverableError(RuntimeException("Too many consecutive playback errors"))
                        } else {
                            // Still Playback after the increment, so PostProcessorImpl queues
                            // RestartPlayback.
                            state.copy(numConsecutiveErrors = state.numConsecutiveErrors + 1)
                        }

                    } else {
                        BracketPlayerState.UnrecoverableError(IllegalStateException("Received Playback Error while not in Playback State"))
                    }
                }
                is Effect.NetworkPlaybackErrorEncountered -> {
                    // A network failure during Playback marks playback as recoverable and resets
                    // the error counter. Network failures never count toward the consecutive-error
                    // limit.
                    if (state is BracketPlayerState.Playback) {
                        state.copy(
                            playbackState = PlaybackState.RecoverableError,
                            numConsecutiveErrors = 0
                        )
                    } else {
                        BracketPlayerState.UnrecoverableError(IllegalStateException("Received Network Playback Error while not in Playback State"))
                    }
                }
                is Effect.RecoverableErrorEncountered -> {
                    // Replaces any state with the snapshot from the effect, so a later
                    // LoadBySeries can restart from it.
                    BracketPlayerState.RecoverableError(
                        episodeData = effect.episodeData,
                        videoPlaybackData = effect.videoPlaybackData,
                        bracketMatch = effect.bracketMatch,
                        isNoNetworkError = effect.isNoNetworkError
                    )
                }
                is Effect.UnrecoverableErrorEncountered -> {
                    BracketPlayerState.UnrecoverableError(effect.throwable)
                }
                is Effect.StartedLoadingBracket -> {
                    BracketPlayerState.InitializingBracket
                }
                is Effect.FinishedLoadingBracketChoiceVideo -> {
                    // Every load or restart builds a new Playback state. The decision is hidden,
                    // play/pause is enabled, position is unset and the error counter is zero. The
                    // seek rule compares the current index with indexOfFirstNonRoundVideo. For
                    // example, if the first non-round video is at index 3, indices 0 to 2 get
                    // BracketReplayDisabled and index 3 or above gets Bracket.
                    BracketPlayerState.Playback(
                        episodeData = effect.episodeData,
                        videoPlaybackData = effect.videoPlaybackData,
                        decisionState = DecisionState.NotShowing,
                        playbackState = PlaybackState.Initializing(effect.nextVideoUrls),
                        bracketMatch = effect.bracketMatch,
                        playPauseState = PlayPauseState.Default,
                        seekState = if (effect.videoPlaybackData.currentVideoIndex < effect.bracketMatch.indexOfFirstNonRoundVideo()) {
                            SeekState.BracketReplayDisabled
                        } else {
                            SeekState.Bracket
                        }
                    )
                }
                is Effect.OnPlaying -> {
                    // A successful play report resets the consecutive-error counter. Buffering and
                    // pause reports leave it unchanged.
                    if (state !is BracketPlayerState.Playback) {
                        BracketPlayerState.UnrecoverableError(IllegalStateException())
                    } else {
                        state.copy(
                            videoPlaybackData = effect.videoPlaybackData,
                            decisionState = effect.decisionState,
                            playbackState = PlaybackState.Playing,
                            numConsecutiveErrors = 0
                        )
                    }
                }
                is Effect.OnBuffering -> {
                    if (state !is BracketPlayerState.Playback) {
                        BracketPlayerState.UnrecoverableError(IllegalStateException())
                    } else {
                        state.copy(
                            videoPlaybackData = effect.videoPlaybackData,
                            decisionState = effect.decisionState,
                            playbackState = PlaybackState.Buffering

                        )
                    }
                }
                is Effect.OnPaused -> {
                    if (state !is BracketPlayerState.Playback) {
                        BracketPlayerState.UnrecoverableError(IllegalStateException())
                    } else {
                        state.copy(
                            videoPlaybackData = effect.videoPlaybackData,
                            decisionState = effect.decisionState,
                            playbackState = PlaybackState.Paused
                        )
                    }
                }
                is Effect.UpdateDecision -> {
                    if (state !is BracketPlayerState.Playback) {
                        BracketPlayerState.UnrecoverableError(IllegalStateException())
                    } else {
                        // While a chosen answer is shown, both seeking and play/pause are
                        // disabled. The next load resets both.
                        state.copy(
                            decisionState = effect.decisionState,
                            seekState = SeekState.BracketReplayDisabled,
                            playPauseState = PlayPauseState.Disabled
                        )
                    }
                }
                is Effect.StartedResumingPlayback -> {
                    if (state !is BracketPlayerState.Playback) {
                        BracketPlayerState.UnrecoverableError(IllegalStateException())
                    } else {
                        // Resuming and Pausing are transitional playback states. The next progress
                        // report replaces them with Playing, Paused or Buffering.
                        state.copy(playbackState = PlaybackState.Resuming)
                    }
                }
                is Effect.StartedPausingPlayback -> {
                    if (state !is BracketPlayerState.Playback) {
                        BracketPlayerState.UnrecoverableError(IllegalStateException())
                    } else {
                        state.copy(playbackState = PlaybackState.Pausing)
                    }
                }
                is Effect.BracketWinnerPicked -> {
                    // Leaves playback for the entry form, filled with any saved name and email.
                    // The validation flags and loading start false.
                    BracketPlayerState.BracketEntry(
                        finalBracketState = effect.finalBracketState,
                        winner = effect.winner,
                        episodeId = effect.episodeId,
                        rememberMe = effect.rememberMe,
                        name = effect.savedName,
                        email = effect.savedEmail
                    )
                }
                is Effect.ReplayState -> {
                    // The state is returned unchanged so the news publisher can report the
                    // interaction.
                    state
                }
                Effect.WaitingForUserDecision -> {
                    if (state !is BracketPlayerState.Playback) {
                        BracketPlayerState.UnrecoverableError(IllegalStateException())
                    } else {
                        // Play/pause is disabled while a decision waits for an answer after the
                        // video has ended.
                        state.copy(playPauseState = PlayPauseState.Disabled)
                    }
                }
                is Effect.BracketSetRememberMe -> {
                    if (state is BracketPlayerState.BracketEntry) {
                        // The remember-me choice replaces both the form values and the flag used
                        // when posting.
                        state.copy(name = effect.name, email = effect.email, rememberMe = effect.rememberMe)
                    } else {
                        BracketPlayerState.UnrecoverableError(IllegalStateException("Remember Me received in state ${state::class.java.simpleName}"))
                    }
                }
                is Effect.BracketEntryInvalid -> {
                    if (state is BracketPlayerState.BracketEntry) {
                        // Keeps the typed values and shows which fields failed.
                        state.copy(name = effect.name, email = effect.email, nameInvalid = effect.nameInvalid, emailInvalid = effect.emailInvalid)
                    } else {
                        BracketPlayerState.UnrecoverableError(IllegalStateException("BracketEntryInvalid received in state ${state::class.java.simpleName}"))
                    }
                }
                is Effect.BracketSignUpPosting -> {
                    if (state is BracketPlayerState.BracketEntry) {
                        // Marks the form as loading while the post runs.
                        state.copy(name = effect.name, email = effect.email, loading = true)
                    } else {
                        BracketPlayerState.UnrecoverableError(IllegalStateException("BracketSignUpPosting received in state ${state::class.java.simpleName}"))
                    }
                }
                Effect.BracketEntryComplete -> {
                    if (state is BracketPlayerState.BracketEntry) {
                        // Completion is accepted only from the entry form. The same rule applies
                        // whether it comes from a real post or from OnTestSignUp.
                        BracketPlayerState.BracketEntryComplete
                    } else {
                        BracketPlayerState.UnrecoverableError(IllegalStateException("BracketEntryComplete received in state ${state::class.java.simpleName}"))
                    }
                }
                // This applies in any state, with no state check.
                Effect.StartedPostingResults -> BracketPlayerState.PostingBracketResults
                is Effect.BracketEntryError -> {
                    if (state is BracketPlayerState.BracketEntry) {
                        // A failed post keeps the typed values and clears loading so the form can
                        // be submitted again.
                        state.copy(loading = false)
                    } else {
                        BracketPlayerState.UnrecoverableError(IllegalStateException("BracketEntryError received in state ${state::class.java.simpleName}"))
                    }
                }
                is Effect.StartShowingNextSeriesPrompt -> {
                    BracketPlayerState.OfferingNextSeries(effect.currentSeriesId)
                }
                is Effect.StopPlayer -> {
                    // Stopping outside Playback leaves the state as is. Inside Playback it stops
                    // the player, hides any decision, re-enables play/pause and disables seeking.
                    if (state !is BracketPlayerState.Playback) {
                        state
                    } else {
                        state.copy(
                            playbackState = PlaybackState.Stopped,
                            playPauseState = PlayPauseState.Default,
                            decisionState = DecisionState.NotShowing,
                            seekState = SeekState.BracketReplayDisabled
                        )
                    }
                }
            }
        }
        /**
         * The three progress effect classes that are not logged.
         */
        private val effectsToIgnoreInLogging = setOf(Effect.OnPlaying::class.java, Effect.OnPaused::class.java, Effect.OnBuffering::class.java)
    }
}
