/*
 * Implements MemberSearchKeywordDao with Room's runtime classes. The constructor prepares a
 * reusable INSERT OR REPLACE adapter and a shared DELETE statement, which insertAll and deleteAll
 * each run inside their own transaction. getRecord and getRecords wrap pooled SELECTs in LiveData
 * from the invalidation tracker, so each reruns its query and maps the cursor to WineRecord
 * objects whenever MemberSearchKeyword is written while observed. All six columns map one to one
 * onto WineRecord fields of the same name, with id and frequency as nullable Integers.
 */
package app.data.wine;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.activity.WineRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberSearchKeywordDaoImpl extends MemberSearchKeywordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WineRecord> __insertionAdapterOfWineRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MemberSearchKeywordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWineRecord = new EntityInsertionAdapter<WineRecord>(__db) {
      @Override
      public String createQuery() {
        // The parameter positions 1 to 6 in bind follow this column list.
        return "INSERT OR REPLACE INTO `MemberSearchKeyword` (`id`,`keyword`,`frequency`,`createdAt`,`updatedAt`,`deletedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WineRecord value) {
        // id and frequency are boxed, so each field, the numbers included, writes SQL NULL when it
        // is null instead of failing on unboxing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.keyword == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyword);
        }
        if (value.frequency == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.frequency);
        }
        if (value.createdAt == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.updatedAt);
        }
        if (value.deletedAt == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deletedAt);
        }
      }
    };
    // A single compiled DELETE is reused across deleteAll calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MemberSearchKeyword";
        return _query;
      }
    };
  }

  // No Room type converters are needed, since every field is a string or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in the finally after
    // endTransaction, so it returns to the shared slot even on failure. The delete commits only if
    // setTransactionSuccessful is reached.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(final ArrayList<WineRecord> keywords) {
    // One transaction covers the whole list, so a failing row rolls back the rows written before
    // it. A row that clashes on a unique constraint replaces the stored one rather than aborting
    // the batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWineRecord.insert(keywords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<WineRecord> getRecord(final String keyword) {
    final String _sql = "SELECT * FROM MemberSearchKeyword where keyword = ?";
    // There is one bound argument, bound once here, so this LiveData keeps watching this keyword;
    // watching another keyword needs another call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyword binds NULL, and keyword = NULL is never true in SQL, so that LiveData always
    // holds null.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberSearchKeyword"}, false, new Callable<WineRecord>() {
      @Override
      public WineRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final WineRecord _result;
          // Only the first matching row is mapped, and no match gives a null value. With duplicate
          // keywords and no ORDER BY, which row comes first is not fixed.
          if(_cursor.moveToFirst()) {
            _result = new WineRecord();
            final Integer _tmpId;
            // Each column checks isNull first, so that NULL becomes a null field rather than a
            // default value from the cursor.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.id = _tmpId;
            final String _tmpKeyword;
            if (_cursor.isNull(_cursorIndexOfKeyword)) {
              _tmpKeyword = null;
            } else {
              _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
            }
            _result.keyword = _tmpKeyword;
            final Integer _tmpFrequency;
            if (_cursor.isNull(_cursorIndexOfFrequency)) {
              _tmpFrequency = null;
            } else {
              _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
            }
            _result.frequency = _tmpFrequency;
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _result.createdAt = _tmpCreatedAt;
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _result.updatedAt = _tmpUpdatedAt;
            final String _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            }
            _result.deletedAt = _tmpDeletedAt;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is finalized, because every rerun
        // reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<WineRecord>> getRecords() {
    // ifnull turns a NULL deletedAt into '', so rows with a NULL or empty deletedAt pass, while
    // any non-empty deletedAt, such as 'x', hides the row.
    final String _sql = "SELECT * FROM MemberSearchKeyword where ifnull(deletedAt, '') = '' order by frequency desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberSearchKeyword"}, false, new Callable<List<WineRecord>>() {
      @Override
      public List<WineRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are found by name once per run, so the order of the SELECT * columns
          // does not matter, but a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          // The list is sized from the cursor count and filled in query order. Frequencies 7, 2
          // and NULL come out in that order, since SQLite sorts NULL lowest; equal frequencies
          // have no fixed order.
          final List<WineRecord> _result = new ArrayList<WineRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WineRecord _item;
            _item = new WineRecord();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.id = _tmpId;
            final String _tmpKeyword;
            if (_cursor.isNull(_cursorIndexOfKeyword)) {
              _tmpKeyword = null;
            } else {
              _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
            }
            _item.keyword = _tmpKeyword;
            final Integer _tmpFrequency;
            if (_cursor.isNull(_cursorIndexOfFrequency)) {
              _tmpFrequency = null;
            } else {
              _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
            }
            _item.frequency = _tmpFrequency;
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.createdAt = _tmpCreatedAt;
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _item.updatedAt = _tmpUpdatedAt;
            final String _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            }
            _item.deletedAt = _tmpDeletedAt;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to the pool only on finalization, as it reruns on each change to the
        // table.
        _statement.release();
      }
    });
  }
}
