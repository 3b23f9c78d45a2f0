/*
 * Room DAO for the table of series ids that are left out of continue watching. The constructor
 * builds one insertion adapter and one deletion adapter, each around a fixed SQL statement. insert
 * and delete run those adapters inside a transaction, and findAll reads every row into a list. All
 * three run on the calling thread.
 */
package tv.galvelor.model.data.room.continuewatching;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ContinueWatchingIgnoredSeriesDao_Impl implements ContinueWatchingIgnoredSeriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContinueWatchingIgnoredSeries> __insertionAdapterOfContinueWatchingIgnoredSeries;

  private final EntityDeletionOrUpdateAdapter<ContinueWatchingIgnoredSeries> __deletionAdapterOfContinueWatchingIgnoredSeries;

  public ContinueWatchingIgnoredSeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContinueWatchingIgnoredSeries = new EntityInsertionAdapter<ContinueWatchingIgnoredSeries>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a repeated id replace its existing row instead of failing, so
        // duplicates leave a single row.
        return "INSERT OR REPLACE INTO `ContinueWatchingIgnoredSeries` (`seriesId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContinueWatchingIgnoredSeries value) {
        // A null id is bound as SQL NULL, and the NOT NULL seriesId column then makes the
        // statement fail with a constraint error.
        if (value.getSeriesId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSeriesId());
        }
      }
    };
    this.__deletionAdapterOfContinueWatchingIgnoredSeries = new EntityDeletionOrUpdateAdapter<ContinueWatchingIgnoredSeries>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key; an id with no matching row deletes nothing and does not fail.
        return "DELETE FROM `ContinueWatchingIgnoredSeries` WHERE `seriesId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContinueWatchingIgnoredSeries value) {
        if (value.getSeriesId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSeriesId());
        }
      }
    };
  }

  @Override
  public void insert(final ContinueWatchingIgnoredSeries series) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert atomic, and endTransaction in finally rolls it back if the
    // insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContinueWatchingIgnoredSeries.insert(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContinueWatchingIgnoredSeries series) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContinueWatchingIgnoredSeries.handle(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ContinueWatchingIgnoredSeries> findAll() {
    // SQLite table names are case-insensitive, so this lowercase name matches the
    // ContinueWatchingIgnoredSeries table.
    final String _sql = "SELECT * FROM continuewatchingignoredseries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result has no seriesId column, rather than reading from a wrong index.
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<ContinueWatchingIgnoredSeries> _result = new ArrayList<ContinueWatchingIgnoredSeries>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContinueWatchingIgnoredSeries _item;
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        _item = new ContinueWatchingIgnoredSeries(_tmpSeriesId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally runs even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
