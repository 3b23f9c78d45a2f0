/*
 * Runs the episode player as an MVICore BaseFeature. Public calls become wishes, wishToAction
 * turns them into actions, PlayerActor turns each action and the current state into a stream of
 * effects, and PlayerReducer folds each effect into a new DefaultPlayerState. PostProcessorImpl
 * sees each action, effect and resulting state, and may send one follow-up action; that is how
 * watched positions are saved while playing and how a playback error leads to a restart. The actor
 * loads episode and series data and writes watched positions on the io scheduler, then hands
 * effects back on the ui scheduler. Playback is the state that holds the loaded episode and video
 * position, and most player events are only acted on in it.
 */
package tv.galvelor.ui.player

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.math.abs
import timber.log.Timber
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.GetEpisodePlaybackData
import tv.galvelor.model.instuction.Instruction
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.series.GetSeriesAndEpisode
import tv.galvelor.model.series.Series
import tv.galvelor.model.watched.GetAllWatchedPositions
import tv.galvelor.model.watched.GetWatchedPositionsForSeries
import tv.galvelor.model.watched.UpdateWatchedPosition
import tv.galvelor.model.watched.WatchedPositionConstants
import tv.galvelor.ui.player.DefaultPlayerFeature.Action
import tv.galvelor.ui.player.DefaultPlayerFeature.DefaultPlayerState
import tv.galvelor.ui.player.DefaultPlayerFeature.DefaultPlayerState.Playback
import tv.galvelor.ui.player.DefaultPlayerFeature.Effect
import tv.galvelor.ui.player.DefaultPlayerFeature.News
import tv.galvelor.util.NetworkMonitor

/**
 * Each instance starts in Loading and builds its own actor, reducer and post-processor. The
 * CreateLoadingInfoDelegate is created here rather than injected, so every feature has its own.
 * The PlayerFeature methods below only wrap their arguments in a wish and pass it to accept, so
 * all behaviour lives in the actor, reducer and post-processor.
 */
