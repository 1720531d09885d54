/*
 * Reads and writes member activity rows in a Room-managed SQLite database and exposes the reads as
 * LiveData. Writes go through one insert adapter that replaces conflicting rows, plus two shared
 * statements that are acquired, executed inside a transaction and then released. Each read builds
 * its RoomSQLiteQuery once and hands a Callable to the invalidation tracker, which reruns it
 * whenever a listed table changes and releases the query when the Callable is finalized. The two
 * list reads first fetch activity rows, then gather their memberWineId keys and call
 * loadMemberWines to attach the matching MemberWine rows before they build ActivityWithWine
 * results.
 */
package app.data.wine;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.activity.MemberActivity;
import converter.AromaConverter;
import converter.RatingConverter;
import converter.StringSetConverter;

import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract DAO on top of the single RoomDatabase passed to the constructor.
 * insertActivity, insertActivityList, hideActivity and deleteAllActivities each call
 * assertNotSuspendingTransaction before opening their own transaction. insertActivities does not
 * make that call.
 */
public final class MemberActivityDaoImpl2 extends MemberActivityDao {
  /**
   * The database used for transactions, raw queries and invalidation tracking. Every statement
   * holder created in the constructor is tied to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole MemberActivity with one INSERT OR REPLACE. insertActivity uses it for a single
   * entity and insertActivityList uses it for a list.
   */
  private final EntityInsertionAdapter<MemberActivity> __insertionAdapterOfMemberActivity;

