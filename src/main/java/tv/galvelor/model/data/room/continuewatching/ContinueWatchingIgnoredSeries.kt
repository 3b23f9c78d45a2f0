/*
 * Room table of series ids, with one row per id through the primary key.
 */
package tv.galvelor.model.data.room.continuewatching

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ContinueWatchingIgnoredSeries(
    @PrimaryKey
    val seriesId: String,
)