class DefaultPlayerFeature @Inject constructor(
    rxSchedulers: RxSchedulers,
    getEpisodePlaybackData: GetEpisodePlaybackData,
    getAllWatchedPositions: GetAllWatchedPositions,
    getWatchedPositionsForSeries: GetWatchedPositionsForSeries,
    getSeries: GetSeries,
    getSeriesAndEpisode: GetSeriesAndEpisode,
    updateWatchedPosition: UpdateWatchedPosition,
    networkMonitor: NetworkMonitor
) : BaseFeature<
    Wish,
    Action,
    Effect,
    DefaultPlayerState,
    News>(
    initialState = DefaultPlayerState.Loading,
    actor = PlayerActor(
        getEpisodePlaybackData,
        getAllWatchedPositions,
        getWatchedPositionsForSeries,
        getSeries,
        getSeriesAndEpisode,
        updateWatchedPosition,
        rxSchedulers,
        CreateLoadingInfoDelegate(),
        networkMonitor
    ),
    reducer = PlayerReducer(),
    postProcessor = PostProcessorImpl(),
    wishToAction = ::wishToAction,
    newsPublisher = DefaultPlayerNews
),
    PlayerFeature {

    /**
     * positionInMillis is the start position handed to createLoadingInfo as given. LoadBySeries
     * instead works out the episode and position from the saved watch history.
     */
    override fun loadEpisode(episodeId: String, seriesId: String, positionInMillis: Long) {
        accept(Wish.LoadEpisode(episodeId, seriesId, positionInMillis))
    }

    /**
     * Chooses the episode of the series and the start position from the saved watched positions;
     * the LoadBySeries branch of PlayerActor holds the rules.
     */
    override fun loadBySeries(seriesId: String) {
        accept(Wish.LoadBySeries(seriesId))
    }

    /**
     * In Playback this stops the player but keeps the episode data, so restartPlayback can still
     * reload it afterwards.
     */
    override fun onStop() {
        accept(Wish.OnStop)
    }

    /**
     * Only acted on in Playback; it rebuilds Playback for the same episode and position.
     */
    override fun restartPlayback() {
        accept(Wish.RestartPlayback)
    }

    /**
     * The player callbacks carry duration and position. In Playback they refresh VideoPlaybackData
     * and the decision state; in any other state they move the feature to UnrecoverableError.
     */
    override fun onVideoBuffering(durationInMillis: Long, currentPositionInMillis: Long) {
        accept(Wish.OnBuffering(durationInMillis, currentPositionInMillis))
    }

    /**
     * Besides updating the position, OnPlaying resets the consecutive error count and, for a
     * non-interactive series, makes the post-processor ask for the watched position to be saved.
     */
    override fun onPlaying(durationInMillis: Long, currentPositionInMillis: Long) {
        accept(Wish.OnPlaying(durationInMillis, currentPositionInMillis))
    }

    override fun onVideoPaused(durationInMillis: Long, currentPositionInMillis: Long) {
        accept(Wish.OnPaused(durationInMillis, currentPositionInMillis))
    }

    /**
     * Leads to the next video of the group, the group an answer points to, a next-episode prompt
     * or a prompt about another series, as worked out in the OnVideoEnded branch.
     */
    override fun onVideoEnded() {
        accept(Wish.OnVideoEnded)
    }

    /**
     * The index is stored only while a decision is showing; when the video ends it chooses which
     * answer's next instruction is loaded.
     */
    override fun onAnswerChosen(answerIndex: Int) {
        accept(Wish.SetAnswer(answerIndex))
    }

    override fun onPlayerInteraction() {
        accept(Wish.OnPlayerInteraction)
    }

    override fun onOverlayInteraction() {
        accept(Wish.OnOverlayInteraction)
    }

    override fun onOrientationChanged() {
        accept(Wish.OnOrientationChanged)
    }

    override fun resumePlayback() {
        accept(Wish.ResumePlayback)
    }

    override fun pausePlayback() {
        accept(Wish.PausePlayback)
    }

    override fun seekBy(millis: Long) {
        accept(Wish.SeekBy(millis))
    }

    /**
     * With a network connection the error is counted and a restart follows; without one Playback
     * stays but its playback state becomes RecoverableError.
     */
    override fun onPlayerError(throwable: Throwable) {
        accept(Wish.OnPlaybackError(throwable))
    }

    /**
     * Handled exactly like pausePlayback: StartedPausingPlayback in Playback, nothing in other
     * states.
     */
    override fun onAudioFocusLoss() {
        accept(Wish.OnAudioFocusLoss)
    }

    /**
     * Moves one place in the series' episode id list; at the end of the list nothing is emitted.
     */
    override fun skipToNext() {
        accept(Wish.SkipToNext)
    }

    override fun skipToPrevious() {
        accept(Wish.SkipToPrevious)
    }

    /**
     * The actor's input: one action per wish, plus UpdateWatchedPosition, which PostProcessorImpl
     * sends rather than any of the listed wishToAction branches.
     */
    sealed class Action {

        data class LoadEpisode(
            val episodeId: String,
            val seriesId: String,
            val positionInMillis: Long
        ) : Action()

        data class LoadBySeries(val seriesId: String) : Action()

        data class OnBuffering(val durationInMillis: Long, val positionInMillis: Long) : Action()
        data class OnPlaying(val durationInMillis: Long, val positionInMillis: Long) : Action()
        data class OnPaused(val durationInMillis: Long, val positionInMillis: Long) : Action()

        data class SetAnswer(val answerIndex: Int) : Action()

        data class SeekBy(val millis: Long) : Action()

        object OnVideoEnded : Action()

        object ResumePlayback : Action()
        object PausePlayback : Action()
        object OnPlayerInteraction : Action()
        object OnOverlayInteraction : Action()

        object OnOrientationChanged : Action()

        object OnStop : Action()
        object OnAudioFocusLost : Action()
        object RestartPlayback : Action()

        data class OnPlaybackError(val throwable: Throwable) : Action()

        /**
         * Carries everything the write needs, so the actor does not read these values from the
         * state; episodes is the series' list of episode ids.
         */
        data class UpdateWatchedPosition(
            val episodeId: String,
            val seriesId: String,
            val episodes: List<String>,
            val durationInMillis: Long,
            val positionInMillis: Long
        ) : Action()

        object SkipToNext : Action()
        object SkipToPrevious : Action()
    }

    /**
     * Maps one action and the current state to effects. Loads and writes subscribe on the io
     * scheduler and deliver on the ui scheduler. Load failures are turned into error effects
     * through getErrorEffect, so a failure ends in an error state instead of an error on the
     * stream.
     */
    internal class PlayerActor(
        internal val getEpisodePlaybackData: GetEpisodePlaybackData,
        private val getAllWatchedPositions: GetAllWatchedPositions,
        private val getWatchedPositionsForSeries: GetWatchedPositionsForSeries,
        internal val getSeries: GetSeries,
        internal val getSeriesAndEpisode: GetSeriesAndEpisode,
        private val updateWatchedPosition: UpdateWatchedPosition,
        internal val rxSchedulers: RxSchedulers,
        internal val createLoadingInfoDelegate: CreateLoadingInfoDelegate,
        private val networkMonitor: NetworkMonitor
    ) : Actor<DefaultPlayerState, Action, Effect> {

        /**
         * Actions of these exact classes are not logged by invoke; the check compares classes, not
         * subtypes.
         */
        private val actionsToIgnoreInLogging = setOf<Class<out Action>>(
            Action.UpdateWatchedPosition::class.java,
            Action.OnPlaying::class.java
        )

        /**
         * Returns an empty stream, a single effect or an asynchronous load. The when is an
         * expression over the sealed Action, so a new Action subtype will not compile until a
         * branch is added here.
         */
        override fun invoke(state: DefaultPlayerState, action: Action): Observable<out Effect> {
            if (!actionsToIgnoreInLogging.contains(action::class.java)) {
                Timber.d("Action: ${action::class.java.simpleName} ${state::class.java.simpleName}")
            }

            return when (action) {
                is Action.LoadEpisode -> {
                    // Opens the requested episode at the given position. createLoadingInfo turns
                    // the playback data into the episode data, the video position and the next
                    // video URLs that FinishedLoadingMetadata carries.
                    getEpisodePlaybackData.execute(
                        action.episodeId,
                        action.seriesId
                    )
                        .subscribeOn(rxSchedulers.ioScheduler)
                        .observeOn(rxSchedulers.uiScheduler)
                        .map<Effect> { episodePlaybackData ->
                            createLoadingInfoDelegate.createLoadingInfo(
                                episodePlaybackData,
                                action.positionInMillis
                            ).let {
                                Effect.FinishedLoadingMetadata(
                                    it.episodeData,
                                    it.videoPlaybackData,
                                    it.nextVideoUrls
                                )
                            }
                        }
                        .onErrorReturn {
                            getErrorEffect(it)
                        }
                }
                is Action.LoadBySeries -> {
                    // Only the first of the series' watched positions is used. If it is nearly
                    // finished, the next episode plays from 0; if not, the same episode resumes at
                    // its saved position; if there are no entries, the first episode plays from 0.
                    getWatchedPositionsForSeries.execute(action.seriesId)
                        .subscribeOn(rxSchedulers.ioScheduler)
                        .flatMap { watchedPositions ->
                            if (watchedPositions.isNotEmpty()) {
                                // watched episode for this series, resume where they were
                                val (lastWatchedEpisodeId, durationMs, positionMs) = watchedPositions.first().let { Triple(it.episodeId, it.durationInMillis, it.positionInMillis) }
                                // Example: episodes [a, b, c] with b nearly done gives c; with c
                                // nearly done there is no index 3, so c is replayed from 0. An id
                                // missing from the list has indexOf -1, so index 0, the first
                                // episode, is loaded. With durationMs 0, a positive position
                                // divides to infinity and counts as nearly done, while 0/0 is NaN
                                // and does not.
                                if (isNearlyCompleted(durationMs, positionMs)) {
                                    // if near episode end, play the episode after the last one
                                    getSeries.execute(action.seriesId)
                                        .map { it.valueOrThrow }
                                        .flatMap { series ->
                                            val nextEpisodeId = series.episodes
                                                .getOrNull(series.episodes.indexOf(lastWatchedEpisodeId) + 1)
                                                ?: lastWatchedEpisodeId
                                            // Errors from this inner load become effects here;
                                            // errors from getSeries, including valueOrThrow, go to
                                            // the outer onErrorReturn.
                                            getEpisodePlaybackData.execute(
                                                nextEpisodeId,
                                                action.seriesId
                                            )
                                                .subscribeOn(rxSchedulers.ioScheduler)
                                                .observeOn(rxSchedulers.uiScheduler)
                                                .map<Effect> {
                                                    createLoadingInfoDelegate.createLoadingInfo(it, 0L).let { loadingInfo ->
                                                        Effect.FinishedLoadingMetadata(
                                                            loadingInfo.episodeData,
                                                            loadingInfo.videoPlaybackData,
                                                            loadingInfo.nextVideoUrls
                                                        )
                                                    }
                                                }
                                                .onErrorReturn { getErrorEffect(it) }
                                        }
                                } else {
                                    // not near episode end, proceed to watching
                                    getEpisodePlaybackData.execute(
                                        lastWatchedEpisodeId,
                                        action.seriesId
                                    )
                                        .subscribeOn(rxSchedulers.ioScheduler)
                                        .observeOn(rxSchedulers.uiScheduler)
                                        .map<Effect> {
                                            // positionMs is the saved position, so playback
                                            // resumes where the last saved report left it.
                                            createLoadingInfoDelegate.createLoadingInfo(
                                                it,
                                                positionMs
                                            ).let { loadingInfo ->
                                                Effect.FinishedLoadingMetadata(
                                                    loadingInfo.episodeData,
                                                    loadingInfo.videoPlaybackData,
                                                    loadingInfo.nextVideoUrls
                                                )
                                            }
                                        }
                                        .onErrorReturn { getErrorEffect(it) }
                                }
                            } else {
                                // no watches for this series yet, play its first episode from the start
                                getSeries.execute(action.seriesId)
                                    .flatMap(SeriesFirstEpisodeLookup(WatchedPositionsMapper(this, action)))
                                    .map { it.first }
                                    .subscribeOn(rxSchedulers.ioScheduler)
                                    .observeOn(rxSchedulers.uiScheduler)
                                    .map<Effect> {
                                        // The first component of the SeriesFirstEpisodeLookup
                                        // result is used as the playback data and is opened at 0L.
                                        createLoadingInfoDelegate.createLoadingInfo(it, 0L).let { loadingInfo ->
                                            Effect.FinishedLoadingMetadata(
                                                loadingInfo.episodeData,
                                                loadingInfo.videoPlaybackData,
                                                loadingInfo.nextVideoUrls
                                            )
                                        }
                                    }
                                    .onErrorReturn {
                                        getErrorEffect(it)
                                    }
                            }
                        }
                        .observeOn(rxSchedulers.uiScheduler)
                        .onErrorReturn { getErrorEffect(it) }
                }
                is Action.OnBuffering -> {
                    // A buffering report in Playback refreshes the video position and the decision
                    // state; the episode data is taken from the state as it is.
                    val effect = if (state is Playback) {
                        val (decisionState, decisionCandidateVideoPlaybackData) = createDecisionStateAndPlaybackData(
                            state,
                            action.positionInMillis,
                            action.durationInMillis
                        )

                        Effect.OnBuffering(
                            episodeData = state.episodeData,
                            videoPlaybackData = decisionCandidateVideoPlaybackData,
                            decisionState = decisionState
                        )
                    } else {
                        // Outside Playback the problem is logged and the effect moves the feature
                        // to UnrecoverableError.
                        val exception =
                            IllegalStateException("OnVideoBuffering and we got an unexpected state of ${state::class.java.simpleName}")
                        Timber.e(exception.localizedMessage)
                        Effect.UnrecoverableErrorEncountered(exception)
                    }

                    Observable.just(effect)
                }
                is Action.OnPlaying -> {
                    // Built the same way as buffering; the reducer also recomputes positionState
                    // and resets numConsecutiveErrors for this effect.
                    val effect = if (state is Playback) {
                        val (decisionState, decisionCandidateVideoPlaybackData) = createDecisionStateAndPlaybackData(
                            state,
                            action.positionInMillis,
                            action.durationInMillis
                        )

                        Effect.OnPlaying(
                            episodeData = state.episodeData,
                            videoPlaybackData = decisionCandidateVideoPlaybackData,
                            decisionState = decisionState
                        )
                    } else {
                        // Unlike buffering, an OnPlaying report outside Playback is not logged
                        // before it becomes UnrecoverableErrorEncountered.
                        Effect.UnrecoverableErrorEncountered(IllegalStateException())
                    }

                    Observable.just(effect)
                }
                is Action.OnPaused -> {
                    val effect = if (state is Playback) {
                        val (decisionState, decisionCandidateVideoPlaybackData) = createDecisionStateAndPlaybackData(
                            state,
                            action.positionInMillis,
                            action.durationInMillis
                        )
                        Effect.OnPaused(
                            episodeData = state.episodeData,
                            videoPlaybackData = decisionCandidateVideoPlaybackData,
                            decisionState = decisionState
                        )
                    } else {
                        Effect.UnrecoverableErrorEncountered(IllegalStateException())
                    }
                    Observable.just(effect)
                }
                is Action.SetAnswer -> {
                    // Both Showing subtypes match here, so choosing again replaces an answer that
                    // was already chosen.
                    val effect =
                        if (state is Playback && state.decisionState is DecisionState.Showing) {
                            // ShowingAnswer keeps the decision instruction and millisSinceStart of
                            // the current decision and records the chosen index.
                            val answer = DecisionState.Showing.ShowingAnswer(
                                state.decisionState.decisionInstruction,
                                state.decisionState.millisSinceStart,
                                action.answerIndex
                            )
                            Effect.UpdateDecision(
                                state.episodeData,
                                answer
                            )
                        } else {
                            // Answering with no decision on screen, or outside Playback, ends in
                            // UnrecoverableError.
                            Effect.UnrecoverableErrorEncountered(IllegalStateException())
                        }

                    // return leaves invoke at once with the same value the branch would give as
                    // the when's result.
                    return Observable.just(effect)
                }
                Action.OnVideoEnded -> {
                    if (state is Playback) {
                        // A non-interactive series is saved as watched with position equal to
                        // duration, so its ratio in isNearlyCompleted is 1. An interactive series
                        // saves nothing here.
                        val markWatchedCompletable = if (!state.episodeData.series.isInteractive) {
                            updateWatchedPosition.execute(
                                episodeId = state.episodeData.episode.id,
                                seriesId = state.episodeData.series.id,
                                episodes = state.episodeData.series.episodes,
                                durationInMillis = state.videoPlaybackData.durationInMillis,
                                positionInMillis = state.videoPlaybackData.durationInMillis
                            )
                        } else {
                            Completable.complete()
                        }

                        // A decision on screen loads the group its answer points to; otherwise a
                        // group with more videos plays its next one; otherwise the episode is over
                        // and the next episode or another series is offered.
                        val effectObservable = if (state.decisionState is DecisionState.Showing) {
                            // A viewer who never answered is still on ShowingDecision, so answer 0
                            // is taken.
                            val answerIndex: Int = when (val decisionState: DecisionState.Showing = state.decisionState) {
                                is DecisionState.Showing.ShowingDecision -> 0
                                is DecisionState.Showing.ShowingAnswer -> decisionState.answerIndex
                            }

                            // The answer's nextInstruction is matched against instructionIndex of
                            // the episode's groups. Example: an answer whose nextInstruction is 7
                            // loads the group with instructionIndex 7 from its first video at 0;
                            // with no such group the result is UnrecoverableErrorEncountered.
                            state.decisionState.decisionInstruction
                                .answers[answerIndex]
                                .nextInstruction.let { nextInstructionIndex ->
                                    state.episodeData.episodePlaybackData.episodeInstructionGroups
                                        .firstOrNull { it.instructionIndex == nextInstructionIndex }
                                        ?.let {
                                            // The new VideoPlaybackData keeps the ended video's
                                            // durationInMillis until the next player callback
                                            // reports the new one.
                                            val video: Instruction.Video = it.videos.first()

                                            Effect.FinishedLoadingMetadata(
                                                episodeData = state.episodeData,
                                                videoPlaybackData = VideoPlaybackData(
                                                    currentVideoIndex = 0,
                                                    instructionGroup = it,
                                                    durationInMillis = state.videoPlaybackData.durationInMillis,
                                                    currentPositionInMillis = 0L
                                                ),
                                                nextVideoUrls = resolveNextVideoUrls(
                                                    currentVideoInstruction = video,
                                                    currentInstructionGroup = it,
                                                    instructionGroups =
                                                    state.episodeData.episodePlaybackData.episodeInstructionGroups
                                                )
                                            ).toObservable()
                                        }
                                        ?: Effect.UnrecoverableErrorEncountered(
                                            IllegalArgumentException(
                                                "Couldn't find an instruction for the answer"
                                            )
                                        ).toObservable()
                                }
                        } else if (!state.videoPlaybackData.instructionGroup.isLastVideoIndex(state.videoPlaybackData.currentVideoIndex)) {
                            // A group of several videos plays them in turn, each from 0, before
                            // its decision or the episode's end.
                            val group = state.videoPlaybackData.instructionGroup
                            // Example: in a group of three videos, index 1 moves to 2;
                            // isLastVideoIndex(2) then holds, so the next end goes to the
                            // episode-end branch.
                            val nextIndex = state.videoPlaybackData.currentVideoIndex + 1
                            Effect.FinishedLoadingMetadata(
                                episodeData = state.episodeData,
                                videoPlaybackData = VideoPlaybackData(nextIndex, group, state.videoPlaybackData.durationInMillis, 0L),
                                nextVideoUrls = resolveNextVideoUrls(group.videos[nextIndex], group, state.episodeData.episodePlaybackData.episodeInstructionGroups)
                            ).toObservable()
                        } else {
                            val episodeData = state.episodeData

                            // The next episode is the one after the current one in seriesEpisodes.
                            // Example: [e1, e2, e3] with e2 gives e3, and with e3 there is none,
                            // so watch history is consulted.
                            val nextEpisode = if (episodeData.seriesEpisodes.indexOf(episodeData.episode) < (episodeData.seriesEpisodes.size - 1)) {
                                episodeData.seriesEpisodes[episodeData.seriesEpisodes.indexOf(
                                    episodeData.episode
                                ) + 1]
                            } else null

                            if (nextEpisode != null) {
                                Effect.StartShowingNextEpisodePrompt(
                                    series = state.episodeData.series,
                                    nextEpisode = nextEpisode,
                                    seriesEpisodes = episodeData.seriesEpisodes,
                                    currentEpisode = episodeData.episode
                                ).toObservable()
                            } else {
                                // None of the watched positions: the current video is reloaded
                                // with no next URLs. Otherwise the last entry of all watched
                                // positions decides which prompt is shown.
                                getAllWatchedPositions.execute()
                                    .flatMap { allWatchedPositions ->
                                        // let's see if anything else is being watched
                                        if (allWatchedPositions.isEmpty()) {
                                            // no other series, nothing to watch
                                            Observable.just<Effect>(
                                                Effect.FinishedLoadingMetadata(
                                                    state.episodeData,
                                                    state.videoPlaybackData,
                                                    emptyList()
                                                )
                                            )
                                        } else {
                                            // The last entry is taken here, while LoadBySeries
                                            // takes the first entry of one series.
                                            val lastWatchedPosition = allWatchedPositions.last()
                                            getSeries.execute(lastWatchedPosition.seriesId)
                                                .map { it.valueOrThrow }
                                                .flatMap { nextWatchedSeries ->
                                                    getSeriesAndEpisode.execute(nextWatchedSeries.id, lastWatchedPosition.episodeId)
                                                        .map<Effect> {
                                                            // valueOrThrow throws when the series or episode is
                                                            // missing; onErrorReturn below turns that into an
                                                            // error effect.
                                                            val (continueSeries, continueEpisode) = it.first.valueOrThrow to it.second.valueOrThrow

                                                            // Not nearly finished: offer to continue that
                                                            // episode at its saved position and duration. Nearly
                                                            // finished: offer another series, passing the id of
                                                            // the series that just ended.
                                                            if (!isNearlyCompleted(
                                                                    lastWatchedPosition.durationInMillis,
                                                                    lastWatchedPosition.positionInMillis
                                                                )
                                                            ) {
                                                                Effect.StartShowingContinueSeriesPrompt(
                                                                    series = continueSeries,
                                                                    episode = continueEpisode,
                                                                    positionMs = lastWatchedPosition.positionInMillis,
                                                                    durationMs = lastWatchedPosition.durationInMillis
                                                                )
                                                            } else {
                                                                Effect.StartShowingNextSeriesPrompt(state.episodeData.series.id)
                                                            }
                                                        }
                                                }
                                        }
                                    }
                            }
                        }

                        // andThen holds every effect back until the watched write completes, and a
                        // failed write replaces them with an error effect. The prompt lookups
                        // above subscribe only after the write.
                        markWatchedCompletable.andThen(effectObservable)
                            .subscribeOn(rxSchedulers.ioScheduler)
                            .observeOn(rxSchedulers.uiScheduler)
                            .onErrorReturn { getErrorEffect(it) }

                    } else {
                        // OnVideoEnded outside Playback is logged and ends in UnrecoverableError.
                        val exception =
                            IllegalStateException("onVideoEnded and we got an unexpected state of ${state::class.java.simpleName}")
                        Timber.e(exception)
                        Effect.UnrecoverableErrorEncountered(exception).toObservable()
                    }
                }
                is Action.OnPlayerInteraction, is Action.OnOverlayInteraction -> {
                    // Every playback state emits ReplayState, and the branches are the same.
                    // ReplayState leaves the state as it is, but the news publisher is only called
                    // for an emitted effect, so it is what lets DefaultPlayerNews see this action.
                    // Outside Playback nothing is emitted, so no news follows.
                    if (state is Playback) {
                        when (state.playbackState) {
                            is PlaybackState.Playing -> Effect.ReplayState.toObservable()
                            is PlaybackState.Paused -> Effect.ReplayState.toObservable()
                            else -> Effect.ReplayState.toObservable()
                        }
                    } else {
                        Observable.empty()
                    }
                }

                is Action.OnOrientationChanged -> Effect.ReplayState.toObservable()
                // Like a pause, a resume is only acted on during Playback.
                Action.ResumePlayback -> if (state is Playback) Effect.StartedResumingPlayback.toObservable() else Observable.empty()
                // Only emits in Playback; the reducer then sets playbackState to Pausing.
                Action.PausePlayback -> {
                    if (state is Playback) {
                        Effect.StartedPausingPlayback.toObservable()
                    } else {
                        Observable.empty()
                    }
                }

                is Action.SeekBy -> {
                    // ReplayState leaves state unchanged; DefaultPlayerNews turns the seek into
                    // news that the player acts on.
                    Effect.ReplayState.toObservable()
                }

                is Action.OnPlaybackError -> {
                    // The connection is checked when the error arrives. With one,
                    // PlaybackErrorEncountered also makes the post-processor send RestartPlayback
                    // if the reduced state is still Playback.
                    when {
                        networkMonitor.hasConnection() -> Effect.PlaybackErrorEncountered(action.throwable)
                        else -> Effect.NetworkPlaybackErrorEncountered
                    }.toObservable()
                }
                is Action.UpdateWatchedPosition -> {
                    // The state here already has the position from the OnPlaying that led to this
                    // action. Example: lastReportedPosition 5000 and position 5800 differ by 800
                    // and are skipped; at 6200 the gap is 1200 and the write runs. After a load
                    // lastReportedPosition is 0, so a resume at 30000 is written at once.
                    if (state is Playback &&
                        abs(state.lastReportedPosition - state.videoPlaybackData.currentPositionInMillis) > 1000
                        // only report once the position moved by more than a second
                    ) {
                        // UpdatedWatchPosition is emitted first through startWith, so
                        // lastReportedPosition moves on even if the write fails; onErrorComplete
                        // swallows write errors, which then emit nothing.
                        updateWatchedPosition.execute(
                            episodeId = action.episodeId,
                            seriesId = action.seriesId,
                            episodes = action.episodes,
                            durationInMillis = action.durationInMillis,
                            positionInMillis = action.positionInMillis
                        )
                            .onErrorComplete()
                            .subscribeOn(rxSchedulers.ioScheduler)
                            .observeOn(rxSchedulers.uiScheduler)
                            .startWith(
                                Effect.UpdatedWatchPosition(
                                    episodeId = action.episodeId,
                                    durationInMillis = action.durationInMillis,
                                    positionInMillis = action.positionInMillis
                                ).toObservable()
                            )
                    } else {
                        Observable.empty()
                    }
                }
                // Losing audio focus pauses exactly like PausePlayback.
                Action.OnAudioFocusLost -> {
                    if (state is Playback) {
                        Effect.StartedPausingPlayback.toObservable()
                    } else {
                        Observable.empty()
                    }
                }
                // StopPlayer keeps the episode data in Playback, so a later RestartPlayback still
                // finds the episode to reload.
                Action.OnStop -> {
                    if (state is Playback) {
                        Effect.StopPlayer.toObservable()
                    } else {
                        Observable.empty()
                    }
                }

                Action.RestartPlayback -> {
                    if (state is Playback) {
                        // A restart reloads the current episode and position through a fresh
                        // Playback. This resets the decision and position state, keeps the error
                        // count, and the restart has no next URLs.
                        Effect.FinishedLoadingMetadata(
                            episodeData = state.episodeData,
                            videoPlaybackData = state.videoPlaybackData,
                            nextVideoUrls = emptyList()
                        ).toObservable()
                    } else {
                        Observable.empty()
                    }
                }
                // Uses the series' list of episode ids, not seriesEpisodes. Example: ids [a, b, c]
                // at b skips to c and at c emits nothing. An id not in the list has indexOf -1, so
                // it skips to the first id.
                Action.SkipToNext -> {
                    if (state is Playback) {
                        val episodeData = state.episodeData
                        val currentEpisodeIndex =
                            episodeData.series.episodes.indexOf(episodeData.episode.id)
                        if (currentEpisodeIndex < episodeData.series.episodes.size - 1) {
                            Effect.SkipToEpisode(
                                state.episodeData.series.id,
                                state.episodeData.series.episodes[currentEpisodeIndex + 1]
                            ).toObservable()
                        } else {
                            Observable.empty()
                        }
                    } else {
                        Observable.empty()
                    }
                }
                // At the first id, or with an id not in the list (indexOf -1), nothing is emitted.
                Action.SkipToPrevious -> {
                    if (state is Playback) {
                        val episodeData = state.episodeData
                        val currentEpisodeIndex =
                            episodeData.series.episodes.indexOf(episodeData.episode.id)
                        if (currentEpisodeIndex > 0) {
                            Effect.SkipToEpisode(
                                state.episodeData.series.id,
                                state.episodeData.series.episodes[currentEpisodeIndex - 1]
                            ).toObservable()
                        } else {
                            Observable.empty()
                        }
                    } else {
                        Observable.empty()
                    }
                }
            }
        }

        /**
         * Shared by buffering, playing and paused. The old decision state, the reported duration
         * and position, and the current video index and group go to createDecisionState. The
         * VideoPlaybackData is rebuilt with the reported duration and position, keeping the video
         * index and group.
         */
        private fun createDecisionStateAndPlaybackData(
            state: Playback,
            positionInMillis: Long,
            durationInMillis: Long
        ): Pair<DecisionState, VideoPlaybackData> {
            val currentInstructionGroup = state.videoPlaybackData.instructionGroup

            // maybe update the decision state if we are showing an interactive prompt
            val decisionState: DecisionState = createDecisionState(
                state.decisionState,
                durationInMillis,
                state.videoPlaybackData.currentVideoIndex,
                currentInstructionGroup,
                positionInMillis
            )

            val decisionCandidateVideoPlaybackData = VideoPlaybackData(
                currentVideoIndex = state.videoPlaybackData.currentVideoIndex,
                instructionGroup = currentInstructionGroup,
                durationInMillis = durationInMillis,
                currentPositionInMillis = positionInMillis
            )

            return Pair(decisionState, decisionCandidateVideoPlaybackData)
        }

        /**
         * The connection is checked when the error is mapped. Offline gives
         * NetworkErrorEncountered, which drops the throwable; online keeps it in
         * UnrecoverableErrorEncountered. Either one replaces the whole state in the reducer.
         */
        internal fun getErrorEffect(throwable: Throwable) = if (networkMonitor.hasConnection()) {
            Effect.UnrecoverableErrorEncountered(throwable)
        } else {
            Effect.NetworkErrorEncountered
        }

        /**
         * The same rule as WatchedPosition.isFinished with PERCENTAGE_BEFORE_FINISHED.
         */
        private fun isNearlyCompleted(durationMs: Long, positionMs: Long) =
            positionMs.toDouble() / durationMs >= WatchedPositionConstants.PERCENTAGE_BEFORE_FINISHED
    }

    /**
     * Effects are the actor's results, each reduced in turn by PlayerReducer; toObservable wraps
     * one as a single-item stream for the actor's branches.
     */
    sealed class Effect {
        fun toObservable() = Observable.just(this)

        /**
         * The reducer only counts this effect; the post-processor checks its type to send a
         * restart.
         */
        data class PlaybackErrorEncountered(val throwable: Throwable): Effect()
        /**
         * Without a connection, Playback stays and its playbackState becomes RecoverableError.
         */
        object NetworkPlaybackErrorEncountered : Effect()
        /**
         * Any load error while offline; the reducer replaces the whole state with NetworkError.
         */
        object NetworkErrorEncountered : Effect()
        data class UnrecoverableErrorEncountered(val throwable: Throwable) : Effect()
        /**
         * Always starts a fresh Playback; nextVideoUrls go into PlaybackState.Initializing.
         */
        data class FinishedLoadingMetadata(
            val episodeData: EpisodeData,
            val videoPlaybackData: VideoPlaybackData,
            val nextVideoUrls: List<String>
        ) : Effect()

        data class OnBuffering(
            val episodeData: EpisodeData,
            val videoPlaybackData: VideoPlaybackData,
            val decisionState: DecisionState
        ) : Effect()

        data class OnPlaying(
            val episodeData: EpisodeData,
            val videoPlaybackData: VideoPlaybackData,
            val decisionState: DecisionState
        ) : Effect()

        data class OnPaused(
            val episodeData: EpisodeData,
            val videoPlaybackData: VideoPlaybackData,
            val decisionState: DecisionState
        ) : Effect()

        /**
         * The reducer changes only the decision and seek state for this effect.
         */
        data class UpdateDecision(
            val episodeData: EpisodeData,
            val decisionState: DecisionState
        ) : Effect()

        object StartedResumingPlayback : Effect()
        object StartedPausingPlayback : Effect()

        /**
         * seriesEpisodes and currentEpisode become episodes and previousEpisode of
         * OfferingNextEpisode.
         */
        data class StartShowingNextEpisodePrompt(
            val series: Series,
            val nextEpisode: Episode,
            val seriesEpisodes: List<Episode>,
            val currentEpisode: Episode
        ) : Effect()
        data class StartShowingNextSeriesPrompt(val currentSeriesId: String) : Effect()
        data class StartShowingContinueSeriesPrompt(
            val series: Series,
            val episode: Episode,
            val positionMs: Long,
            val durationMs: Long
        ) : Effect()

        /**
         * The reducer reads only positionInMillis, storing it as lastReportedPosition.
         */
        data class UpdatedWatchPosition(
            val episodeId: String,
            val durationInMillis: Long,
            val positionInMillis: Long
        ) : Effect()

        object ReplayState : Effect()
        /**
         * Moves Playback to Stopped with all seeking disabled and no position.
         */
        object StopPlayer : Effect()

        /**
         * The reducer leaves the state unchanged for this effect.
         */
        data class SkipToEpisode(
            val seriesId: String,
            val episodeId: String
        ): Effect()
    }

    /**
     * Loading is the initial state. The Offering states hold what each prompt needs. The two error
     * states stay until a load effect builds a new Playback, which FinishedLoadingMetadata does
     * from any state.
     */
    sealed class DefaultPlayerState {
        object Loading : DefaultPlayerState()
        data class OfferingNextEpisode(val episode: Episode, val episodes: List<Episode>, val previousEpisode: Episode, val series: Series) :
            DefaultPlayerState()
        data class OfferingNextSeries(val seriesId: String) : DefaultPlayerState()
        data class OfferingContinueSeries(val series: Series, val episode: Episode, val positionMs: Long, val durationMs: Long) :
            DefaultPlayerState()
        object NetworkError : DefaultPlayerState()
        data class UnrecoverableError(val throwable: Throwable) : DefaultPlayerState()
        /**
         * lastReportedPosition is the last position emitted through UpdatedWatchPosition and
         * drives the one-second check. numConsecutiveErrors counts playback errors since the last
         * OnPlaying.
         */
        data class Playback(
            val episodeData: EpisodeData,
            val videoPlaybackData: VideoPlaybackData,
            val decisionState: DecisionState,
            val playbackState: PlaybackState,
            val playPauseState: PlayPauseState = PlayPauseState.Default,
            val seekState: SeekState = SeekState.Default,
            val positionState: PositionState = PositionState.Default,
            val lastReportedPosition: Long = 0L,
            val numConsecutiveErrors: Int = 0
        ) : DefaultPlayerState()
    }

    /**
     * Runs after each effect is reduced, with the new state, and returns at most one follow-up
     * action.
     */
    class PostProcessorImpl : PostProcessor<Action, Effect, DefaultPlayerState> {
        override fun invoke(action: Action, effect: Effect, state: DefaultPlayerState): Action? =
            if (action is Action.OnPlaying &&
                state is Playback &&
                !state.episodeData.series.isInteractive
            ) {
                // Every OnPlaying in a non-interactive series asks for the position to be saved;
                // the actor drops the request unless the position moved by more than a second.
                Action.UpdateWatchedPosition(
                    episodeId = state.episodeData.episode.id,
                    seriesId = state.episodeData.series.id,
                    episodes = state.episodeData.series.episodes,
                    durationInMillis = action.durationInMillis,
                    positionInMillis = action.positionInMillis
                )
            } else {
                // state is the reduced one, so an error that pushed the count past the limit has
                // already become UnrecoverableError, and no restart is sent.
                if (action is Action.OnPlaybackError &&
                    state is Playback &&
                    effect is Effect.PlaybackErrorEncountered) {
                    Action.RestartPlayback
                } else {
                    null
                }
            }
    }

    /**
     * A synchronous mapping from state and effect to the next state. Effects that need Playback
     * but arrive outside it become UnrecoverableError, except UpdatedWatchPosition and StopPlayer,
     * which keep the state.
     */
    class PlayerReducer : Reducer<DefaultPlayerState, Effect> {

        private val effectsToIgnoreInLogging = setOf<Class<out Effect>>(
            Effect.UpdatedWatchPosition::class.java,
            Effect.OnPlaying::class.java
        )

        override fun invoke(state: DefaultPlayerState, effect: Effect): DefaultPlayerState {
            if (!effectsToIgnoreInLogging.contains(effect::class.java)) {
                Timber.d("Reducer: ${effect::class.java.simpleName} ${state::class.java.simpleName}")
            }
            return when (effect) {
                is Effect.PlaybackErrorEncountered -> {
                    if (state is Playback) {
                        // A count above 1 ends playback with UnrecoverableError; 0 or 1 is
                        // incremented. The count is reset to 0 by OnPlaying only; the restart
                        // after an error keeps it.
                        if (state.numConsecutiveErrors > NUM_CONSECUTIVE_PLAYBACK_ERRORS_BEFORE_FAILURE) {
                            DefaultPlayerState.UnrecoverableError(RuntimeException("Too many consecutive playback errors"))
                        } else {
                            state.copy(numConsecutiveErrors = state.numConsecutiveErrors + 1)
                        }
                    } else {
                        DefaultPlayerState.UnrecoverableError(IllegalStateException("Received Playback Error while not in Playback State"))
                    }
                }
                is Effect.NetworkPlaybackErrorEncountered -> {
                    // Network playback errors are not counted towards numConsecutiveErrors.
                    if (state is Playback) {
                        state.copy(playbackState = PlaybackState.RecoverableError)
                    } else {
                        DefaultPlayerState.UnrecoverableError(IllegalStateException("Received Network Playback Error while not in Playback State"))
                    }
                }
                is Effect.NetworkErrorEncountered -> DefaultPlayerState.NetworkError
                is Effect.UnrecoverableErrorEncountered -> DefaultPlayerState.UnrecoverableError(
                    effect.throwable
                )
                is Effect.FinishedLoadingMetadata -> {
                    // Every load, including a restart and the reload at the end of a series,
                    // builds a new Playback. Decision is NotShowing, position is NoPosition, and
                    // lastReportedPosition goes back to 0. numConsecutiveErrors carries over from
                    // a Playback, so errors that each end in a restart still add up.
                    Playback(
                        effect.episodeData,
                        effect.videoPlaybackData,
                        DecisionState.NotShowing,
                        PlaybackState.Initializing(
                            effect.nextVideoUrls
                        ),
                        positionState = PositionState.NoPosition,
                        numConsecutiveErrors = (state as? Playback)?.numConsecutiveErrors ?: 0
                    )
                }

                is Effect.OnPlaying -> {
                    if (state is Playback) {
                        state.copy(
                            videoPlaybackData = effect.videoPlaybackData,
                            decisionState = effect.decisionState,
                            playbackState = PlaybackState.Playing,
                            seekState = getSeekState(effect.decisionState),
                            positionState = getPositionState(effect.episodeData.episodePlaybackData),
                            numConsecutiveErrors = 0
                        )

                    } else {
                        DefaultPlayerState.UnrecoverableError(IllegalStateException())
                    }
                }
                is Effect.OnBuffering -> {
                    // Buffering and pause keep positionState and the error count; only OnPlaying
                    // changes those two fields.
                    if (state is Playback) {
                        state.copy(
                            videoPlaybackData = effect.videoPlaybackData,
                            decisionState = effect.decisionState,
                            playbackState = PlaybackState.Buffering,
                            seekState = getSeekState(effect.decisionState)
                        )
                    } else {
                        DefaultPlayerState.UnrecoverableError(IllegalStateException())
                    }
                }
                is Effect.OnPaused -> {
                    if (state is Playback) {
                        state.copy(
                            videoPlaybackData = effect.videoPlaybackData,
                            decisionState = effect.decisionState,
                            playbackState = PlaybackState.Paused,
                            seekState = getSeekState(effect.decisionState)
                        )
                    } else {
                        DefaultPlayerState.UnrecoverableError(IllegalStateException())
                    }
                }
                is Effect.ReplayState -> {
                    // nothing - player consumers can listen to the states
                    state
                }
                is Effect.UpdateDecision -> {
                    // Forward seeking is disabled while the decision shows.
                    if (state is Playback) {
                        state.copy(
                            decisionState = effect.decisionState,
                            seekState = getSeekState(effect.decisionState)
                        )
                    } else {
                        DefaultPlayerState.UnrecoverableError(IllegalStateException())
                    }
                }
                is Effect.StartShowingNextEpisodePrompt -> DefaultPlayerState.OfferingNextEpisode(
                    effect.nextEpisode,
                    effect.seriesEpisodes,
                    effect.currentEpisode,
                    effect.series
                )
                is Effect.StartShowingNextSeriesPrompt -> DefaultPlayerState.OfferingNextSeries(
                    effect.currentSeriesId
                )
                is Effect.StartShowingContinueSeriesPrompt -> DefaultPlayerState.OfferingContinueSeries(
                    effect.series,
                    effect.episode,
                    effect.positionMs,
                    effect.durationMs
                )
                is Effect.StartedResumingPlayback -> {
                    if (state is Playback) {
                        state.copy(
                            playbackState = PlaybackState.Resuming
                        )
                    } else {
                        DefaultPlayerState.UnrecoverableError(IllegalStateException())
                    }
                }
                is Effect.StartedPausingPlayback -> {
                    if (state is Playback) {
                        state.copy(
                            playbackState = PlaybackState.Pausing
                        )
                    } else {
                        DefaultPlayerState.UnrecoverableError(IllegalStateException())
                    }
                }

                is Effect.UpdatedWatchPosition -> {
                    // Outside Playback this effect is ignored rather than treated as an error.
                    if (state is Playback) {
                        state.copy(
                            lastReportedPosition = effect.positionInMillis
                        )
                    } else {
                        state
                    }
                }
                // Keeps videoPlaybackData, lastReportedPosition and the error count; only the
                // decision, playback, seek and position state change.
                Effect.StopPlayer -> {
                    if (state is Playback) {
                        state.copy(
                            decisionState = DecisionState.NotShowing,
                            playbackState = PlaybackState.Stopped,
                            seekState = SeekState.AllSeekDisabled,
                            positionState = PositionState.NoPosition
                        )
                    } else {
                        state
                    }
                }
                is Effect.SkipToEpisode -> {
                    state
                }
            }
        }

        /**
         * Both ShowingDecision and ShowingAnswer disable forward seeking; any other decision state
         * allows all seeking.
         */
        private fun getSeekState(decisionState: DecisionState) = if (decisionState is DecisionState.Showing) {
            SeekState.SeekForwardDisabled
        } else {
            SeekState.Default
        }
    }

    /**
     * Events for the screen rather than state; the While variants split one user action by the
     * playback state at that moment.
     */
    sealed class News {
        object UserInteractedWithPlayer: News()
        object UserInteractedWithPlayerWhilePaused: News()
        object UserInteractedWithOverlay: News()
        object UserInteractedWithOverlayWhileBuffering: News()
        data class UserSeekedWhilePaused(val millisToSeek: Long): News()
        data class UserSeekedWhilePlaying(val millisToSeek: Long): News()
        object VideoCompleted: News()
        object OrientationChanged: News()
        data class UnrecoverableError(val throwable: Throwable): News()
        data class SkipToVideo(val seriesId: String, val episodeId: String): News()
    }
}

