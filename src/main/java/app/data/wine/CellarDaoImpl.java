/*
 * Runs the cellar queries against the Room database passed in. Writes use one reusable insert
 * adapter and one shared DELETE statement, and each write runs in its own transaction. Reads
 * return LiveData built by the database's invalidation tracker: each binds its arguments once into
 * a pooled query object, and its callable reruns that query whenever the watched table changes,
 * copying cursor columns onto a Cellar or a totals object. Cellar rows live in MemberCellar, while
 * totals are read from MemberWine, so a totals observer refreshes on wine changes, not on cellar
 * changes.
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

import app.activity.Cellar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CellarDaoImpl extends CellarDao {
  // Database that every statement, transaction and invalidation tracker below belongs to; all
  // methods share it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by upsertCellars; it compiles the insert and binds
  // one Cellar per row.
  private final EntityInsertionAdapter<Cellar> __insertionAdapterOfCellar;

  // One compiled DELETE kept across calls; each acquire is paired with a release so it can be
  // reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCellars;

  public CellarDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCellar = new EntityInsertionAdapter<Cellar>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: when a row conflicts on a unique key, SQLite deletes the old row and
        // inserts this one, so sending a cellar again overwrites it instead of failing. Column
        // order here fixes the placeholder numbers used in bind.
        return "INSERT OR REPLACE INTO `MemberCellar` (`id`,`name`,`address`,`phone`,`imageUrl`,`createdAt`,`deletedAt`,`updatedAt`,`removable`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cellar value) {
        // Positions 1 to 10 must follow the column list above. Each nullable field binds SQL NULL
        // when null, and the Integer id is widened to long for bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedAt());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeletedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdatedAt());
        }
        // Boolean stored as an integer: true binds 1, false binds 0, and null binds NULL, so an
        // unknown value survives a round trip.
        final Integer _tmpremovable = value.getRemovable() == null ? null : (value.getRemovable() ? 1 : 0);
        if (_tmpremovable == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmpremovable);
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
      }
    };
    // Fixed query text, so one compiled form can be cached and shared between deleteAllCellars
    // calls.
    this.__preparedStmtOfDeleteAllCellars = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MemberCellar";
        return _query;
      }
    };
  }

  // Empty list: every Cellar column maps to a built-in SQLite type, so this DAO needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAllCellars() {
    // Throws if called inside a suspending transaction on this database, which this blocking call
    // cannot join.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCellars.acquire();
    __db.beginTransaction();
    try {
      // The delete runs in its own transaction; if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the delete back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement is handed back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteAllCellars.release(_stmt);
    }
  }

  @Override
  public void upsertCellars(final ArrayList<Cellar> cellars) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: either every cellar lands or, if any row
    // throws, none does. An empty list commits with nothing written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCellar.insert(cellars);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Cellar[]> getActiveCellars() {
    // A NULL deletedAt and an empty deletedAt both count as active; a cellar whose deletedAt holds
    // any other text is left out. Rows come in the text order of createdAt.
    final String _sql = "SELECT * FROM MemberCellar where ifnull(deletedAt, '') = '' order by createdAt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches MemberCellar: any change to that table reruns call() while the LiveData is observed.
    // The false argument means the query is not forced into a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberCellar"}, false, new Callable<Cellar[]>() {
      @Override
      public Cellar[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws rather
          // than letting every later field shift.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The array is sized from the row count up front and filled in cursor order, so slot i
          // holds the i-th cellar by createdAt. No rows gives an empty array, not null.
          final Cellar[] _result = new Cellar[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final Cellar _item;
            _item = new Cellar();
            final Integer _tmpId;
            // Each column is tested with isNull before it is read, so SQL NULL reaches the Cellar
            // as null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.setAddress(_tmpAddress);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _item.setPhone(_tmpPhone);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(_tmpImageUrl);
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            }
            _item.setDeletedAt(_tmpDeletedAt);
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Boolean _tmpRemovable;
            final Integer _tmp_removable;
            if (_cursor.isNull(_cursorIndexOfRemovable)) {
              _tmp_removable = null;
            } else {
              _tmp_removable = _cursor.getInt(_cursorIndexOfRemovable);
            }
            // Stored integer back to Boolean: NULL stays null, 0 is false, and any other value,
            // such as 1, is true.
            _tmpRemovable = _tmp_removable == null ? null : _tmp_removable != 0;
            _item.setRemovable(_tmpRemovable);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            _result[_index] = _item;
            _index ++;
          }
          return _result;
        } finally {
          // Closed on every path, including when mapping a column throws, before the next rerun
          // opens a new cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object only when this callable, and so the LiveData holding it,
        // is garbage-collected; until then every rerun reuses the same bound query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Cellar> getCellarById(final String cellarId) {
    final String _sql = "SELECT * FROM MemberCellar where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cellarId binds NULL; since id = NULL is never true in SQL, that LiveData then holds
    // null.
    if (cellarId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cellarId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberCellar"}, false, new Callable<Cellar>() {
      @Override
      public Cellar call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final Cellar _result;
          // Only the first row is mapped. When no cellar has this id, the LiveData value is null
          // rather than an empty Cellar.
          if(_cursor.moveToFirst()) {
            _result = new Cellar();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.setAddress(_tmpAddress);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _result.setPhone(_tmpPhone);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            final String _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            }
            _result.setDeletedAt(_tmpDeletedAt);
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(_tmpUpdatedAt);
            final Boolean _tmpRemovable;
            final Integer _tmp_removable;
            if (_cursor.isNull(_cursorIndexOfRemovable)) {
              _tmp_removable = null;
            } else {
              _tmp_removable = _cursor.getInt(_cursorIndexOfRemovable);
            }
            _tmpRemovable = _tmp_removable == null ? null : _tmp_removable != 0;
            _result.setRemovable(_tmpRemovable);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> countActiveCellars() {
    // count(*) without GROUP BY always yields exactly one row, so the value is the number of
    // active cellars, 0 when there are none.
    final String _sql = "SELECT count(*) FROM MemberCellar where ifnull(deletedAt, '') = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberCellar"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<CellarDao.CellarTotals> getCellarTotals(final String cellarId) {
    // Per wine, a valueUsd of 0 falls back to unitCostUsd. Example: wine A with value 0, cost 20
    // and quantity 3 adds 60; wine B with value 50 and quantity 2 adds 100; the totals are 160 and
    // 5. Wines with quantity 0 or less count in neither sum.
    final String _sql = "select sum(CASE WHEN valueUsd = 0 THEN unitCostUsd*quantity ELSE valueUsd*quantity END) as totalValueUsd, sum(quantity) as totalQuantity from MemberWine where cellarId = ? and quantity > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cellarId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cellarId);
    }
    // Watches MemberWine, not MemberCellar: totals refresh when wines are added, changed or moved.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberWine"}, false, new Callable<CellarDao.CellarTotals>() {
      @Override
      public CellarDao.CellarTotals call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CellarDao.CellarTotals _result;
          // An aggregate without GROUP BY returns one row even when no wine matches, so this
          // branch also runs in that case.
          if(_cursor.moveToFirst()) {
            _result = new CellarDao.CellarTotals();
            // Columns are read by position, in select-list order: 0 is totalValueUsd and 1 is
            // totalQuantity.
            _result.totalValueUsd = _cursor.getDouble(0);
            _result.totalQuantity = _cursor.getInt(1);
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
        // Same pooled-query release as the other reads.
        _statement.release();
      }
    });
  }
}
