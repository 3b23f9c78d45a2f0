/*
 * Keeps recent search queries in the RecentSearch table, each with an updatedAt time stored as a
 * long through DateConverter. Writes are wrapped in Completables, so calling insert or deleteAll
 * does nothing until the result is subscribed. Each subscription runs the statement again in its
 * own transaction. Reads come as an Observable that RxRoom re-runs whenever the RecentSearch table
 * changes, emitting the ten newest queries each time.
 */
package tv.galvelor.model.data.room.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import tv.galvelor.model.data.room.typeconverters.DateConverter;

public final class RecentSearchDao_Impl implements RecentSearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        // A new row replaces the one with the same query, so its updatedAt is refreshed.
        return "INSERT OR REPLACE INTO `RecentSearch` (`query`,`updatedAt`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        if (value.getQuery() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuery());
        }
        // updatedAt goes through DateConverter.fromDate so that findAll reads back the same long
        // form with toDate, and the ORDER BY in findAll sorts on that long.
        stmt.bindLong(2, DateConverter.fromDate(value.getUpdatedAt()));
      }
    };
    // One compiled DELETE is shared across calls. Every acquire must be paired with a release,
    // which the finally block in deleteAll ensures even when the delete throws.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecentSearch";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final RecentSearch recentSearch) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecentSearch.insert(recentSearch);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The statement is released after endTransaction, so the next subscriber can use it
          // whether or not this delete succeeded.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<List<RecentSearch>> findAll() {
    // Rows come newest first and are capped at ten. With updatedAt longs 100, 500 and 300, the
    // list holds the rows at 500, 300 and 100, and an eleventh-newest row never appears.
    final String _sql = "SELECT * FROM RecentSearch order by updatedAt desc LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells RxRoom which writes trigger a fresh run of call. Both insert and
    // deleteAll above therefore cause a new emission.
    return RxRoom.createObservable(__db, new String[]{"RecentSearch"}, new Callable<List<RecentSearch>>() {
      @Override
      public List<RecentSearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentSearch _item;
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = DateConverter.toDate(_cursor.getLong(_cursorIndexOfUpdatedAt));
            _item = new RecentSearch(_tmpQuery,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. Every re-run of call reuses the same statement, so
          // releasing it here would break the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
