/*
 * Reads all stored favorite series IDs lazily: the store query runs on each subscription and its
 * list is emitted once.
 */
package tv.galvelor.model.favorites

import io.reactivex.Observable
import tv.galvelor.model.data.room.favorite.FavoriteStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetFavoriteSeriesIds @Inject constructor(
        private val favoriteStore: FavoriteStore
) {

    fun execute(): Observable<List<String>> = Observable.fromCallable { favoriteStore.findAll() }

}
