/*
 * Room DAO over the ignored-series table that reads every row, inserts by series id and deletes by
 * key.
 */
package tv.galvelor.model.data.room.continuewatching

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ContinueWatchingIgnoredSeriesDao {

    @Query("SELECT * FROM continuewatchingignoredseries")
    fun findAll(): List<ContinueWatchingIgnoredSeries>

    /**
     * REPLACE overwrites a row with the same id instead of failing on the key constraint.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(series: ContinueWatchingIgnoredSeries)

    @Delete
    fun delete(series: ContinueWatchingIgnoredSeries)
}
