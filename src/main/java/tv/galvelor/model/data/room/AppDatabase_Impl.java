/*
 * Room database implementation that ties schema, change tracking and DAOs together.
 * createOpenHelper builds the SQLite helper whose callback creates, drops and opens the four
 * tables, createInvalidationTracker watches those same tables, and each DAO accessor builds its
 * DAO once and shares it with every later caller. The table names must agree across
 * createAllTables, dropAllTables, the tracker and clearAllTables. A table missing from the tracker
 * would change without notifying observers.
 */
package tv.galvelor.model.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesDao;
import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesDao_Impl;
import tv.galvelor.model.data.room.favorite.FavoriteRoomDao;
import tv.galvelor.model.data.room.favorite.FavoriteRoomDao_Impl;
import tv.galvelor.model.data.room.search.RecentSearchDao;
import tv.galvelor.model.data.room.search.RecentSearchDao_Impl;
import tv.galvelor.model.data.room.watchedposition.WatchedPositionDao;
import tv.galvelor.model.data.room.watchedposition.WatchedPositionDao_Impl;

/**
 * Room database for the four tables the DAO implementations query. The favourites table is named
 * after its row class, as FavoriteRoomDao_Impl's SQL expects.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked null check in the accessor sees a DAO only once it has been
   * fully built under the lock.
   */
  private volatile RecentSearchDao _recentSearchDao;

  private volatile FavoriteRoomDao _favoriteRoomDao;

  private volatile WatchedPositionDao _watchedPositionDao;

  private volatile ContinueWatchingIgnoredSeriesDao _continueWatchingIgnoredSeriesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper receives schema version 3, the identity hash that createAllTables stores, and
    // a legacy hash; Room checks the stored hash when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearch` (`query` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`query`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRoomObject` (`seriesId` TEXT NOT NULL, PRIMARY KEY(`seriesId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WatchedPosition` (`episodeId` TEXT NOT NULL, `seriesId` TEXT NOT NULL, `episodesString` TEXT NOT NULL, `durationInMillis` INTEGER NOT NULL, `positionInMillis` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`episodeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContinueWatchingIgnoredSeries` (`seriesId` TEXT NOT NULL, PRIMARY KEY(`seriesId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the identity hash passed to RoomOpenHelper below. Room
        // compares the two when the database opens and fails if they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a1f3c2e9b8d4f7a0c5e2b1d8f4a6c3e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four app tables are dropped. room_master_table stays, and the INSERT OR REPLACE
        // in createAllTables overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `RecentSearch`");
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteRoomObject`");
        _db.execSQL("DROP TABLE IF EXISTS `WatchedPosition`");
        _db.execSQL("DROP TABLE IF EXISTS `ContinueWatchingIgnoredSeries`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database for RoomDatabase's own use, then prepares the invalidation
        // tracker on that same connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a1f3c2e9b8d4f7a0c5e2b1d8f4a6c3e", "c3a6f4d8b1e2c5a0f7d4b8e9c2f1a6b3");
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty, and the tracker watches the
    // four tables by name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentSearch","FavoriteRoomObject","WatchedPosition","ContinueWatchingIgnoredSeries");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread. The four deletes share one transaction, so either every
    // table is emptied or, if a delete throws, none is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecentSearch`");
      _db.execSQL("DELETE FROM `FavoriteRoomObject`");
      _db.execSQL("DELETE FROM `WatchedPosition`");
      _db.execSQL("DELETE FROM `ContinueWatchingIgnoredSeries`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls everything back unless setTransactionSuccessful was reached.
      super.endTransaction();
    }
  }

  @Override
  public RecentSearchDao recentSearchDao() {
    // Double-checked locking: the fast path reads the volatile field without locking, and the
    // second check under the lock stops two threads from each building a DAO. The other three
    // accessors follow the same pattern.
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  @Override
  public FavoriteRoomDao favoriteDao() {
    if (_favoriteRoomDao != null) {
      return _favoriteRoomDao;
    } else {
      synchronized(this) {
        if(_favoriteRoomDao == null) {
          _favoriteRoomDao = new FavoriteRoomDao_Impl(this);
        }
        return _favoriteRoomDao;
      }
    }
  }

  @Override
  public WatchedPositionDao watchedPositionDao() {
    if (_watchedPositionDao != null) {
      return _watchedPositionDao;
    } else {
      synchronized(this) {
        if(_watchedPositionDao == null) {
          _watchedPositionDao = new WatchedPositionDao_Impl(this);
        }
        return _watchedPositionDao;
      }
    }
  }

  @Override
  public ContinueWatchingIgnoredSeriesDao continueWatchingIgnoredSeriesDao() {
    if (_continueWatchingIgnoredSeriesDao != null) {
      return _continueWatchingIgnoredSeriesDao;
    } else {
      synchronized(this) {
        if(_continueWatchingIgnoredSeriesDao == null) {
          _continueWatchingIgnoredSeriesDao = new ContinueWatchingIgnoredSeriesDao_Impl(this);
        }
        return _continueWatchingIgnoredSeriesDao;
      }
    }
  }
}
