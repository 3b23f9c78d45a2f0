/*
 * Persists playback records in the WatchedPosition table: episode id, series id, an
 * episodesString, duration and position in milliseconds, and an updatedAt time stored as a long
 * through DateConverter. insert writes a whole record in a transaction and replaces any row it
 * conflicts with. The four reads each run one pooled query, map every column by name through a
 * cursor, then close the cursor and release the query. The full list, the latest-record lookup and
 * the per-series list sort by updatedAt descending, so the most recently written record comes
 * first. Every call blocks the caller until the database work finishes.
 */
package tv.galvelor.model.data.room.watchedposition;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.galvelor.model.data.room.typeconverters.DateConverter;

public final class WatchedPositionDao_Impl implements WatchedPositionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WatchedPosition> __insertionAdapterOfWatchedPosition;

  public WatchedPositionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE removes any existing row that clashes with a table constraint before inserting.
    // If episodeId is a key, saving a new position for a stored episode overwrites its old
    // position and updatedAt instead of adding a second row.
    this.__insertionAdapterOfWatchedPosition = new EntityInsertionAdapter<WatchedPosition>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WatchedPosition` (`episodeId`,`seriesId`,`episodesString`,`durationInMillis`,`positionInMillis`,`updatedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedPosition value) {
        // Parameters are bound by position, so this order must match the column list in
        // createQuery: 1 episodeId, 2 seriesId, 3 episodesString, 4 duration, 5 position, 6
        // updatedAt.
        if (value.getEpisodeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEpisodeId());
        }
        if (value.getSeriesId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSeriesId());
        }
        if (value.getEpisodesString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEpisodesString());
        }
        // Duration and position are primitive longs, so they are bound directly and have no null
        // case.
        stmt.bindLong(4, value.getDurationInMillis());
        stmt.bindLong(5, value.getPositionInMillis());
        // updatedAt is stored as the long from DateConverter.fromDate, which is the value the
        // ORDER BY clauses below sort on.
        stmt.bindLong(6, DateConverter.fromDate(value.getUpdatedAt()));
      }
    };
  }

  @Override
  public void insert(final WatchedPosition watchedPosition) {
    __db.assertNotSuspendingTransaction();
    // The record is committed only if setTransactionSuccessful is reached. If the adapter throws,
    // endTransaction in the finally block rolls it back and the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchedPosition.insert(watchedPosition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WatchedPosition> getAll() {
    // Returns every record, newest first. Rows with updatedAt longs 100, 300 and 200 come back in
    // the order 300, 200, 100, and an empty table gives an empty list.
    final String _sql = "SELECT * FROM WatchedPosition order by updatedAt desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter. A missing column throws here instead of giving misread values.
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfEpisodesString = CursorUtil.getColumnIndexOrThrow(_cursor, "episodesString");
      final int _cursorIndexOfDurationInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMillis");
      final int _cursorIndexOfPositionInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInMillis");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final List<WatchedPosition> _result = new ArrayList<WatchedPosition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WatchedPosition _item;
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final String _tmpEpisodesString;
        _tmpEpisodesString = _cursor.getString(_cursorIndexOfEpisodesString);
        final long _tmpDurationInMillis;
        _tmpDurationInMillis = _cursor.getLong(_cursorIndexOfDurationInMillis);
        final long _tmpPositionInMillis;
        _tmpPositionInMillis = _cursor.getLong(_cursorIndexOfPositionInMillis);
        final Date _tmpUpdatedAt;
        // The stored long is turned back into a Date with DateConverter.toDate, reversing the
        // conversion used in bind.
        _tmpUpdatedAt = DateConverter.toDate(_cursor.getLong(_cursorIndexOfUpdatedAt));
        _item = new WatchedPosition(_tmpEpisodeId,_tmpSeriesId,_tmpEpisodesString,_tmpDurationInMillis,_tmpPositionInMillis,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WatchedPosition findLatest() {
    // Uses the same ordering as getAll but keeps only the first row. With updatedAt 100, 300 and
    // 200, the record at 300 is returned.
    final String _sql = "SELECT * FROM WatchedPosition order by updatedAt desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfEpisodesString = CursorUtil.getColumnIndexOrThrow(_cursor, "episodesString");
      final int _cursorIndexOfDurationInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMillis");
      final int _cursorIndexOfPositionInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInMillis");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final WatchedPosition _result;
      if(_cursor.moveToFirst()) {
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final String _tmpEpisodesString;
        _tmpEpisodesString = _cursor.getString(_cursorIndexOfEpisodesString);
        final long _tmpDurationInMillis;
        _tmpDurationInMillis = _cursor.getLong(_cursorIndexOfDurationInMillis);
        final long _tmpPositionInMillis;
        _tmpPositionInMillis = _cursor.getLong(_cursorIndexOfPositionInMillis);
        final Date _tmpUpdatedAt;
        _tmpUpdatedAt = DateConverter.toDate(_cursor.getLong(_cursorIndexOfUpdatedAt));
        _result = new WatchedPosition(_tmpEpisodeId,_tmpSeriesId,_tmpEpisodesString,_tmpDurationInMillis,_tmpPositionInMillis,_tmpUpdatedAt);
      } else {
        // An empty table returns null, so callers must handle having no watched record at all.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WatchedPosition findByEpisodeId(final String episodeId) {
    // IS rather than = lets a null episodeId match rows whose episodeId is NULL, instead of
    // matching nothing.
    final String _sql = "SELECT * FROM WatchedPosition WHERE episodeId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (episodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfEpisodesString = CursorUtil.getColumnIndexOrThrow(_cursor, "episodesString");
      final int _cursorIndexOfDurationInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMillis");
      final int _cursorIndexOfPositionInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInMillis");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final WatchedPosition _result;
      // The query has no LIMIT or ORDER BY, so if several rows match, only the first row SQLite
      // returns is mapped. No match returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final String _tmpEpisodesString;
        _tmpEpisodesString = _cursor.getString(_cursorIndexOfEpisodesString);
        final long _tmpDurationInMillis;
        _tmpDurationInMillis = _cursor.getLong(_cursorIndexOfDurationInMillis);
        final long _tmpPositionInMillis;
        _tmpPositionInMillis = _cursor.getLong(_cursorIndexOfPositionInMillis);
        final Date _tmpUpdatedAt;
        _tmpUpdatedAt = DateConverter.toDate(_cursor.getLong(_cursorIndexOfUpdatedAt));
        _result = new WatchedPosition(_tmpEpisodeId,_tmpSeriesId,_tmpEpisodesString,_tmpDurationInMillis,_tmpPositionInMillis,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WatchedPosition> findWatchedPositionsForSeries(final String seriesId) {
    // IS makes a null seriesId match NULL rows, as in findByEpisodeId. The series' records come
    // back newest first, or as an empty list when none exist.
    final String _sql = "SELECT * FROM WatchedPosition WHERE seriesId IS ? order by updatedAt desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (seriesId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final int _cursorIndexOfEpisodesString = CursorUtil.getColumnIndexOrThrow(_cursor, "episodesString");
      final int _cursorIndexOfDurationInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMillis");
      final int _cursorIndexOfPositionInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInMillis");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final List<WatchedPosition> _result = new ArrayList<WatchedPosition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WatchedPosition _item;
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        final String _tmpEpisodesString;
        _tmpEpisodesString = _cursor.getString(_cursorIndexOfEpisodesString);
        final long _tmpDurationInMillis;
        _tmpDurationInMillis = _cursor.getLong(_cursorIndexOfDurationInMillis);
        final long _tmpPositionInMillis;
        _tmpPositionInMillis = _cursor.getLong(_cursorIndexOfPositionInMillis);
        final Date _tmpUpdatedAt;
        _tmpUpdatedAt = DateConverter.toDate(_cursor.getLong(_cursorIndexOfUpdatedAt));
        _item = new WatchedPosition(_tmpEpisodeId,_tmpSeriesId,_tmpEpisodesString,_tmpDurationInMillis,_tmpPositionInMillis,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the pooled query even when mapping a row
      // throws; every read method here follows the same cleanup.
      _cursor.close();
      _statement.release();
    }
  }
}
