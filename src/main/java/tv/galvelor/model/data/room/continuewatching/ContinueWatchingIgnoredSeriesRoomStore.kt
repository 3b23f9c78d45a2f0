/*
 * Backs ContinueWatchingIgnoredSeriesStore with Room, turning plain series id strings into
 * ContinueWatchingIgnoredSeries rows and back. Every call fetches the DAO and runs synchronously,
 * and Room rejects main-thread queries unless main-thread access is allowed.
 */
package tv.galvelor.model.data.room.continuewatching

import tv.galvelor.model.data.room.AppDatabase
import tv.galvelor.model.watched.ContinueWatchingIgnoredSeriesStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContinueWatchingIgnoredSeriesRoomStore @Inject constructor(
    private val appDatabase: AppDatabase,
) : ContinueWatchingIgnoredSeriesStore {

    override fun getAll(): List<String> =
        appDatabase.continueWatchingIgnoredSeriesDao().findAll().map { it.seriesId }

    /**
     * Adding an id that is already present replaces its row, so it stays stored once.
     */
    override fun add(seriesId: String) {
        appDatabase.continueWatchingIgnoredSeriesDao()
            .insert(ContinueWatchingIgnoredSeries(seriesId))
    }

    /**
     * A row built from the id alone is enough, because Room deletes by primary key.
     */
    override fun remove(seriesId: String) {
        appDatabase.continueWatchingIgnoredSeriesDao()
            .delete(ContinueWatchingIgnoredSeries(seriesId))
    }
}
