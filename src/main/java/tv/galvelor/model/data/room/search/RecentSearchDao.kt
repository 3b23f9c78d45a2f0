/*
 * Reactive Room access to RecentSearch rows, newest first.
 */
package tv.galvelor.model.data.room.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
interface RecentSearchDao {
    /**
     * Re-emits the whole list whenever the table changes.
     */
    @Query("select * from RecentSearch order by updatedAt desc")
    fun findAll(): Observable<List<RecentSearch>>

    /**
     * REPLACE makes a repeated query overwrite its row, refreshing updatedAt.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentSearch: RecentSearch): Completable

    @Query("delete from RecentSearch")
    fun deleteAll(): Completable
}
