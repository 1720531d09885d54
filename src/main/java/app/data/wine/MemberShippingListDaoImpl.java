/*
 * Implements MemberShippingListDao over a RoomDatabase. The constructor builds two reusable
 * statements: an insert adapter that binds ShippingList fields, and a shared delete. Each write
 * method wraps its statement in a database transaction. replaceAll opens an outer transaction, so
 * the delete and insert it calls through the superclass commit or roll back together. getCount
 * returns LiveData that reruns the count query whenever the table changes.
 */
package app.data.wine;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.activity.ShippingList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberShippingListDaoImpl extends MemberShippingListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShippingList> __insertionAdapterOfShippingList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MemberShippingListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShippingList = new EntityInsertionAdapter<ShippingList>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order here fixes the bind indices below: 1 id, 2 isSubmitted, 3 isExpressed,
        // 4 title, 5 createdAt, 6 shippingCode.
        return "INSERT OR REPLACE INTO `MemberShippingList` (`id`,`isSubmitted`,`isExpressed`,`title`,`createdAt`,`shippingCode`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShippingList value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Booleans are stored as 1 or 0, and a null Boolean stays NULL, so the column keeps three
        // states: true binds 1, false binds 0, null binds NULL.
        final Integer _tmpisSubmitted = value.getIsSubmitted() == null ? null : (value.getIsSubmitted() ? 1 : 0);
        if (_tmpisSubmitted == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmpisSubmitted);
        }
        final Integer _tmpisExpressed = value.getIsExpressed() == null ? null : (value.getIsExpressed() ? 1 : 0);
        if (_tmpisExpressed == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmpisExpressed);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
        if (value.getShippingCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShippingCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MemberShippingList";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired for this call and released in finally, even when the delete
    // throws, so later calls can reuse it.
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
  public void insertAll(final ArrayList<ShippingList> shippingLists) {
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction, so a failure on any element leaves none of
    // the list applied.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShippingList.insert(shippingLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceAll(final ArrayList<ShippingList> shippingLists) {
    // The beginTransaction calls inside deleteAll and insertAll nest in this one; if either
    // throws, success is never marked and the delete is undone along with the insert.
    __db.beginTransaction();
    try {
      super.replaceAll(shippingLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Integer> getCount() {
    final String _sql = "SELECT count(*) FROM MemberShippingList";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not run inside a transaction; the callable runs again on each
    // change to the MemberShippingList table while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberShippingList"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields one non-NULL row in SQLite, so an empty table emits 0, not
          // null.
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
}
