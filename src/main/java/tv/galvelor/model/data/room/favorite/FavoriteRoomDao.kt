/*
 * Room queries and writes for the Favorite table, keyed by seriesId and wrapped by FavoriteStore.
 */
package tv.galvelor.model.data.room.favorite

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FavoriteRoomDao {
    @Query("select * from Favorite")
    fun findAll(): List<FavoriteRoomObject>

    @Query("select * from Favorite where seriesId = :seriesId")
    fun findById(seriesId: String): FavoriteRoomObject?

    @Insert
    fun insert(favoriteRoomObject: FavoriteRoomObject)

    /**
     * Matches the row by primary key; no match deletes nothing.
     */
    @Delete
    fun delete(favoriteRoomObject: FavoriteRoomObject)
}
