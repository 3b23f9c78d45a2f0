/*
 * Stores and reads favorite series ids in the FavoriteRoomObject table through the RoomDatabase
 * given to the constructor. The two write methods each run one prepared statement inside a
 * transaction; an adapter builds that statement and binds the object's seriesId as its only
 * parameter. The two read methods borrow a pooled query, walk a cursor and rebuild
 * FavoriteRoomObject values from the seriesId column. All four calls block the calling thread and
 * return only when the database work is done.
 */
package tv.galvelor.model.data.room.favorite;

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

public final class FavoriteRoomDao_Impl implements FavoriteRoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteRoomObject> __insertionAdapterOfFavoriteRoomObject;

  private final EntityDeletionOrUpdateAdapter<FavoriteRoomObject> __deletionAdapterOfFavoriteRoomObject;

  public FavoriteRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR IGNORE, an insert that would break a table constraint is dropped without an error.
    // If seriesId is a key, adding the same favorite twice still leaves a single row.
    this.__insertionAdapterOfFavoriteRoomObject = new EntityInsertionAdapter<FavoriteRoomObject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `FavoriteRoomObject` (`seriesId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteRoomObject value) {
        if (value.getSeriesId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSeriesId());
        }
      }
    };
    // Deletion matches seriesId with =, so an object whose seriesId is null binds NULL and removes
    // no row.
    this.__deletionAdapterOfFavoriteRoomObject = new EntityDeletionOrUpdateAdapter<FavoriteRoomObject>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FavoriteRoomObject` WHERE `seriesId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteRoomObject value) {
        if (value.getSeriesId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSeriesId());
        }
      }
    };
  }

  @Override
  public void insert(final FavoriteRoomObject favoriteRoomObject) {
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if setTransactionSuccessful is reached. If the adapter throws,
    // endTransaction in the finally block rolls the work back and the exception still propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteRoomObject.insert(favoriteRoomObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteRoomObject favoriteRoomObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one object. A seriesId with no stored row is not an error
      // and deletes nothing.
      __deletionAdapterOfFavoriteRoomObject.handle(favoriteRoomObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteRoomObject> findAll() {
    final String _sql = "SELECT * FROM FavoriteRoomObject";
    // The query comes from a pool keyed by its parameter count, zero here, and must be handed back
    // with release. The finally block does this after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result has no seriesId column, rather than reading from a wrong index.
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      // There is no ORDER BY, so the list keeps whatever order SQLite returns. An empty table
      // gives an empty list, not null.
      final List<FavoriteRoomObject> _result = new ArrayList<FavoriteRoomObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteRoomObject _item;
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        _item = new FavoriteRoomObject(_tmpSeriesId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteRoomObject findById(final String seriesId) {
    final String _sql = "SELECT * FROM FavoriteRoomObject WHERE seriesId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // NULL = anything is never true, so a null id always returns null.
    if (seriesId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
      final FavoriteRoomObject _result;
      // LIMIT 1 plus moveToFirst means the first match is mapped, and an unknown id returns null
      // instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        _result = new FavoriteRoomObject(_tmpSeriesId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
