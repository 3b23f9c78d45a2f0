/*
 * Stores playback progress per episode through WatchedPositionDao and reads it back per episode,
 * per series or in full; every call blocks.
 */
package tv.galvelor.model.data.room.watchedposition

import javax.inject.Inject
import javax.inject.Singleton

import tv.galvelor.model.data.room.AppDatabase

@Singleton
class WatchedPositionStore @Inject constructor(private val appDatabase: AppDatabase) {

    fun getAll(): List<WatchedPosition> {
        return appDatabase.watchedPositionDao().getAll()
    }

    /**
     * Writes or replaces the row for episodeId, stamping updatedAt with now, so it leads series
     * ordering; episodes ["a","b"] are stored as "a,b" for getEpisodeIds to split.
     */
    fun add(episodeId: String, seriesId: String, episodes: List<String>, durationInMillis: Long, positionInMillis: Long) {
        appDatabase.watchedPositionDao().insert(WatchedPosition(
                episodeId = episodeId,
                seriesId = seriesId,
                episodesString = episodes.joinToString(","),
                durationInMillis = durationInMillis,
                positionInMillis = positionInMillis))
    }

    fun findByEpisodeId(episodeId: String): WatchedPosition? {
        return appDatabase.watchedPositionDao().findByEpisodeId(episodeId)
    }

    /**
     * Newest first.
     */
    fun findWatchedPositionsForSeries(seriesId: String): List<WatchedPosition> {
        return appDatabase.watchedPositionDao().findWatchedPositionsForSeries(seriesId)
    }
}
