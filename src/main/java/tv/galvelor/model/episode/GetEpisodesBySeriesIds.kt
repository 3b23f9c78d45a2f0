/*
 * Fetches episode lists for several series at once and emits them as a map keyed by series id.
 */
package tv.galvelor.model.episode

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.concurrency.rx.RxSchedulers

@Singleton
class GetEpisodesBySeriesIds @Inject constructor(private val rxSchedulers: RxSchedulers,
                                                 private val getEpisodes: GetEpisodes) {

    fun execute(vararg seriesIds: String): Observable<Map<String, List<Episode>>> {
        // Each request subscribes on the IO scheduler, so the fetches run concurrently instead of
        // one after another.
        val workers = seriesIds.map { seriesId ->
                getEpisodes.execute(seriesId)
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .map { seriesId to it }
        }
        // zip hands over an array of untyped values, so each one is cast back to its pair. With no
        // ids, nothing is emitted. With a repeated id, the later list replaces the earlier one.
        return Observable.zip(workers) {
            it.map { pair -> pair as Pair<String, List<Episode>> }
        }.map { pairs ->
            val episodeListMap = HashMap<String, List<Episode>>()
            pairs.forEach { (seriesId, episodes) ->
                episodeListMap[seriesId] = episodes
            }
            episodeListMap
        }
    }
}