/**
 * Maps each listed wish onto the action of the same name, except OnAudioFocusLoss, which becomes
 * OnAudioFocusLost; any other wish goes to WishToAction.
 */
private fun wishToAction(playerWish: Wish): Action {
    return when (playerWish) {
        is Wish.LoadEpisode -> Action.LoadEpisode(
            playerWish.episodeId,
            playerWish.seriesId,
            playerWish.positionInMillis
        )

        is Wish.LoadBySeries -> Action.LoadBySeries(playerWish.seriesId)
        is Wish.OnBuffering -> Action.OnBuffering(
            playerWish.durationInMillis,
            playerWish.positionInMillis
        )

        is Wish.OnPlaying -> Action.OnPlaying(
            playerWish.durationInMillis,
            playerWish.positionInMillis
        )

        is Wish.OnPaused -> Action.OnPaused(
            playerWish.durationInMillis,
            playerWish.positionInMillis
        )

        is Wish.SetAnswer -> Action.SetAnswer(playerWish.answerIndex)
        is Wish.SeekBy -> Action.SeekBy(playerWish.millis)
        Wish.OnVideoEnded -> Action.OnVideoEnded

        Wish.ResumePlayback -> Action.ResumePlayback
        Wish.PausePlayback -> Action.PausePlayback
        Wish.OnPlayerInteraction -> Action.OnPlayerInteraction
        Wish.OnOverlayInteraction -> Action.OnOverlayInteraction
        Wish.OnOrientationChanged -> Action.OnOrientationChanged
        Wish.OnStop -> Action.OnStop
        Wish.OnAudioFocusLoss -> Action.OnAudioFocusLost
        Wish.RestartPlayback -> Action.RestartPlayback
        Wish.SkipToNext -> Action.SkipToNext
        Wish.SkipToPrevious -> Action.SkipToPrevious
        is Wish.OnPlaybackError -> Action.OnPlaybackError(playerWish.throwable)
        else -> WishToAction(playerWish)
    }
}