  /**
   * Holder for the hide update. It hands out one compiled statement at a time, so each acquire
   * must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfHideActivity;

  /**
   * Holder for the delete-all statement. It follows the same acquire-and-release discipline as the
   * hide holder.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllActivities;

  /**
   * Only creates the adapter and the two statement holders. No SQL runs until one of the DAO
   * methods is called.
   */
  public MemberActivityDaoImpl2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberActivity = new EntityInsertionAdapter<MemberActivity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that collides with an existing row on a uniqueness
        // constraint causes SQLite to delete the old row and insert the new one. Re-inserting an
        // activity with an existing key therefore overwrites it instead of throwing. The 24
        // placeholders follow the column list order, and bind below must use exactly the same
        // positions.
        return "INSERT OR REPLACE INTO `MemberActivity` (`id`,`action`,`cellarId`,`destinationCellarId`,`shippingListTitle`,`vendorName`,`memberWineId`,`cwWineId`,`globalVintageWineId`,`globalWineId`,`globalWineSha`,`vintage`,`volume`,`unitCostUsd`,`currencyRaw`,`unitCostRaw`,`quantity`,`shippingCode`,`vendorId`,`note`,`tastingPostId`,`actionDate`,`createdAt`,`hiddenAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberActivity value) {
        // Each field is bound at the 1-based position of its column in createQuery. Each null
        // value gets an explicit bindNull, so every one of the 24 positions is set for every
        // entity written. For example, an activity with quantity 3 and no note binds 3 at position
        // 17 and NULL at position 20.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // The id, memberWineId, cwWineId, volume and quantity fields go through bindLong. The
          // two cost fields go through bindDouble, and all other fields are bound as text.
          stmt.bindLong(1, value.getId());
        }
        if (value.getAction() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAction());
        }
        if (value.getCellarId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCellarId());
        }
        if (value.getDestinationCellarId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDestinationCellarId());
        }
        if (value.getShippingListTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getShippingListTitle());
        }
        if (value.getVendorName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVendorName());
        }
        if (value.getMemberWineId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMemberWineId());
        }
        if (value.getCwWineId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCwWineId());
        }
        if (value.getGlobalVintageWineId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGlobalVintageWineId());
        }
        if (value.getGlobalWineId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGlobalWineId());
        }
        if (value.getGlobalWineSha() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGlobalWineSha());
        }
        if (value.getVintage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVintage());
        }
        if (value.getVolume() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getVolume());
        }
        // unitCostUsd at position 14 and unitCostRaw at position 16 are bound as doubles.
        // currencyRaw, which sits between them at position 15, is bound as text.
        if (value.getUnitCostUsd() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getUnitCostUsd());
        }
        if (value.getCurrencyRaw() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCurrencyRaw());
        }
        if (value.getUnitCostRaw() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getUnitCostRaw());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getQuantity());
        }
        if (value.getShippingCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getShippingCode());
        }
        if (value.getVendorId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getVendorId());
        }
        if (value.getNote() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getNote());
        }
        if (value.getTastingPostId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTastingPostId());
        }
        if (value.getActionDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getActionDate());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCreatedAt());
        }
        // hiddenAt is the last column. Binding NULL here keeps the row visible to the stats
        // queries, which treat a NULL or empty hiddenAt as not hidden.
        if (value.getHiddenAt() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getHiddenAt());
        }
      }
    };
    // Sets hiddenAt to a fixed string literal for the single row whose id matches. Any non-empty
    // value makes the `ifnull(hiddenAt, '') = ''` filters in the stats queries skip that row.
    // getBottleTotals and the two list queries do not apply that filter, so they still return the
    // row.
    this.__preparedStmtOfHideActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update MemberActivity set `hiddenAt` = 'YO' where `id` = ?";
        return _query;
      }
    };
    // Removes every row from the activity table with no condition. SQLite matches table names
    // case-insensitively, so the lower-case name refers to the same MemberActivity table.
    this.__preparedStmtOfDeleteAllActivities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM memberactivity";
        return _query;
      }
    };
  }

  /**
   * Fills the caller's lists in place. For each key in _map, the list stored under that key
   * receives every MemberWine row whose memberWineId equals the key. Nothing is returned; callers
   * read the results back out of the same map. A key with no matching wine row keeps its empty
   * list. Both list queries call this inside their own transaction, so the wine rows come from the
   * same snapshot as the activity rows.
   */
  private void loadMemberWines(final LongSparseArray<ArrayList<MemberWine>> _map) {
    // An empty map would produce the invalid SQL `IN ()`, so the method returns before any SQL is
    // built.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement: load them in batches of at most 999 bind parameters
    if (_map.size() > 999) {
      // Worked example: with 2500 keys, the loop flushes a 999-key inner map when _tmpIndex
      // reaches 999, flushes a second one at the 1998th key, and leaves 502 keys for the final
      // flush below. Each recursive call sees at most 999 keys and takes the single-query path.
      // The inner maps hold the very same list objects as _map, so rows added during the batches
      // land in the caller's lists.
      LongSparseArray<ArrayList<MemberWine>> _tmpInnerMap = new LongSparseArray<ArrayList<MemberWine>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadMemberWines(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MemberWine>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial batch. The check is skipped when the key count is an exact
      // multiple of 999, because the last full batch was already sent inside the loop.
      if (_tmpIndex > 0) {
        loadMemberWines(_tmpInnerMap);
      }
      return;
    }
    // Builds the IN list with one placeholder per key. For example, three keys produce `IN
    // (?,?,?)`.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `memberWineId`,`cwWineId`,`globalWineSha`,`cellarId`,`cwWineName`,`globalWineName`,`volume`,`quantity`,`unitCostUsd`,`valueUsd`,`unitCostRaw`,`currencyRaw`,`imageUrl`,`vintage`,`style`,`color`,`countryName`,`countryCode`,`wineryName`,`grapeName`,`regionName`,`smallestRegionName`,`temperature`,`drinkingWindowsEndYear`,`drinkingWindowsBeginYear`,`decantMinute`,`foodpairingId`,`wineRating`,`wineTastingNote`,`createdAt`,`updatedAt`,`aroma`,`totalRating`,`inventory` FROM `MemberWine` WHERE `memberWineId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The keys are the only parameters, so the argument count equals the number of keys and
    // binding starts at index 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _key = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _key);
      _argIndex++;
    }
    // This query runs without its own transaction. Consistency with the activity rows depends on
    // the transaction each caller has already opened.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "memberWineId");
      // If the result somehow lacks the key column, no rows can be matched. The method returns
      // with every list still empty, and the finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A row whose key is not in the map is ignored. Several rows with the same memberWineId
          // are all appended to that key's list in cursor order.
          final ArrayList<MemberWine> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            // Columns are read by fixed positions 0 to 33, which follow the order of the SELECT
            // list built above. Adding, removing or reordering a column in that list means
            // changing these indexes to match.
            final MemberWine _item = new MemberWine();
            final Integer _tmpMemberWineId;
            if (_cursor.isNull(0)) {
              _tmpMemberWineId = null;
            } else {
              _tmpMemberWineId = _cursor.getInt(0);
            }
            _item.setMemberWineId(_tmpMemberWineId);
            final Integer _tmpCwWineId;
            if (_cursor.isNull(1)) {
              _tmpCwWineId = null;
            } else {
              _tmpCwWineId = _cursor.getInt(1);
            }
            _item.setCwWineId(_tmpCwWineId);
            final String _tmpGlobalWineSha;
            if (_cursor.isNull(2)) {
              _tmpGlobalWineSha = null;
            } else {
              _tmpGlobalWineSha = _cursor.getString(2);
            }
            _item.setGlobalWineSha(_tmpGlobalWineSha);
            final Integer _tmpCellarId;
            if (_cursor.isNull(3)) {
              _tmpCellarId = null;
            } else {
              _tmpCellarId = _cursor.getInt(3);
            }
            _item.setCellarId(_tmpCellarId);
            final String _tmpCwWineName;
            if (_cursor.isNull(4)) {
              _tmpCwWineName = null;
            } else {
              _tmpCwWineName = _cursor.getString(4);
            }
            _item.setCwWineName(_tmpCwWineName);
            final String _tmpGlobalWineName;
            if (_cursor.isNull(5)) {
              _tmpGlobalWineName = null;
            } else {
              _tmpGlobalWineName = _cursor.getString(5);
            }
            _item.setGlobalWineName(_tmpGlobalWineName);
            // In this read path the wine's volume is read as text, while the activity read paths
            // read their own volume column as an integer.
            final String _tmpVolume;
            if (_cursor.isNull(6)) {
              _tmpVolume = null;
            } else {
              _tmpVolume = _cursor.getString(6);
            }
            _item.setVolume(_tmpVolume);
            final Integer _tmpQuantity;
            if (_cursor.isNull(7)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getInt(7);
            }
            _item.setQuantity(_tmpQuantity);
            final Double _tmpUnitCostUsd;
            if (_cursor.isNull(8)) {
              _tmpUnitCostUsd = null;
            } else {
              _tmpUnitCostUsd = _cursor.getDouble(8);
            }
            _item.setUnitCostUsd(_tmpUnitCostUsd);
            final Double _tmpValueUsd;
            if (_cursor.isNull(9)) {
              _tmpValueUsd = null;
            } else {
              _tmpValueUsd = _cursor.getDouble(9);
            }
            _item.setValueUsd(_tmpValueUsd);
            final Double _tmpUnitCostRaw;
            if (_cursor.isNull(10)) {
              _tmpUnitCostRaw = null;
            } else {
              _tmpUnitCostRaw = _cursor.getDouble(10);
            }
            _item.setUnitCostRaw(_tmpUnitCostRaw);
            final String _tmpCurrencyRaw;
            if (_cursor.isNull(11)) {
              _tmpCurrencyRaw = null;
            } else {
              _tmpCurrencyRaw = _cursor.getString(11);
            }
            _item.setCurrencyRaw(_tmpCurrencyRaw);
            final String _tmpImageUrl;
            if (_cursor.isNull(12)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(12);
            }
            _item.setImageUrl(_tmpImageUrl);
            final String _tmpVintage;
            if (_cursor.isNull(13)) {
              _tmpVintage = null;
            } else {
              _tmpVintage = _cursor.getString(13);
            }
            _item.setVintage(_tmpVintage);
            final String _tmpStyle;
            if (_cursor.isNull(14)) {
              _tmpStyle = null;
            } else {
              _tmpStyle = _cursor.getString(14);
            }
            _item.setStyle(_tmpStyle);
            final String _tmpColor;
            if (_cursor.isNull(15)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(15);
            }
            _item.setColor(_tmpColor);
            final String _tmpCountryName;
            if (_cursor.isNull(16)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(16);
            }
            _item.setCountryName(_tmpCountryName);
            final String _tmpCountryCode;
            if (_cursor.isNull(17)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(17);
            }
            _item.setCountryCode(_tmpCountryCode);
            final String _tmpWineryName;
            if (_cursor.isNull(18)) {
              _tmpWineryName = null;
            } else {
              _tmpWineryName = _cursor.getString(18);
            }
            _item.setWineryName(_tmpWineryName);
            final String _tmpGrapeName;
            if (_cursor.isNull(19)) {
              _tmpGrapeName = null;
            } else {
              _tmpGrapeName = _cursor.getString(19);
            }
            _item.setGrapeName(_tmpGrapeName);
            final String _tmpRegionName;
            if (_cursor.isNull(20)) {
              _tmpRegionName = null;
            } else {
              _tmpRegionName = _cursor.getString(20);
            }
            _item.setRegionName(_tmpRegionName);
            final String _tmpSmallestRegionName;
            if (_cursor.isNull(21)) {
              _tmpSmallestRegionName = null;
            } else {
              _tmpSmallestRegionName = _cursor.getString(21);
            }
            _item.setSmallestRegionName(_tmpSmallestRegionName);
            final String _tmpTemperature;
            if (_cursor.isNull(22)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getString(22);
            }
            _item.setTemperature(_tmpTemperature);
            final String _tmpDrinkingWindowsEndYear;
            if (_cursor.isNull(23)) {
              _tmpDrinkingWindowsEndYear = null;
            } else {
              _tmpDrinkingWindowsEndYear = _cursor.getString(23);
            }
            _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
            final String _tmpDrinkingWindowsBeginYear;
            if (_cursor.isNull(24)) {
              _tmpDrinkingWindowsBeginYear = null;
            } else {
              _tmpDrinkingWindowsBeginYear = _cursor.getString(24);
            }
            _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
            final String _tmpDecantMinute;
            if (_cursor.isNull(25)) {
              _tmpDecantMinute = null;
            } else {
              _tmpDecantMinute = _cursor.getString(25);
            }
            _item.setDecantMinute(_tmpDecantMinute);
            final String _tmpFoodpairingId;
            if (_cursor.isNull(26)) {
              _tmpFoodpairingId = null;
            } else {
              _tmpFoodpairingId = _cursor.getString(26);
            }
            _item.setFoodpairingId(_tmpFoodpairingId);
            final String _tmpWineRating;
            if (_cursor.isNull(27)) {
              _tmpWineRating = null;
            } else {
              _tmpWineRating = _cursor.getString(27);
            }
            // The rating, tasting note and aroma columns are stored as text and pass through
            // static converter calls to become the entity's typed values. A NULL column reaches
            // the converter as null.
            _item.setRating(RatingConverter.fromDbValue(_tmpWineRating));
            final String _tmpWineTastingNote;
            if (_cursor.isNull(28)) {
              _tmpWineTastingNote = null;
            } else {
              _tmpWineTastingNote = _cursor.getString(28);
            }
            _item.setTasting(StringSetConverter.fromDbValue(_tmpWineTastingNote));
            final String _tmpCreatedAt;
            if (_cursor.isNull(29)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(29);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpUpdatedAt;
            if (_cursor.isNull(30)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(30);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpAroma;
            if (_cursor.isNull(31)) {
              _tmpAroma = null;
            } else {
              _tmpAroma = _cursor.getString(31);
            }
            _item.setAromas(AromaConverter.fromDbValue(_tmpAroma));
            // The last two columns feed setters whose names differ from the column names:
            // totalRating goes to setRatingValue and inventory goes to setNote. A search by column
            // name will not find these assignments.
            final Integer _tmpTotalRating;
            if (_cursor.isNull(32)) {
              _tmpTotalRating = null;
            } else {
              _tmpTotalRating = _cursor.getInt(32);
            }
            _item.setRatingValue(_tmpTotalRating);
            final String _tmpInventory;
            if (_cursor.isNull(33)) {
              _tmpInventory = null;
            } else {
              _tmpInventory = _cursor.getString(33);
            }
            _item.setNote(_tmpInventory);
            _tmpRelation.add(_item);
          }
        }
      }
    } finally {
      // Closing in finally also covers the early return taken when the key column is missing.
      _cursor.close();
    }
  }

  /**
   * Runs the single insert in its own transaction. endTransaction commits only if
   * setTransactionSuccessful was reached. If the insert throws, the flag is never set and the
   * transaction rolls back.
   */
  @Override
  public void insertActivity(final MemberActivity activity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberActivity.insert(activity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every row is written or, if any insert
   * throws, none of them are.
   */
  @Override
  public void insertActivityList(final ArrayList<MemberActivity> activities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberActivity.insert(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the inherited insertActivities in one transaction, so everything it writes commits or
   * rolls back together. This method does not call assertNotSuspendingTransaction first.
   */
  @Override
  public void insertActivities(final ArrayList<MemberActivity> activities) {
    __db.beginTransaction();
    try {
      super.insertActivities(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Hides one activity by id. A null id binds NULL, and `id = NULL` is never true in SQL, so no
   * row changes in that case.
   */
  @Override
  public void hideActivity(final Integer id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. The release in finally
    // returns it to the holder even when executing it throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfHideActivity.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfHideActivity.release(_stmt);
    }
  }

  /**
   * Empties the activity table inside a transaction. This does not touch MemberWine, so the list
   * queries will still find those wines but no activities for them.
   */
  @Override
  public void deleteAllActivities() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllActivities.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllActivities.release(_stmt);
    }
  }

  /**
   * Selects activities whose memberWineId belongs to a member wine with the given cwWineId, volume
   * and vintage. It also selects every activity with cwwineid equal to cwId and action
   * 'delete_all', regardless of its memberWineId. Rows are ordered newest actionDate first, with
   * ties broken by createdAt descending. Both date columns are compared as text, so the ordering
   * follows string order.
   */
  @Override
  public LiveData<List<ActivityWithWine>> getActivitiesForWine(final String cwId,
      final String volume, final String vintage) {
    final String _sql = "select * from memberActivity where memberWineId in (select memberWineId from memberWine where `cwWineId` = ? and volume = ? and vintage = ?)or (cwwineid = ? and `action` = 'delete_all') order by actionDate desc , createdAt desc";
    // There are four parameters because cwId is used twice: once inside the subquery and once in
    // the 'delete_all' branch. For example, cwId "12", volume "750" and vintage "2015" bind ("12",
    // "750", "2015", "12") at positions 1 to 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (cwId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cwId);
    }
    _argIndex = 2;
    if (volume == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, volume);
    }
    _argIndex = 3;
    if (vintage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vintage);
    }
    _argIndex = 4;
    if (cwId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cwId);
    }
    // The tracker reruns call() whenever any listed table changes, and each rerun reuses this one
    // statement with the bindings set above. The true flag asks for transactional evaluation, and
    // call() also opens its own transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberWine","memberActivity",
        "memberWine"}, true, new Callable<List<ActivityWithWine>>() {
      @Override
      public List<ActivityWithWine> call() throws Exception {
        // The transaction makes the activity query and the MemberWine lookup inside
        // loadMemberWines read one consistent snapshot. It is marked successful only after the
        // whole result is built.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails fast if the `select *` result lacks an expected column,
            // so a schema change surfaces here instead of as silently wrong values.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
            final int _cursorIndexOfDestinationCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationCellarId");
            final int _cursorIndexOfShippingListTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingListTitle");
            final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
            final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
            final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
            final int _cursorIndexOfGlobalVintageWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "globalVintageWineId");
            final int _cursorIndexOfGlobalWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineId");
            final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
            final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
            final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
            final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfShippingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingCode");
            final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfTastingPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostId");
            final int _cursorIndexOfActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "actionDate");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfHiddenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenAt");
            // Maps each distinct memberWineId to the list that will hold its wines. The map is
            // shared by the key-gathering pass, loadMemberWines and the result-building pass.
            final LongSparseArray<ArrayList<MemberWine>> _collectionWines = new LongSparseArray<ArrayList<MemberWine>>();
            // The first pass only collects keys. Rows with memberWineId 5, 5 and 9 create two
            // entries, so each id is queried once no matter how many activities reference it.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              if (!_cursor.isNull(_cursorIndexOfMemberWineId)) {
                _tmpKey = _cursor.getLong(_cursorIndexOfMemberWineId);
                ArrayList<MemberWine> _tmpWinesCollection = _collectionWines.get(_tmpKey);
                if (_tmpWinesCollection == null) {
                  _tmpWinesCollection = new ArrayList<MemberWine>();
                  _collectionWines.put(_tmpKey, _tmpWinesCollection);
                }
              }
            }
            // Rewinds the cursor to before the first row so the second loop starts again at row 0.
            _cursor.moveToPosition(-1);
            // Must run after the key pass and before the build pass, because the build pass only
            // reads the lists this call fills.
            loadMemberWines(_collectionWines);
            // The result is sized to the row count, giving exactly one ActivityWithWine per
            // activity row.
            final List<ActivityWithWine> _result = new ArrayList<ActivityWithWine>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MemberActivity _item;
              // The activity is set to null only when every column of the row is NULL. A row with
              // at least one non-null column always yields an entity, even if most of its fields
              // are null.
              final boolean _tmp = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfCellarId) && _cursor.isNull(_cursorIndexOfDestinationCellarId) && _cursor.isNull(_cursorIndexOfShippingListTitle) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfMemberWineId) && _cursor.isNull(_cursorIndexOfCwWineId) && _cursor.isNull(_cursorIndexOfGlobalVintageWineId) && _cursor.isNull(_cursorIndexOfGlobalWineId) && _cursor.isNull(_cursorIndexOfGlobalWineSha) && _cursor.isNull(_cursorIndexOfVintage) && _cursor.isNull(_cursorIndexOfVolume) && _cursor.isNull(_cursorIndexOfUnitCostUsd) && _cursor.isNull(_cursorIndexOfCurrencyRaw) && _cursor.isNull(_cursorIndexOfUnitCostRaw) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfShippingCode) && _cursor.isNull(_cursorIndexOfVendorId) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfTastingPostId) && _cursor.isNull(_cursorIndexOfActionDate) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfHiddenAt);
              if (_tmp) {
                _item = null;
              } else {
                _item = new MemberActivity();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpAction;
                if (_cursor.isNull(_cursorIndexOfAction)) {
                  _tmpAction = null;
                } else {
                  _tmpAction = _cursor.getString(_cursorIndexOfAction);
                }
                _item.setAction(_tmpAction);
                final String _tmpCellarId;
                if (_cursor.isNull(_cursorIndexOfCellarId)) {
                  _tmpCellarId = null;
                } else {
                  _tmpCellarId = _cursor.getString(_cursorIndexOfCellarId);
                }
                _item.setCellarId(_tmpCellarId);
                final String _tmpDestinationCellarId;
                if (_cursor.isNull(_cursorIndexOfDestinationCellarId)) {
                  _tmpDestinationCellarId = null;
                } else {
                  _tmpDestinationCellarId = _cursor.getString(_cursorIndexOfDestinationCellarId);
                }
                _item.setDestinationCellarId(_tmpDestinationCellarId);
                final String _tmpShippingListTitle;
                if (_cursor.isNull(_cursorIndexOfShippingListTitle)) {
                  _tmpShippingListTitle = null;
                } else {
                  _tmpShippingListTitle = _cursor.getString(_cursorIndexOfShippingListTitle);
                }
                _item.setShippingListTitle(_tmpShippingListTitle);
                final String _tmpVendorName;
                if (_cursor.isNull(_cursorIndexOfVendorName)) {
                  _tmpVendorName = null;
                } else {
                  _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
                }
                _item.setVendorName(_tmpVendorName);
                final Integer _tmpMemberWineId;
                if (_cursor.isNull(_cursorIndexOfMemberWineId)) {
                  _tmpMemberWineId = null;
                } else {
                  _tmpMemberWineId = _cursor.getInt(_cursorIndexOfMemberWineId);
                }
                _item.setMemberWineId(_tmpMemberWineId);
                final Integer _tmpCwWineId;
                if (_cursor.isNull(_cursorIndexOfCwWineId)) {
                  _tmpCwWineId = null;
                } else {
                  _tmpCwWineId = _cursor.getInt(_cursorIndexOfCwWineId);
                }
                _item.setCwWineId(_tmpCwWineId);
                final String _tmpGlobalVintageWineId;
                if (_cursor.isNull(_cursorIndexOfGlobalVintageWineId)) {
                  _tmpGlobalVintageWineId = null;
                } else {
                  _tmpGlobalVintageWineId = _cursor.getString(_cursorIndexOfGlobalVintageWineId);
                }
                _item.setGlobalVintageWineId(_tmpGlobalVintageWineId);
                final String _tmpGlobalWineId;
                if (_cursor.isNull(_cursorIndexOfGlobalWineId)) {
                  _tmpGlobalWineId = null;
                } else {
                  _tmpGlobalWineId = _cursor.getString(_cursorIndexOfGlobalWineId);
                }
                _item.setGlobalWineId(_tmpGlobalWineId);
                final String _tmpGlobalWineSha;
                if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                  _tmpGlobalWineSha = null;
                } else {
                  _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                }
                _item.setGlobalWineSha(_tmpGlobalWineSha);
                final String _tmpVintage;
                if (_cursor.isNull(_cursorIndexOfVintage)) {
                  _tmpVintage = null;
                } else {
                  _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                }
                _item.setVintage(_tmpVintage);
                final Integer _tmpVolume;
                if (_cursor.isNull(_cursorIndexOfVolume)) {
                  _tmpVolume = null;
                } else {
                  _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
                }
                _item.setVolume(_tmpVolume);
                final Double _tmpUnitCostUsd;
                if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                  _tmpUnitCostUsd = null;
                } else {
                  _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                }
                _item.setUnitCostUsd(_tmpUnitCostUsd);
                final String _tmpCurrencyRaw;
                if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                  _tmpCurrencyRaw = null;
                } else {
                  _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                }
                _item.setCurrencyRaw(_tmpCurrencyRaw);
                final Double _tmpUnitCostRaw;
                if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                  _tmpUnitCostRaw = null;
                } else {
                  _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                }
                _item.setUnitCostRaw(_tmpUnitCostRaw);
                final Integer _tmpQuantity;
                if (_cursor.isNull(_cursorIndexOfQuantity)) {
                  _tmpQuantity = null;
                } else {
                  _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                }
                _item.setQuantity(_tmpQuantity);
                final String _tmpShippingCode;
                if (_cursor.isNull(_cursorIndexOfShippingCode)) {
                  _tmpShippingCode = null;
                } else {
                  _tmpShippingCode = _cursor.getString(_cursorIndexOfShippingCode);
                }
                _item.setShippingCode(_tmpShippingCode);
                final String _tmpVendorId;
                if (_cursor.isNull(_cursorIndexOfVendorId)) {
                  _tmpVendorId = null;
                } else {
                  _tmpVendorId = _cursor.getString(_cursorIndexOfVendorId);
                }
                _item.setVendorId(_tmpVendorId);
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                  _tmpNote = null;
                } else {
                  _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                _item.setNote(_tmpNote);
                final String _tmpTastingPostId;
                if (_cursor.isNull(_cursorIndexOfTastingPostId)) {
                  _tmpTastingPostId = null;
                } else {
                  _tmpTastingPostId = _cursor.getString(_cursorIndexOfTastingPostId);
                }
                _item.setTastingPostId(_tmpTastingPostId);
                final String _tmpActionDate;
                if (_cursor.isNull(_cursorIndexOfActionDate)) {
                  _tmpActionDate = null;
                } else {
                  _tmpActionDate = _cursor.getString(_cursorIndexOfActionDate);
                }
                _item.setActionDate(_tmpActionDate);
                final String _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreatedAt = null;
                } else {
                  _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _item.setCreatedAt(_tmpCreatedAt);
                final String _tmpHiddenAt;
                if (_cursor.isNull(_cursorIndexOfHiddenAt)) {
                  _tmpHiddenAt = null;
                } else {
                  _tmpHiddenAt = _cursor.getString(_cursorIndexOfHiddenAt);
                }
                _item.setHiddenAt(_tmpHiddenAt);
              }
              // Activities that share a memberWineId receive the same list object, so changing one
              // result's wines changes the others too. A row with a null memberWineId gets its own
              // fresh empty list.
              ArrayList<MemberWine> _tmpWinesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfMemberWineId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfMemberWineId);
                _tmpWinesCollection_1 = _collectionWines.get(_tmpKey_1);
              }
              if (_tmpWinesCollection_1 == null) {
                _tmpWinesCollection_1 = new ArrayList<MemberWine>();
              }
              final ActivityWithWine _item_1 = new ActivityWithWine();
              _item_1.activity = _item;
              _item_1.wines = _tmpWinesCollection_1;
              _result.add(_item_1);
            }
            // Nothing is written here; marking the transaction successful just lets endTransaction
            // finish it normally instead of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is released back to Room's pool only when the Callable is garbage collected.
      // Releasing it earlier would break later reruns, since each rerun binds nothing new and
      // relies on this statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every activity for one member wine, newest actionDate first and then by createdAt. It
   * uses the same two-pass shape as getActivitiesForWine. The id is bound as text, and a null id
   * binds NULL, which matches no row.
   */
  @Override
  public LiveData<List<ActivityWithWine>> getActivitiesForMemberWine(final String memberWineId) {
    final String _sql = "SELECT * FROM MemberActivity where `memberWineId` = ? order by actionDate desc , createdAt desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberWineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberWineId);
    }
    // This query observes only MemberWine and MemberActivity, so a change to either table
    // refreshes the list and its attached wines.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberWine","MemberActivity"}, true, new Callable<List<ActivityWithWine>>() {
      @Override
      public List<ActivityWithWine> call() throws Exception {
        // As in getActivitiesForWine, a single transaction spans the activity query and the wine
        // lookup so they see the same data.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
            final int _cursorIndexOfDestinationCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationCellarId");
            final int _cursorIndexOfShippingListTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingListTitle");
            final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
            final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
            final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
            final int _cursorIndexOfGlobalVintageWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "globalVintageWineId");
            final int _cursorIndexOfGlobalWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineId");
            final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
            final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
            final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
            final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
            final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfShippingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingCode");
            final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfTastingPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostId");
            final int _cursorIndexOfActionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "actionDate");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfHiddenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenAt");
            final LongSparseArray<ArrayList<MemberWine>> _collectionWines = new LongSparseArray<ArrayList<MemberWine>>();
            // Collects one empty list per distinct non-null memberWineId before any wines are
            // loaded. Since the query filters on a single id, at most one key is expected, but the
            // loop does not depend on that.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              if (!_cursor.isNull(_cursorIndexOfMemberWineId)) {
                _tmpKey = _cursor.getLong(_cursorIndexOfMemberWineId);
                ArrayList<MemberWine> _tmpWinesCollection = _collectionWines.get(_tmpKey);
                if (_tmpWinesCollection == null) {
                  _tmpWinesCollection = new ArrayList<MemberWine>();
                  _collectionWines.put(_tmpKey, _tmpWinesCollection);
                }
              }
            }
            // Rewinds the cursor to before the first row so the building loop re-reads every row
            // from the start.
            _cursor.moveToPosition(-1);
            loadMemberWines(_collectionWines);
            final List<ActivityWithWine> _result = new ArrayList<ActivityWithWine>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MemberActivity _item;
              // Yields a null activity only if every column is NULL. Any non-null column produces
              // a populated MemberActivity.
              final boolean _tmp = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfCellarId) && _cursor.isNull(_cursorIndexOfDestinationCellarId) && _cursor.isNull(_cursorIndexOfShippingListTitle) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfMemberWineId) && _cursor.isNull(_cursorIndexOfCwWineId) && _cursor.isNull(_cursorIndexOfGlobalVintageWineId) && _cursor.isNull(_cursorIndexOfGlobalWineId) && _cursor.isNull(_cursorIndexOfGlobalWineSha) && _cursor.isNull(_cursorIndexOfVintage) && _cursor.isNull(_cursorIndexOfVolume) && _cursor.isNull(_cursorIndexOfUnitCostUsd) && _cursor.isNull(_cursorIndexOfCurrencyRaw) && _cursor.isNull(_cursorIndexOfUnitCostRaw) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfShippingCode) && _cursor.isNull(_cursorIndexOfVendorId) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfTastingPostId) && _cursor.isNull(_cursorIndexOfActionDate) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfHiddenAt);
              if (_tmp) {
                _item = null;
              } else {
                _item = new MemberActivity();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpAction;
                if (_cursor.isNull(_cursorIndexOfAction)) {
                  _tmpAction = null;
                } else {
                  _tmpAction = _cursor.getString(_cursorIndexOfAction);
                }
                _item.setAction(_tmpAction);
                final String _tmpCellarId;
                if (_cursor.isNull(_cursorIndexOfCellarId)) {
                  _tmpCellarId = null;
                } else {
                  _tmpCellarId = _cursor.getString(_cursorIndexOfCellarId);
                }
                _item.setCellarId(_tmpCellarId);
                final String _tmpDestinationCellarId;
                if (_cursor.isNull(_cursorIndexOfDestinationCellarId)) {
                  _tmpDestinationCellarId = null;
                } else {
                  _tmpDestinationCellarId = _cursor.getString(_cursorIndexOfDestinationCellarId);
                }
                _item.setDestinationCellarId(_tmpDestinationCellarId);
                final String _tmpShippingListTitle;
                if (_cursor.isNull(_cursorIndexOfShippingListTitle)) {
                  _tmpShippingListTitle = null;
                } else {
                  _tmpShippingListTitle = _cursor.getString(_cursorIndexOfShippingListTitle);
                }
                _item.setShippingListTitle(_tmpShippingListTitle);
                final String _tmpVendorName;
                if (_cursor.isNull(_cursorIndexOfVendorName)) {
                  _tmpVendorName = null;
                } else {
                  _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
                }
                _item.setVendorName(_tmpVendorName);
                final Integer _tmpMemberWineId;
                if (_cursor.isNull(_cursorIndexOfMemberWineId)) {
                  _tmpMemberWineId = null;
                } else {
                  _tmpMemberWineId = _cursor.getInt(_cursorIndexOfMemberWineId);
                }
                _item.setMemberWineId(_tmpMemberWineId);
                final Integer _tmpCwWineId;
                if (_cursor.isNull(_cursorIndexOfCwWineId)) {
                  _tmpCwWineId = null;
                } else {
                  _tmpCwWineId = _cursor.getInt(_cursorIndexOfCwWineId);
                }
                _item.setCwWineId(_tmpCwWineId);
                final String _tmpGlobalVintageWineId;
                if (_cursor.isNull(_cursorIndexOfGlobalVintageWineId)) {
                  _tmpGlobalVintageWineId = null;
                } else {
                  _tmpGlobalVintageWineId = _cursor.getString(_cursorIndexOfGlobalVintageWineId);
                }
                _item.setGlobalVintageWineId(_tmpGlobalVintageWineId);
                final String _tmpGlobalWineId;
                if (_cursor.isNull(_cursorIndexOfGlobalWineId)) {
                  _tmpGlobalWineId = null;
                } else {
                  _tmpGlobalWineId = _cursor.getString(_cursorIndexOfGlobalWineId);
                }
                _item.setGlobalWineId(_tmpGlobalWineId);
                final String _tmpGlobalWineSha;
                if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                  _tmpGlobalWineSha = null;
                } else {
                  _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                }
                _item.setGlobalWineSha(_tmpGlobalWineSha);
                final String _tmpVintage;
                if (_cursor.isNull(_cursorIndexOfVintage)) {
                  _tmpVintage = null;
                } else {
                  _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                }
                _item.setVintage(_tmpVintage);
                final Integer _tmpVolume;
                if (_cursor.isNull(_cursorIndexOfVolume)) {
                  _tmpVolume = null;
                } else {
                  _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
                }
                _item.setVolume(_tmpVolume);
                final Double _tmpUnitCostUsd;
                if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                  _tmpUnitCostUsd = null;
                } else {
                  _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                }
                _item.setUnitCostUsd(_tmpUnitCostUsd);
                final String _tmpCurrencyRaw;
                if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                  _tmpCurrencyRaw = null;
                } else {
                  _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                }
                _item.setCurrencyRaw(_tmpCurrencyRaw);
                final Double _tmpUnitCostRaw;
                if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                  _tmpUnitCostRaw = null;
                } else {
                  _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                }
                _item.setUnitCostRaw(_tmpUnitCostRaw);
                final Integer _tmpQuantity;
                if (_cursor.isNull(_cursorIndexOfQuantity)) {
                  _tmpQuantity = null;
                } else {
                  _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                }
                _item.setQuantity(_tmpQuantity);
                final String _tmpShippingCode;
                if (_cursor.isNull(_cursorIndexOfShippingCode)) {
                  _tmpShippingCode = null;
                } else {
                  _tmpShippingCode = _cursor.getString(_cursorIndexOfShippingCode);
                }
                _item.setShippingCode(_tmpShippingCode);
                final String _tmpVendorId;
                if (_cursor.isNull(_cursorIndexOfVendorId)) {
                  _tmpVendorId = null;
                } else {
                  _tmpVendorId = _cursor.getString(_cursorIndexOfVendorId);
                }
                _item.setVendorId(_tmpVendorId);
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                  _tmpNote = null;
                } else {
                  _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                _item.setNote(_tmpNote);
                final String _tmpTastingPostId;
                if (_cursor.isNull(_cursorIndexOfTastingPostId)) {
                  _tmpTastingPostId = null;
                } else {
                  _tmpTastingPostId = _cursor.getString(_cursorIndexOfTastingPostId);
                }
                _item.setTastingPostId(_tmpTastingPostId);
                final String _tmpActionDate;
                if (_cursor.isNull(_cursorIndexOfActionDate)) {
                  _tmpActionDate = null;
                } else {
                  _tmpActionDate = _cursor.getString(_cursorIndexOfActionDate);
                }
                _item.setActionDate(_tmpActionDate);
                final String _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreatedAt = null;
                } else {
                  _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _item.setCreatedAt(_tmpCreatedAt);
                final String _tmpHiddenAt;
                if (_cursor.isNull(_cursorIndexOfHiddenAt)) {
                  _tmpHiddenAt = null;
                } else {
                  _tmpHiddenAt = _cursor.getString(_cursorIndexOfHiddenAt);
                }
                _item.setHiddenAt(_tmpHiddenAt);
              }
              // Looks up the list filled by loadMemberWines. A null key or a missing entry falls
              // back to a new empty list, so wines is never null.
              ArrayList<MemberWine> _tmpWinesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfMemberWineId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfMemberWineId);
                _tmpWinesCollection_1 = _collectionWines.get(_tmpKey_1);
              }
              if (_tmpWinesCollection_1 == null) {
                _tmpWinesCollection_1 = new ArrayList<MemberWine>();
              }
              final ActivityWithWine _item_1 = new ActivityWithWine();
              _item_1.activity = _item;
              _item_1.wines = _tmpWinesCollection_1;
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled statement once the Callable is collected. The statement cannot be
      // released sooner because every rerun uses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Sums quantity in five scalar subqueries, one per action filter, and cross joins them. An
   * aggregate without GROUP BY always returns exactly one row, so the join yields one row with
   * five columns. Unlike the buy, drink and action-count queries, this one does not exclude hidden
   * rows.
   */
  @Override
  public LiveData<BottleTotals> getBottleTotals() {
    final String _sql = "select * from (select sum(quantity) as enjoyedBottles from MemberActivity where `action` in ('enjoy_now','drink')),(select sum(quantity) as boughtBottles from MemberActivity where `action` = 'buy'),(select sum(quantity) as recivedBottles from MemberActivity where `action` = 'gift'),(select sum(quantity) as giftedBottles from MemberActivity where `action` = 'lost'),(select sum(quantity) as movedBottles from MemberActivity where `action` = 'moved')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means no transaction, since a single statement already reads one snapshot.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberActivity"}, false, new Callable<BottleTotals>() {
      @Override
      public BottleTotals call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by their SQL aliases, so renaming an alias means changing the
          // matching string here. The alias "recivedBottles" is read into the receivedBottles
          // field.
          final int _cursorIndexOfEnjoyedBottles = CursorUtil.getColumnIndexOrThrow(_cursor, "enjoyedBottles");
          final int _cursorIndexOfBoughtBottles = CursorUtil.getColumnIndexOrThrow(_cursor, "boughtBottles");
          final int _cursorIndexOfRecivedBottles = CursorUtil.getColumnIndexOrThrow(_cursor, "recivedBottles");
          final int _cursorIndexOfGiftedBottles = CursorUtil.getColumnIndexOrThrow(_cursor, "giftedBottles");
          final int _cursorIndexOfMovedBottles = CursorUtil.getColumnIndexOrThrow(_cursor, "movedBottles");
          final BottleTotals _result;
          // The branch that produces a null result is reached only if the cursor has no rows. The
          // single aggregate row described above always exists.
          if(_cursor.moveToFirst()) {
            _result = new BottleTotals();
            _result.enjoyedBottles = _cursor.getInt(_cursorIndexOfEnjoyedBottles);
            _result.boughtBottles = _cursor.getInt(_cursorIndexOfBoughtBottles);
            _result.receivedBottles = _cursor.getInt(_cursorIndexOfRecivedBottles);
            _result.giftedBottles = _cursor.getInt(_cursorIndexOfGiftedBottles);
            _result.movedBottles = _cursor.getInt(_cursorIndexOfMovedBottles);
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
  public LiveData<BuyStats> getBuyStats() {
    // Counts bottles and adds up unitCostUsd over visible 'buy' rows; a row is visible when
    // hiddenAt is NULL or empty. Each row's unit cost is added once, without multiplying by
    // quantity. For example, buys of quantity 2 at 10.0 and quantity 1 at 25.0 give 3 bottles and
    // 35.0.
    final String _sql = "select sum(quantity) as bottles , sum(unitCostUsd) as costUsd from MemberActivity where `action` = 'buy' and ifnull(hiddenAt, '') = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberActivity"}, false, new Callable<BuyStats>() {
      @Override
      public BuyStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BuyStats _result;
          if(_cursor.moveToFirst()) {
            _result = new BuyStats();
            // Values are read by position, matching the order of the SELECT list: bottles first,
            // then costUsd.
            _result.bottles = _cursor.getInt(0);
            _result.costUsd = _cursor.getDouble(1);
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

  /**
   * Sums quantity over visible rows whose action equals either argument. SUM over no matching rows
   * is NULL in SQL, and that NULL is passed on as a null Integer. For example, drink rows of
   * quantity 2 and 1 plus a hidden drink row of quantity 4 give 3.
   */
  @Override
  public LiveData<Integer> getActionCount(final String actionDrink, final String actionEnjoy) {
    final String _sql = "SELECT sum(quantity) FROM MemberActivity where `action` in( ? ,?) and ifnull(hiddenAt, '') = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and `action` IN (NULL, ...) never matches through that slot.
    // Only the other argument can then contribute rows.
    if (actionDrink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionDrink);
    }
    _argIndex = 2;
    if (actionEnjoy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionEnjoy);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberActivity"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate query returns one row, so the null result normally comes only from the
          // isNull check on an empty sum.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
  public LiveData<DrinkStats> getDrinkStats() {
    // Uses the same shape as getBuyStats but counts visible 'enjoy_now' and 'drink' rows. The
    // bottle count comes from quantity, and costUsd is the plain sum of each row's unitCostUsd.
    final String _sql = "select sum(quantity) as bottles , sum(unitCostUsd) as costUsd from MemberActivity where `action` in ('enjoy_now','drink') and ifnull(hiddenAt, '') = '' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberActivity"}, false, new Callable<DrinkStats>() {
      @Override
      public DrinkStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DrinkStats _result;
          if(_cursor.moveToFirst()) {
            _result = new DrinkStats();
            // Values are read by position 0 and 1 in SELECT order, as in getBuyStats.
            _result.bottles = _cursor.getInt(0);
            _result.costUsd = _cursor.getDouble(1);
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

  /**
   * Returns an empty list because this class calls its converters as static methods inside
   * loadMemberWines, so no converter instances need to be supplied to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
