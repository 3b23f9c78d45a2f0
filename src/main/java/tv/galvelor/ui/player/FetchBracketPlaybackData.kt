/*
 * Fetches the data for the bracket choice the user just answered and maps it into a
 * FinishedLoadingBracketChoiceVideo effect. Work runs on the I/O scheduler, results come back on
 * the UI scheduler.
 */
package tv.galvelor.ui.player

import io.reactivex.Observable
import io.reactivex.functions.Function
import tv.galvelor.ui.player.BracketPlayerFeature.Action as PlayerAction
import tv.galvelor.ui.player.BracketPlayerFeature.BracketPlayerState as State
import tv.galvelor.ui.player.BracketPlayerFeature.Effect
import tv.galvelor.ui.player.BracketPlayerFeature.PlayerActor

/**
 * actor stays public because FinishedLoadingMapper reaches the loading-info delegate through this
 * instance.
 */
internal class FetchBracketPlaybackData(
    val actor: PlayerActor,
    private val state: State,
    private val action: PlayerAction
) : Function<Long, Observable<Effect>> {
    /**
     * The tick value is ignored. The casts need state to be Playback and action to be SetAnswer,
     * otherwise a ClassCastException is thrown when the function runs.
     */
    override fun apply(tick: Long): Observable<Effect> =
        actor.getBracketPlaybackData.execute(
            episodeId = (state as State.Playback).episodeData.episode.id,
            seriesId = state.episodeData.series.id,
            state = state.bracketMatch.state,
            choiceId = state.bracketMatch.getVideoForAnswerIndex((action as PlayerAction.SetAnswer).answerIndex).id
        ).subscribeOn(actor.rxSchedulers.ioScheduler)
            .observeOn(actor.rxSchedulers.uiScheduler)
            .map<Effect>(FinishedLoadingMapper(this))
}
