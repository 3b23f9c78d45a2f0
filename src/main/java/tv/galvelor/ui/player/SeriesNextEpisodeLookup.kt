/*
 * After a finished episode, picks the following episode of the series and loads it from position
 * 0; after the last episode it wraps to the first. A missing series throws, which the parent chain
 * turns into an error effect.
 */
package tv.galvelor.ui.player

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.Pair

import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.episode.EpisodePlaybackData
import tv.galvelor.model.series.Series
import tv.galvelor.util.Optional

internal class SeriesNextEpisodeLookup(
    private val parent: WatchedPositionsMapper,
    private val latestWatchedPos: WatchedPosition
) : Function<Optional<Series>, Observable<Pair<EpisodePlaybackData, Long>>> {
    override fun apply(optional: Optional<Series>): Observable<Pair<EpisodePlaybackData, Long>> {
        val series = checkNotNull(optional.valueOrNull) {
            "Series could not be found"
        }
        // indexOf gives -1 when the saved episode is not in the list, which makes the index 0 and
        // restarts the series. Example: saved episode at index 2 of 5 gives 3.
        val nextEpisodeIndex = series.episodes.indexOf(latestWatchedPos.episodeId) + 1
        // Finishing the last episode makes the index equal the size, so this falls through to the
        // wrap-around branch.
        return if (nextEpisodeIndex < series.episodes.size) {
            parent.actor.getEpisodePlaybackData.execute(
                series.episodes[nextEpisodeIndex],
                (parent.action as DefaultPlayerFeature.Action.LoadBySeries).seriesId
            ).map(NextEpisodePairMapper)

        } else {
            // Restarts at episode 0; an empty episode list throws here and also ends up as an
            // error effect.
            parent.actor.getEpisodePlaybackData.execute(
                series.episodes[0],
                (parent.action as DefaultPlayerFeature.Action.LoadBySeries).seriesId
            ).map(StartEpisodePairMapper)
        }
    }
}

/**
 * Next episode starts from the beginning.
 */
internal object NextEpisodePairMapper : Function<EpisodePlaybackData, Pair<EpisodePlaybackData, Long>> {
    override fun apply(t: EpisodePlaybackData) = t to 0L
}

/**
 * Wrapped-around episode starts from the beginning.
 */
internal object StartEpisodePairMapper : Function<EpisodePlaybackData, Pair<EpisodePlaybackData, Long>> {
    override fun apply(t: EpisodePlaybackData) = t to 0L
}
