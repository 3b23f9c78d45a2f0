/*
 * Clears all stored recent searches through the store's deleteAll and returns its Completable, so
 * the caller decides when it runs.
 */
package tv.galvelor.model.search

import io.reactivex.Completable
import tv.galvelor.model.data.room.search.RecentSearchStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeleteRecentSearches @Inject constructor(private val recentSearchStore: RecentSearchStore) {

    fun execute(): Completable = recentSearchStore.deleteAll()
}
