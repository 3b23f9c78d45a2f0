/*
 * Joins the stored favorite IDs with the full series list, turning each ID into its series object
 * and returning them in reverse stored order.
 */
package tv.galvelor.model.favorites

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import tv.galvelor.model.series.GetAllSeries
import tv.galvelor.model.series.Series
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetFavoriteSeries @Inject constructor(
        private val getFavoriteSeriesIds: GetFavoriteSeriesIds,
        private val getAllSeries: GetAllSeries
) {

    fun execute(): Observable<List<Series>> = getFavoriteSeriesIds.execute()
            .zipWith(getAllSeries.execute(), BiFunction<List<String>, List<Series>, List<Series>> { favoriteSeriesIds, series ->
                val favorites = mutableListOf<Series>()

                // IDs with no matching series are dropped and duplicate IDs repeat; for example,
                // IDs [a, b, c] with only a and c present give [a, c].
                favoriteSeriesIds.forEach { id ->
                    series.firstOrNull { it.id == id }?.also { favorites.add(it) }
                }

                // Reversing turns that example into [c, a].
                favorites.reversed()
            })

}
