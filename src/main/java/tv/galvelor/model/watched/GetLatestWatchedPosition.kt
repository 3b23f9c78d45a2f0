/*
 * Picks the most recently updated watched position whose series is not in the ignored store, read
 * lazily when subscribed.
 */
package tv.galvelor.model.watched

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore
import tv.galvelor.util.Optional
import tv.galvelor.util.asOptional

@Singleton
class GetLatestWatchedPosition @Inject constructor(
		private val watchedPositionStore: WatchedPositionStore,
		private val ignoredSeriesStore: ContinueWatchingIgnoredSeriesStore
) {
	fun execute(): Observable<Optional<WatchedPosition>> {
		return Observable.fromCallable {
			val ignoredSeries = ignoredSeriesStore.getAll()
			val watchedPositions = watchedPositionStore.getAll()
			watchedPositions
					.filterNot {
						ignoredSeries.contains(it.seriesId)
					}
					.sortedByDescending { it.updatedAt }
					.firstOrNull().asOptional()
		}
	}
}