/**
 * Interactions are split by playback state, an orientation change, a playback error and a video
 * end each give one news item, and every other action gives null. A playback error gives
 * UnrecoverableError news even when a restart follows it.
 */
private fun actionToNews(action: Action, effect: Effect, state: DefaultPlayerState): News? {
    return when (action) {
        Action.OnPlayerInteraction -> {
            if (state is Playback) {
                // Paused gives the WhilePaused variant; Playing and every other playback state
                // give plain UserInteractedWithPlayer.
                when (state.playbackState) {
                    is PlaybackState.Playing -> News.UserInteractedWithPlayer
                    is PlaybackState.Paused -> News.UserInteractedWithPlayerWhilePaused
                    else -> News.UserInteractedWithPlayer
                }
            } else {
                // Outside Playback there is no playback state to split on, so the plain variant is
                // used.
                News.UserInteractedWithPlayer
            }
        }
        Action.OnOverlayInteraction -> {
            if (state is Playback) {
                // Only Buffering has its own overlay variant.
                when (state.playbackState) {
                    is PlaybackState.Buffering -> News.UserInteractedWithOverlayWhileBuffering
                    else -> News.UserInteractedWithOverlay
                }
            } else {
                News.UserInteractedWithOverlay
            }
        }
        Action.OnOrientationChanged -> News.OrientationChanged
        is Action.OnPlaybackError -> News.UnrecoverableError(action.throwable)
        Action.OnVideoEnded -> News.VideoCompleted
        else -> null
    }
}
