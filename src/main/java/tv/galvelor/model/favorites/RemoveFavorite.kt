/*
 * Deletes one series ID from the favorite store inside a Completable, so nothing is removed until
 * something subscribes to it.
 */
package tv.galvelor.model.favorites

import io.reactivex.Completable
import tv.galvelor.model.data.room.favorite.FavoriteStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoveFavorite @Inject constructor(
        private val store: FavoriteStore
) {

    fun execute(
            seriesId: String
    ): Completable = Completable.fromAction {
        store.removeFavorite(seriesId)
    }

}
