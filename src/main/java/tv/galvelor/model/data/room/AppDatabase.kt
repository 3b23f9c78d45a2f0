/*
 * Declares the Room database with four tables: recent searches, favorites, watched positions and
 * series ignored for continue watching. Each abstract accessor gives Room's generated DAO for one
 * of these tables, and callers reach every table through this single database.
 */
package tv.galvelor.model.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeries
import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesDao
import tv.galvelor.model.data.room.favorite.FavoriteRoomObject
import tv.galvelor.model.data.room.favorite.FavoriteRoomDao
import tv.galvelor.model.data.room.search.RecentSearch
import tv.galvelor.model.data.room.search.RecentSearchDao
import tv.galvelor.model.data.room.watchedposition.WatchedPositionDao
import tv.galvelor.model.data.room.typeconverters.DateConverter
import tv.galvelor.model.data.room.watchedposition.WatchedPosition

/**
 * Room checks the stored schema against this version when it opens the database, so changing any
 * listed entity means raising the version as well.
 */
@Database(
    entities = [
        RecentSearch::class,
        FavoriteRoomObject::class,
        WatchedPosition::class,
        ContinueWatchingIgnoredSeries::class
    ], version = 3
)
/**
 * Registers DateConverter for every entity and DAO in this database.
 */
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun recentSearchDao(): RecentSearchDao
    abstract fun favoriteDao(): FavoriteRoomDao
    abstract fun watchedPositionDao(): WatchedPositionDao
    abstract fun continueWatchingIgnoredSeriesDao(): ContinueWatchingIgnoredSeriesDao
}
