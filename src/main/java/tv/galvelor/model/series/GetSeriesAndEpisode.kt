/*
 * Combines a series lookup and an episode lookup into one pair, matching their emissions one to
 * one.
 */
package tv.galvelor.model.series

import io.reactivex.Observable
import io.reactivex.rxkotlin.zipWith
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.GetEpisode
import tv.galvelor.util.Optional
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetSeriesAndEpisode @Inject constructor(private val getSeries: GetSeries, private val getEpisode: GetEpisode) {

    fun execute(seriesId: String, episodeId: String): Observable<Pair<Optional<Series>, Optional<Episode>>> {
        // The series keeps the Optional that GetSeries emits, each episode is wrapped in
        // Optional.Just, and a pair is emitted only after both sources have emitted.
        return getSeries.execute(seriesId).zipWith(getEpisode.execute(episodeId)) { series, episode -> series to Optional.Just(episode) }
    }
}
