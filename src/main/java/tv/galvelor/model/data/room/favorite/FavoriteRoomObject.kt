/*
 * One Favorite row; seriesId, the primary key, keeps each series once.
 */
package tv.galvelor.model.data.room.favorite

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Favorite")
data class FavoriteRoomObject(
        @PrimaryKey val seriesId: String
)
