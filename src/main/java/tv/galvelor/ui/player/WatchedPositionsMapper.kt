/*
 * Decides which episode a LoadBySeries request plays from the series' watched positions, then
 * emits the resulting effect. Only the first list entry is used: if it is unfinished, playback
 * resumes at its saved position; if it is finished, SeriesNextEpisodeLookup moves on to the next
 * episode; an empty list starts at the first episode. Work runs on the IO scheduler and is
 * observed on the UI scheduler. PairToEffectMapper builds the effect, and ErrorToEffectMapper
 * turns failures into an effect instead of letting them end the stream with an error.
 */
package tv.galvelor.ui.player

import io.reactivex.Observable
import io.reactivex.functions.Function

import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.watched.WatchedPositionConstants

/**
 * Both fields are internal so the helper mappers can reach the use cases and the series id; the
 * action must be LoadBySeries, or every cast in this chain throws ClassCastException.
 */
internal class WatchedPositionsMapper(
    internal val actor: DefaultPlayerFeature.PlayerActor,
    internal val action: DefaultPlayerFeature.Action
) : Function<List<WatchedPosition>, Observable<DefaultPlayerFeature.Effect>> {
    override fun apply(watchedPositionList: List<WatchedPosition>) =
        when {
            watchedPositionList.isNotEmpty() -> {
                val position = watchedPositionList.first()
                when {
                    // Whether an entry counts as finished is judged against the shared
                    // PERCENTAGE_BEFORE_FINISHED threshold.
                    !position.isFinished(WatchedPositionConstants.PERCENTAGE_BEFORE_FINISHED) -> {
                        actor.getEpisodePlaybackData.execute(
                            position.episodeId,
                            (action as DefaultPlayerFeature.Action.LoadBySeries).seriesId
                        ).map(LatestWatchedPositionPairMapper(position))
                    }
                    else -> {
                        actor.getSeries.execute(
                            (action as DefaultPlayerFeature.Action.LoadBySeries).seriesId
                        ).flatMap(SeriesNextEpisodeLookup(this, position))
                    }
                }
            }
            else -> {
                actor.getSeries.execute(
                    (action as DefaultPlayerFeature.Action.LoadBySeries).seriesId
                ).flatMap(SeriesFirstEpisodeLookup(this))
            }
        }.subscribeOn(actor.rxSchedulers.ioScheduler)
            .observeOn(actor.rxSchedulers.uiScheduler)
            .map(PairToEffectMapper(this))
            .onErrorReturn(ErrorToEffectMapper(this))
}
