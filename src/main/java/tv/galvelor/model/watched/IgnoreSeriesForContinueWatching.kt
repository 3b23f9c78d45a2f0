/*
 * Marks a series as ignored by adding its id to the ignored-series store; UpdateWatchedPosition
 * removes that mark again.
 */
package tv.galvelor.model.watched

import javax.inject.Inject

class IgnoreSeriesForContinueWatching @Inject constructor(
    private val continueWatchingIgnoredSeriesStore: ContinueWatchingIgnoredSeriesStore
) {

    fun invoke(seriesId: String) {
        continueWatchingIgnoredSeriesStore.add(seriesId)
    }
}
