/*
 * Synchronous Room access to WatchedPosition rows, one per episodeId since inserts replace.
 */
package tv.galvelor.model.data.room.watchedposition

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WatchedPositionDao {
    @Query("select * from WatchedPosition")
    fun getAll(): List<WatchedPosition>

    /**
     * Null when the episode has no saved position.
     */
    @Query("select * from WatchedPosition where episodeId = :episodeId")
    fun findByEpisodeId(episodeId: String): WatchedPosition?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(watchedPosition: WatchedPosition)

    /**
     * Most recently updated row across every series, or null on an empty table.
     */
    @Query("select * from WatchedPosition order by updatedAt desc limit 1")
    fun findLatest(): WatchedPosition?

    @Query("select * from WatchedPosition where seriesId = :seriesId order by updatedAt desc")
    fun findWatchedPositionsForSeries(seriesId: String): List<WatchedPosition>

}
