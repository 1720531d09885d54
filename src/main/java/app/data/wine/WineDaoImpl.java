/*
 * Implements WineDao against a RoomDatabase. An insertion adapter binds GlobalWine fields to an
 * INSERT OR REPLACE, and a shared statement runs the bulk delete. Each read binds its argument
 * into a RoomSQLiteQuery that the invalidation tracker re-runs whenever a named table changes.
 * Both writes run inside a begin, mark-successful, end transaction, so a failing statement rolls
 * back. Region, winery, vintages and image sets are flattened to strings by converters on write
 * and rebuilt by the matching converters on read.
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

import app.data.converter.ImageSetConverter;
import app.data.converter.RegionConverter;
import app.data.converter.VintageListConverter;
import app.data.converter.WineryConverter;

import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WineDaoImpl extends WineDao {
  // The database from which every statement, transaction and LiveData here is created.
  private final RoomDatabase __db;

  // Builds and binds the insert statement for GlobalWine rows, reusing one compiled statement
  // across insert calls.
  private final EntityInsertionAdapter<GlobalWine> __insertionAdapterOfGlobalWine;

  // Compiled DELETE statement shared across calls; each acquire in deleteAllGlobalWines is paired
  // with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGlobalWines;

  // Builds the insert and delete statements once, against the given database, for all later calls.
  public WineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlobalWine = new EntityInsertionAdapter<GlobalWine>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes below: id is 1 and wineImageset is 16. Adding a
        // column means extending both this list and the binds.
        return "INSERT OR REPLACE INTO `GlobalWine` (`id`,`wineSha`,`name`,`region`,`brand`,`color`,`grape`,`style`,`imageUrl`,`countryCode`,`temperature`,`foodpairingId`,`winery`,`wineryName`,`globalVintageWines`,`wineImageset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalWine value) {
        // getId() returns a boxed value, so it is checked for null before bindLong unboxes it;
        // every nullable field is bound as SQL NULL the same way.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getWineSha() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWineSha());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Region is stored as the string RegionConverter produces. A null converter result becomes
        // SQL NULL, and getGlobalWine reverses it with stringToRegion.
        final String _tmp;
        _tmp = RegionConverter.regionToString(value.getRegion());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getBrand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBrand());
        }
        if (value.getColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getColor());
        }
        if (value.getGrape() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGrape());
        }
        if (value.getStyle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStyle());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageUrl());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountryCode());
        }
        if (value.getTemperature() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTemperature());
        }
        if (value.getFoodpairingId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFoodpairingId());
        }
        // Winery, the vintage list and the image sets follow the same convert-then-null-check
        // pattern, in columns 13, 15 and 16.
        final String _tmp_1;
        _tmp_1 = WineryConverter.wineryToString(value.getWinery());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        if (value.getWineryName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWineryName());
        }
        final String _tmp_2;
        _tmp_2 = VintageListConverter.vintagesToString(value.getGlobalVintageWines());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ImageSetConverter.imageSetsToString(value.getWineImagesets());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
      }
    };
    // Reused delete statement whose SQL matches the @Query on deleteAllGlobalWines.
    this.__preparedStmtOfDeleteAllGlobalWines = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GlobalWine";
        return _query;
      }
    };
  }

  // Returns an empty list, so this DAO needs no converters supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertGlobalWine(GlobalWine globalWine) {
    // Checks that the database is not inside a suspending transaction before this blocking write
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGlobalWine.insert(globalWine);
      // Marked successful only after insert returns; if insert throws, endTransaction in the
      // finally block rolls the row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGlobalWines() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGlobalWines.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGlobalWines.release(_stmt);
    }
  }

  @Override
  public LiveData<GlobalWine> getGlobalWine(String globalWineSha) {
    // The sha is bound as parameter 1, or as NULL when it is null; an equality test against NULL
    // matches no row, so the LiveData then holds null.
    final String _sql = "SELECT * FROM GlobalWine where wineSHA = ?";
    // Acquires a pooled query with one argument slot; it is held for the LiveData's lifetime
    // rather than released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (globalWineSha == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, globalWineSha);
    }
    // Observes GlobalWine only, so any write to that table re-runs call() and pushes the new
    // result; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"GlobalWine"}, false, new Callable<GlobalWine>() {
      @Override
      public GlobalWine call() throws Exception {
        // Runs on a database executor each time the LiveData is active and has been invalidated,
        // reusing the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run; a missing column throws instead of reading
          // the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "wineSha");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfGrape = CursorUtil.getColumnIndexOrThrow(_cursor, "grape");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
          final int _cursorIndexOfWinery = CursorUtil.getColumnIndexOrThrow(_cursor, "winery");
          final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
          final int _cursorIndexOfGlobalVintageWines = CursorUtil.getColumnIndexOrThrow(_cursor, "globalVintageWines");
          final int _cursorIndexOfWineImageset = CursorUtil.getColumnIndexOrThrow(_cursor, "wineImageset");
          final GlobalWine _result;
          // Only the first row is mapped; an empty result yields a null GlobalWine rather than an
          // empty object.
          if(_cursor.moveToFirst()) {
            _result = new GlobalWine();
            final Integer _tmpId;
            // id is boxed, so a NULL column stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpWineSha;
            if (_cursor.isNull(_cursorIndexOfWineSha)) {
              _tmpWineSha = null;
            } else {
              _tmpWineSha = _cursor.getString(_cursorIndexOfWineSha);
            }
            _result.setWineSha(_tmpWineSha);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRegion);
            }
            // The converters rebuild the structured fields from the stored strings, mirroring the
            // bind order used by the insertion adapter.
            _result.setRegion(RegionConverter.stringToRegion(_tmp));
            final String _tmpBrand;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            }
            _result.setBrand(_tmpBrand);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _result.setColor(_tmpColor);
            final String _tmpGrape;
            if (_cursor.isNull(_cursorIndexOfGrape)) {
              _tmpGrape = null;
            } else {
              _tmpGrape = _cursor.getString(_cursorIndexOfGrape);
            }
            _result.setGrape(_tmpGrape);
            final String _tmpStyle;
            if (_cursor.isNull(_cursorIndexOfStyle)) {
              _tmpStyle = null;
            } else {
              _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
            }
            _result.setStyle(_tmpStyle);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            _result.setCountryCode(_tmpCountryCode);
            final String _tmpTemperature;
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
            }
            _result.setTemperature(_tmpTemperature);
            final String _tmpFoodpairingId;
            if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
              _tmpFoodpairingId = null;
            } else {
              _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
            }
            _result.setFoodpairingId(_tmpFoodpairingId);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWinery)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWinery);
            }
            _result.setWinery(WineryConverter.stringToWinery(_tmp_1));
            final String _tmpWineryName;
            if (_cursor.isNull(_cursorIndexOfWineryName)) {
              _tmpWineryName = null;
            } else {
              _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
            }
            _result.setWineryName(_tmpWineryName);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGlobalVintageWines)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGlobalVintageWines);
            }
            _result.setGlobalVintageWines(VintageListConverter.stringToVintages(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfWineImageset)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfWineImageset);
            }
            _result.setWineImagesets(ImageSetConverter.stringToImageSets(_tmp_3));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even if a converter or a column lookup throws.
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
  public LiveData<MemberWine> getInventory(String globalWineSha) {
    // SUM over no matching rows still gives one row, holding NULL, so the code below yields a
    // MemberWine with a null note rather than a null result.
    final String _sql = "SELECT sum(quantity) as inventory FROM MemberWine where globalWineSha = ? and quantity > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (globalWineSha == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, globalWineSha);
    }
    // Re-runs whenever MemberWine changes, since quantities there drive the total.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberWine"}, false, new Callable<MemberWine>() {
      @Override
      public MemberWine call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MemberWine _result;
          if(_cursor.moveToFirst()) {
            _result = new MemberWine();
            final String _tmpInventory;
            // The single aggregate column is read by position, not by name.
            if (_cursor.isNull(0)) {
              _tmpInventory = null;
            } else {
              _tmpInventory = _cursor.getString(0);
            }
            // The total reaches the caller as text in the note field of an otherwise empty
            // MemberWine; for matching quantities 3 and 2 the note is "5".
            _result.setNote(_tmpInventory);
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
