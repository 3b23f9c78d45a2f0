/*
 * Checks one series ID against the favorite store, deferring the lookup until subscription and
 * emitting its single Boolean result.
 */
package tv.galvelor.model.favorites

import io.reactivex.Observable
import tv.galvelor.model.data.room.favorite.FavoriteStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IsFavorite @Inject constructor(
        private val store: FavoriteStore
) {

    fun execute(
            seriesId: String
    ): Observable<Boolean> = Observable.fromCallable { store.isFavorite(seriesId) }

}
