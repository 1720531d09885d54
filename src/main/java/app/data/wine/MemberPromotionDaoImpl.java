/*
 * Implements MemberPromotionDao with Room's runtime classes. A reusable INSERT OR REPLACE adapter
 * and a shared DELETE statement back insertAll and deleteAll, each in its own transaction.
 * observeCounts and observeRatings return LiveData that reruns a pooled query whenever a table it
 * reads is written. observeCounts gathers three aggregates from other tables into a
 * PromotionCounts, and observeRatings maps at most one MemberPromotion row, or yields null.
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

import app.activity.MemberPromotion;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberPromotionDaoImpl extends MemberPromotionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MemberPromotion> __insertionAdapterOfMemberPromotion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MemberPromotionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberPromotion = new EntityInsertionAdapter<MemberPromotion>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list sets the parameter positions 1 to 6 that bind fills.
        return "INSERT OR REPLACE INTO `MemberPromotion` (`id`,`type`,`platform`,`reminderCount`,`isActed`,`showDate`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberPromotion value) {
        // id is a nullable string here. Like type, platform and showDate, it is written as NULL
        // when absent, while reminderCount and isActed are primitives bound directly.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.platform == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.platform);
        }
        stmt.bindLong(4, value.reminderCount);
        // isActed is stored as 1 or 0 and read back as true for any nonzero value.
        final int _tmpisActed = value.isActed ? 1 : 0;
        stmt.bindLong(5, _tmpisActed);
        if (value.showDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.showDate);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MemberPromotion";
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
    // Acquire comes before the transaction and release comes after endTransaction in finally, so
    // the shared statement is returned even if the delete fails. The delete is rolled back unless
    // setTransactionSuccessful ran.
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
  public void insertAll(final List<MemberPromotion> promotions) {
    // All promotions are inserted in one transaction, so a failure partway through leaves none of
    // them written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberPromotion.insert(promotions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<MemberPromotionDao.PromotionCounts> observeCounts() {
    final String _sql = "select (select ifnull(followerCount, 0) from Member) as followerCount, (select ifnull(sum(quantity), 0) from MemberWine where quantity > 0) as cellarCount, (select count(*) from MemberWinePost) as cwWineCount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The three tables listed are the ones the subqueries read. A write to any of them reruns the
    // query and emits a fresh PromotionCounts.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Member","MemberWine","MemberWinePost"}, false, new Callable<MemberPromotionDao.PromotionCounts>() {
      @Override
      public MemberPromotionDao.PromotionCounts call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MemberPromotionDao.PromotionCounts _result;
          // The outer SELECT has no FROM clause, so it yields exactly one row and moveToFirst
          // succeeds.
          if(_cursor.moveToFirst()) {
            _result = new MemberPromotionDao.PromotionCounts();
            // Columns are read by position, in the order of the SELECT list. If Member has no row,
            // the first subquery is NULL despite ifnull, because ifnull applies only to a row that
            // exists; if Member has several rows, the first one found is used.
            _result.followerCount = _cursor.getInt(0);
            // cellarCount sums only positive quantities: for quantities 3, -1 and 2 it is 5. With
            // no such rows, ifnull turns the empty sum into 0.
            _result.cellarCount = _cursor.getInt(1);
            _result.cwWineCount = _cursor.getInt(2);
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
        // The pooled query is released only when the callable is finalized, since every rerun
        // reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MemberPromotion> observeRatings() {
    // Only the first matching row is read. With several Android rating rows and no ORDER BY, which
    // one comes back is not fixed.
    final String _sql = "SELECT * FROM MemberPromotion where type = 'rating' and platform = 'Android' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only MemberPromotion is observed, so the value re-emits after insertAll or deleteAll and
    // turns null after a wipe.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberPromotion"}, false, new Callable<MemberPromotion>() {
      @Override
      public MemberPromotion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfReminderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderCount");
          final int _cursorIndexOfIsActed = CursorUtil.getColumnIndexOrThrow(_cursor, "isActed");
          final int _cursorIndexOfShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "showDate");
          final MemberPromotion _result;
          if(_cursor.moveToFirst()) {
            _result = new MemberPromotion();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.id = _tmpId;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.type = _tmpType;
            final String _tmpPlatform;
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _tmpPlatform = null;
            } else {
              _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            }
            _result.platform = _tmpPlatform;
            final int _tmpReminderCount;
            _tmpReminderCount = _cursor.getInt(_cursorIndexOfReminderCount);
            _result.reminderCount = _tmpReminderCount;
            final boolean _tmpIsActed;
            final int _tmp_isActed;
            _tmp_isActed = _cursor.getInt(_cursorIndexOfIsActed);
            _tmpIsActed = _tmp_isActed != 0;
            _result.isActed = _tmpIsActed;
            final String _tmpShowDate;
            if (_cursor.isNull(_cursorIndexOfShowDate)) {
              _tmpShowDate = null;
            } else {
              _tmpShowDate = _cursor.getString(_cursorIndexOfShowDate);
            }
            _result.showDate = _tmpShowDate;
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
