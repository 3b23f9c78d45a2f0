/*
 * Thin wrapper over RecentSearchDao; each returned Completable writes only when subscribed.
 */
package tv.galvelor.model.data.room.search

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

import tv.galvelor.model.data.room.AppDatabase

@Singleton
class RecentSearchStore @Inject constructor(private val appDatabase: AppDatabase) {

    fun findAll(): Observable<List<RecentSearch>> {
        return appDatabase.recentSearchDao().findAll()
    }

    /**
     * The new RecentSearch takes the current time, so a repeated query moves to the top of
     * findAll.
     */
    fun add(query: String): Completable {
        return appDatabase.recentSearchDao().insert(RecentSearch(query))
    }

    fun deleteAll(): Completable {
        return appDatabase.recentSearchDao().deleteAll()
    }
}
