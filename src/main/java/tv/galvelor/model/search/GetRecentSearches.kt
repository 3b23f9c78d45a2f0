/*
 * Passes the store's findAll stream of recent searches through unchanged, so subscribers get
 * whatever list emissions the store produces.
 */
package tv.galvelor.model.search

import io.reactivex.Observable
import tv.galvelor.model.data.room.search.RecentSearch
import tv.galvelor.model.data.room.search.RecentSearchStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetRecentSearches @Inject constructor(private val recentSearchStore: RecentSearchStore) {

    fun execute(): Observable<List<RecentSearch>> = recentSearchStore.findAll()
}
