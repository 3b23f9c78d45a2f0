/*
 * Records playback progress for an episode as a Completable whose work runs only on subscription.
 * The work clears any ignore mark on the series, stores the position, then notifies the position
 * watcher, in that order.
 */
package tv.galvelor.model.watched

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore
import tv.galvelor.util.PositionWatcher

@Singleton
class UpdateWatchedPosition @Inject constructor(
    private val watchedPositionStore: WatchedPositionStore,
    private val continueWatchingIgnoredSeriesStore: ContinueWatchingIgnoredSeriesStore,
    private val positionWatcher: PositionWatcher
) {

    fun execute(
        episodeId: String,
        seriesId: String,
        episodes: List<String>,
        durationInMillis: Long,
        positionInMillis: Long
    ): Completable {
        return Completable.fromAction {
            // Removing the mark first means new progress brings back a series hidden through
            // IgnoreSeriesForContinueWatching.
            continueWatchingIgnoredSeriesStore.remove(seriesId)
            watchedPositionStore.add(episodeId, seriesId, episodes, durationInMillis, positionInMillis)
            positionWatcher.onPositionUpdated(episodeId, seriesId, episodes, durationInMillis, positionInMillis)
        }
    }
}
