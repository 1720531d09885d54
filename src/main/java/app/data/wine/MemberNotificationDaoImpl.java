/*
 * Implements MemberNotificationDao with Room's runtime classes. The constructor builds one
 * reusable insert adapter and one shared DELETE statement for the given database. insertAll and
 * deleteAll each run one of these inside its own transaction. getNotifications wraps a pooled
 * SELECT in LiveData from the invalidation tracker. Rows are mapped by hand in both directions:
 * the date and text fields are stored in the createdAt and message columns, and extra and
 * fromMember are held as JSON text through static converters.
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

import converter.ExtraConverter;
import converter.MemberConverter;
import notification.MemberNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberNotificationDaoImpl extends MemberNotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MemberNotification> __insertionAdapterOfMemberNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MemberNotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one entity for each run of the INSERT OR REPLACE. Parameter positions follow the
    // column list in createQuery, so reordering only one side writes values into the wrong
    // columns.
    this.__insertionAdapterOfMemberNotification = new EntityInsertionAdapter<MemberNotification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MemberNotification` (`id`,`createdAt`,`extra`,`fromMember`,`isRead`,`message`,`type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberNotification value) {
        // id is bound without a null check because it is a primitive. The string fields after it
        // turn null into SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.date);
        }
        final String _tmpextra;
        // extra is stored as its JSON text. A null result from toJson is written as NULL, not as a
        // string.
        _tmpextra = ExtraConverter.toJson(value.extra);
        if (_tmpextra == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpextra);
        }
        final String _tmpfromMember;
        _tmpfromMember = MemberConverter.toJson(value.fromMember);
        if (_tmpfromMember == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpfromMember);
        }
        // Booleans are stored as 1 or 0. The read loop treats any nonzero value as true.
        final int _tmpisRead = value.isRead ? 1 : 0;
        stmt.bindLong(5, _tmpisRead);
        if (value.text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.text);
        }
        if (value.type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.type);
        }
      }
    };
    // One compiled DELETE is shared by all deleteAll calls; acquire hands it out and release
    // returns it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MemberNotification";
        return _query;
      }
    };
  }

  // Room is asked to supply no type converters. The JSON conversion is done by direct static calls
  // in bind and in the read loop.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally after
    // endTransaction, so it returns to the shared slot even when the delete throws. If
    // setTransactionSuccessful is not reached, the delete is rolled back.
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
  public void insertAll(final List<MemberNotification> notifications) {
    // The whole list goes in one transaction, so if any row fails, every row already written is
    // rolled back. An empty list commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberNotification.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MemberNotification>> getNotifications() {
    // createdAt is compared as text, so the order is that of the stored strings. For example, '9'
    // sorts above '10', and NULL dates come last in descending order.
    final String _sql = "SELECT * FROM MemberNotification order by createdAt desc";
    // The pooled query lives as long as the LiveData callable because the same statement reruns on
    // every invalidation of MemberNotification. It goes back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberNotification"}, false, new Callable<List<MemberNotification>>() {
      @Override
      public List<MemberNotification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so the column order of SELECT *
          // does not matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfFromMember = CursorUtil.getColumnIndexOrThrow(_cursor, "fromMember");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<MemberNotification> _result = new ArrayList<MemberNotification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MemberNotification _item;
            _item = new MemberNotification();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.date = _tmpCreatedAt;
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            // A NULL extra or fromMember column is still passed to its converter, as null, rather
            // than being skipped.
            _item.extra = ExtraConverter.fromJson(_tmpExtra);
            final String _tmpFromMember;
            if (_cursor.isNull(_cursorIndexOfFromMember)) {
              _tmpFromMember = null;
            } else {
              _tmpFromMember = _cursor.getString(_cursorIndexOfFromMember);
            }
            _item.fromMember = MemberConverter.fromJson(_tmpFromMember);
            final boolean _tmpIsRead;
            final int _tmp_isRead;
            _tmp_isRead = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_isRead != 0;
            _item.isRead = _tmpIsRead;
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            _item.text = _tmpMessage;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.type = _tmpType;
            _result.add(_item);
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
