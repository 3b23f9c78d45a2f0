/*
 * For a series with no watched history, loads playback data for its first episode and pairs it
 * with start position 0.
 */
package tv.galvelor.ui.player

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.Pair

import tv.galvelor.model.episode.EpisodePlaybackData
import tv.galvelor.model.series.Series
import tv.galvelor.util.Optional

internal class SeriesFirstEpisodeLookup(
    private val parent: WatchedPositionsMapper
) : Function<Optional<Series>, Observable<Pair<EpisodePlaybackData, Long>>> {
    override fun apply(optional: Optional<Series>): Observable<Pair<EpisodePlaybackData, Long>> {
        // An empty Optional throws IllegalStateException here, which the parent chain's
        // onErrorReturn turns into an error effect.
        val series = checkNotNull(optional.valueOrNull) {
            "Series could not be found"
        }
        // first() throws on an empty episode list; the cast needs the parent to have been built
        // for a LoadBySeries action.
        return parent.actor.getEpisodePlaybackData.execute(
            series.episodes.first(),
            (parent.action as DefaultPlayerFeature.Action.LoadBySeries).seriesId
        ).map(FirstEpisodePairMapper)
    }
}

internal object FirstEpisodePairMapper : Function<EpisodePlaybackData, Pair<EpisodePlaybackData, Long>> {
    override fun apply(t: EpisodePlaybackData) = t to 0L
}
