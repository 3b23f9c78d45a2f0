/*
 * One saved search; query is the key and updatedAt defaults to creation time.
 */
package tv.galvelor.model.data.room.search

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "RecentSearch")
data class RecentSearch(
        @PrimaryKey val query: String,
        val updatedAt: Date = Date())
