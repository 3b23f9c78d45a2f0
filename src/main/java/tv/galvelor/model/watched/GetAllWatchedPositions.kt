/*
 * Exposes every stored watched position as an Observable emitting one list.
 */
package tv.galvelor.model.watched

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore

@Singleton
class GetAllWatchedPositions @Inject constructor(private val watchedPositionStore: WatchedPositionStore) {
	fun execute(): Observable<List<WatchedPosition>> {
		// fromCallable defers the store read until subscription and repeats it on each subscribe,
		// on whatever scheduler the caller picks.
		return Observable.fromCallable {
			watchedPositionStore.getAll()
		}
	}
}
