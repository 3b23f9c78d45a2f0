/*
 * Builds the home content from three sources, each subscribed on the IO scheduler: categories,
 * favorite series and continue-watching data. The category list is split into the featured series
 * and the remaining categories. Zip then waits for one emission from each source before packing
 * them into a HomeContent. An error from any source, including the featured-category checks, ends
 * the combined stream with that error.
 */
package tv.galvelor.model.home

import io.reactivex.Observable
import io.reactivex.functions.Function3
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.categories.Category
import tv.galvelor.model.categories.GetCategories
import tv.galvelor.model.favorites.GetFavoriteSeries
import tv.galvelor.model.series.Series
import tv.galvelor.model.watched.GetContinueWatching
import tv.galvelor.model.watched.GetContinueWatching.WatchedPositionEpisodeData
import tv.galvelor.util.Optional
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetHomeContent @Inject constructor(
        private val rxSchedulers: RxSchedulers,
        private val getCategories: GetCategories,
        private val getFavoriteSeries: GetFavoriteSeries,
        private val getContinueWatching: GetContinueWatching
) {

    fun execute(): Observable<HomeContent> {
        val categoriesObs = getCategories.execute().subscribeOn(rxSchedulers.ioScheduler)
                .flatMap { categoryList ->
                    val featuredCategory = categoryList.first {
                        it.type.equals("featured", true)
                    }

                    // Every non-featured category is kept and ordered by ascending verticalOrder;
                    // sortedBy is stable, so categories with equal orders keep their incoming
                    // order.
                    val categories = categoryList
                            .filter {
                                !it.type.equals("featured", true)
                            }
                            .sortedBy {
                                it.verticalOrder
                            }

                    when {
                        featuredCategory.series.isEmpty() -> throw RuntimeException("No featured series were found")
                        else -> Observable.just(Pair(featuredCategory.series, categories))
                    }
                }

        val favoritesObs = getFavoriteSeries.execute().subscribeOn(rxSchedulers.ioScheduler)

        val watchedDataObs = getContinueWatching.execute().subscribeOn(rxSchedulers.ioScheduler)

        // Zip pairs emissions by position, so the nth HomeContent uses each source's nth value,
        // and the stream completes once any source completes.
        return Observable.zip(favoritesObs, categoriesObs, watchedDataObs, Function3<List<Series>, Pair<List<Series>, List<Category>>, Optional<WatchedPositionEpisodeData>, HomeContent> { favoriteSeries, pair, watchedData ->
            HomeContent(
                    featuredSeriesList = pair.first,
                    favoriteSeriesList = favoriteSeries,
                    categories = pair.second,
                    watchedOptional = watchedData
            )
        })
    }

    class HomeContent(
            val featuredSeriesList: List<Series>,
            val favoriteSeriesList: List<Series>,
            val categories: List<Category>,
            val watchedOptional: Optional<WatchedPositionEpisodeData>
    )

}
