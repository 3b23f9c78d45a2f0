/*
 * Records a search query by handing it to the recent-search store and returning the store's
 * Completable for the caller to subscribe to.
 */
package tv.galvelor.model.search

import io.reactivex.Completable
import tv.galvelor.model.data.room.search.RecentSearchStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AddRecentSearch @Inject constructor(private val recentSearchStore: RecentSearchStore) {

    fun execute(query: String): Completable = recentSearchStore.add(query)
}
