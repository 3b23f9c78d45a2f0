/*
 * Combines the favourite series list and the continue-watching data into a single ResumeContent
 * stream. Both sources are subscribed on the io scheduler and zipped pairwise, so the nth
 * ResumeContent pairs the nth favourites list with the nth watched value.
 */
package tv.galvelor.model.home

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.favorites.GetFavoriteSeries
import tv.galvelor.model.series.Series
import tv.galvelor.model.watched.GetContinueWatching
import tv.galvelor.model.watched.GetContinueWatching.WatchedPositionEpisodeData
import tv.galvelor.util.Optional
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reloads the parts of home that change while the user watches: favourites and continue-watching.
 */
@Singleton
class GetHomeResumeContent @Inject constructor(
        private val rxSchedulers: RxSchedulers,
        private val getFavoriteSeries: GetFavoriteSeries,
        private val getContinueWatching: GetContinueWatching
) {

    fun execute(): Observable<ResumeContent> {
        val favoritesObs = getFavoriteSeries.execute().subscribeOn(rxSchedulers.ioScheduler)

        val watchedDataObs = getContinueWatching.execute().subscribeOn(rxSchedulers.ioScheduler)

        // zip emits only when both sources have a value to pair. It completes as soon as either
        // source completes, and an error from either ends the result with that error.
        return Observable.zip(favoritesObs, watchedDataObs, BiFunction<List<Series>, Optional<WatchedPositionEpisodeData>, ResumeContent> { favoriteSeries, watchedData ->
            ResumeContent(favoriteSeriesList = favoriteSeries, watchedOptional = watchedData)
        })
    }

    class ResumeContent(
            val favoriteSeriesList: List<Series>,
            val watchedOptional: Optional<WatchedPositionEpisodeData>
    )
}
