/*
 * Fetches one episode's watched position, wrapping a missing record as an empty Optional.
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
class GetWatchedPosition @Inject constructor(private val watchedPositionStore: WatchedPositionStore) {
	fun execute(episodeId: String): Observable<Optional<WatchedPosition>> {
		// The store query runs at subscription time, not when execute is called.
		return Observable.fromCallable {
			watchedPositionStore.findByEpisodeId(episodeId).asOptional()
		}
	}
}
