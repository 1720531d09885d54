/*
 * Implements WineVintageDao by building the SQL text and binding arguments into a pooled
 * RoomSQLiteQuery. It hands a Callable to the invalidation tracker, which re-runs it and emits a
 * new VintageStats when a watched table changes. Both reads map the single aggregate row by column
 * position, with vintages going into nullable Integers and prices into floats.
 */
package app.data.wine;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WineVintageDaoImpl extends WineVintageDao {
  private final RoomDatabase __db;

  public WineVintageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<WineVintageDao.VintageStats> getVintageRangeForActions(List<String> actions) {
    // The IN list size is known only at call time, so the SQL is assembled per call with one
    // placeholder per action; two actions give "in (?,?)", bound at indexes 1 and 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT (select Max(vintage) from MemberWine where vintage != 'NV') as maxVintage,(select Min(vintage) from MemberWine where vintage != 'NV') as minVintage,Max(valueUsd) as maxPrice ,Min(valueUsd) as minPrice from memberActivity inner join MemberWine on MemberActivity.memberWineID =  MemberWine.memberWineID  where `action` in (");
    final int _inputSize = actions.size();
    // An empty list appends no placeholders, leaving an empty IN list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  and ifnull(hiddenAt, '') = ''");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null entries bind as SQL NULL, which the IN test never matches.
    for (String _item : actions) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Watches both tables because the join reads activity actions and wine values; a change to
    // either one re-runs the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberWine","memberActivity"}, false, new Callable<WineVintageDao.VintageStats>() {
      @Override
      public WineVintageDao.VintageStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final WineVintageDao.VintageStats _result;
          // An aggregate query without GROUP BY returns one row even when nothing matches, so the
          // row is normally present and the NULL checks carry the empty aggregates.
          if(_cursor.moveToFirst()) {
            _result = new WineVintageDao.VintageStats();
            // isNull keeps a NULL maximum as null, so getMaxVintage can apply its fallback instead
            // of seeing 0.
            if (_cursor.isNull(0)) {
              _result.maxVintage = null;
            } else {
              _result.maxVintage = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _result.minVintage = null;
            } else {
              _result.minVintage = _cursor.getInt(1);
            }
            _result.maxPrice = _cursor.getFloat(2);
            _result.minPrice = _cursor.getFloat(3);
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
  public LiveData<WineVintageDao.VintageStats> getVintageRange() {
    // Prices here come only from wines with quantity above zero, while the vintage subqueries
    // still scan every non-NV wine.
    final String _sql = "SELECT (select Max(vintage) from MemberWine where vintage != 'NV') as maxVintage,(select Min(vintage) from MemberWine where vintage != 'NV') as minVintage            ,Max(valueUsd) as maxPrice ,Min(valueUsd) as minPrice             FROM MemberWine where quantity > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberWine"}, false, new Callable<WineVintageDao.VintageStats>() {
      @Override
      public WineVintageDao.VintageStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final WineVintageDao.VintageStats _result;
          if(_cursor.moveToFirst()) {
            _result = new WineVintageDao.VintageStats();
            if (_cursor.isNull(0)) {
              _result.maxVintage = null;
            } else {
              _result.maxVintage = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _result.minVintage = null;
            } else {
              _result.minVintage = _cursor.getInt(1);
            }
            _result.maxPrice = _cursor.getFloat(2);
            _result.minPrice = _cursor.getFloat(3);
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
