/*
 * Exposes one series' saved watched positions as an Observable that reads the store lazily.
 */
package tv.galvelor.model.watched

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore

@Singleton
class GetWatchedPositionsForSeries @Inject constructor(
    private val watchedPositionStore: WatchedPositionStore
) {

    fun execute(seriesId: String): Observable<List<WatchedPosition>> {
        // fromCallable defers the query until subscription, runs it again for each subscriber, and
        // turns a store exception into onError.
        return Observable.fromCallable {
            watchedPositionStore.findWatchedPositionsForSeries(seriesId)
        }
    }
}
