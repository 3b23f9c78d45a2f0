/*
 * Keeps favorited series ids, mapping plain ids to FavoriteRoomObject rows for FavoriteRoomDao and
 * back; calls run synchronously.
 */
package tv.galvelor.model.data.room.favorite

import javax.inject.Inject
import javax.inject.Singleton

import tv.galvelor.model.data.room.AppDatabase

@Singleton
class FavoriteStore @Inject constructor(private val appDatabase: AppDatabase) {

    fun isFavorite(seriesId: String): Boolean {
        return appDatabase.favoriteDao().findById(seriesId) != null
    }

    /**
     * The default insert conflict strategy aborts, so adding an id already present fails.
     */
    fun addFavorite(seriesId: String) {
        appDatabase.favoriteDao().insert(FavoriteRoomObject(seriesId))
    }

    fun removeFavorite(seriesId: String) {
        appDatabase.favoriteDao().delete(FavoriteRoomObject(seriesId))
    }

    fun findAll(): List<String> {
        return appDatabase.favoriteDao().findAll().map { it.seriesId }
    }
}
