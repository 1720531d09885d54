/*
 * Stores and reads wine holding rows in the memberwine table through Room, and also reads cellar
 * choices from memberCellar. Every write goes through either one insert-or-replace adapter or one
 * of three reusable update and delete statements, all built in the constructor. Each write runs
 * inside its own database transaction, which commits only if the statement finishes without
 * throwing. Every read returns LiveData whose callable reruns its bound query whenever Room
 * reports a change to the watched table, and it maps each cursor row field by field into a
 * MemberWine, decoding three columns through static converters. Several reads group rows and add
 * sum(quantity) as inventory, and most skip rows whose quantity is not above zero, so setting a
 * quantity to zero hides a row from those reads but leaves it in the table.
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

import com.miraro.cellwine.room.local_storage_data.MemberWine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converter.AromaConverter;
import converter.RatingConverter;
import converter.StringSetConverter;

public final class MemberWineDaoImpl extends MemberWineDao {
    /**
     * The database that every statement here is compiled against and every transaction is opened
     * on. It also supplies the invalidation tracker that tells the LiveData reads to run their
     * queries again after a write.
     */
    private final RoomDatabase __db;

    /**
     * Insert-or-replace writer shared by insert and insertAll. It compiles its statement once and
     * rebinds all 34 placeholders for each entity it writes, so many inserts reuse one compiled
     * statement.
     */
    private final EntityInsertionAdapter<MemberWine> __insertionAdapterOfMemberWine;

    /**
     * Reusable compiled statement that empties memberwine. deleteAll acquires it for one run and
     * must release it afterwards so later calls can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Reusable update keyed on cwWineId. One run changes every row for that wine across all
     * cellars, not just one holding.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateQuantityByWine;

    /**
     * Reusable update keyed on memberWineId. Each run changes one holding row, as long as
     * memberWineId picks out a single row.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateQuantityById;

    /**
     * Builds the insertion adapter and the three shared statements up front. These objects compile
     * their SQL only when first acquired, so constructing the DAO runs no SQL and needs no open
     * transaction.
     */
    public MemberWineDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter pairs the column list in createQuery with bind, which fills placeholders by
        // position. A column added or moved in the list has to be matched at the same index in
        // bind, or values land in the wrong columns without any error.
        this.__insertionAdapterOfMemberWine = new EntityInsertionAdapter<MemberWine>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a clash on a key or unique constraint delete the old row
                // and insert this one, so writing a holding that already exists overwrites it
                // instead of failing. The 34 placeholders match the 34 named columns one for one,
                // in order.
                return "INSERT OR REPLACE INTO `MemberWine` (`memberWineId`,`cwWineId`,`globalWineSha`,`cellarId`,`cwWineName`,`globalWineName`,`volume`,`quantity`,`unitCostUsd`,`valueUsd`,`unitCostRaw`,`currencyRaw`,`imageUrl`,`vintage`,`style`,`color`,`countryName`,`countryCode`,`wineryName`,`grapeName`,`regionName`,`smallestRegionName`,`temperature`,`drinkingWindowsEndYear`,`drinkingWindowsBeginYear`,`decantMinute`,`foodpairingId`,`wineRating`,`wineTastingNote`,`createdAt`,`updatedAt`,`aroma`,`totalRating`,`inventory`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable getter is checked before binding. A null binds SQL NULL, because
            // passing a null Integer or Double to bindLong or bindDouble would unbox it and throw
            // a NullPointerException, which would abort the whole transaction.
            @Override
            public void bind(SupportSQLiteStatement stmt, MemberWine value) {
                // Placeholder 1 is memberWineId, bound as a whole number. It is the key that
                // updateQuantityById and getWineById match on.
                if (value.getMemberWineId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getMemberWineId());
                }
                // Placeholder 2 is cwWineId. Several reads group on it, and updateQuantityByWine
                // matches every row that shares it.
                if (value.getCwWineId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getCwWineId());
                }
                // Placeholder 3 is globalWineSha, bound as text. The three globalWineSha reads
                // filter on exact equality with this string.
                if (value.getGlobalWineSha() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGlobalWineSha());
                }
                // Placeholder 4 is cellarId, bound as an integer here.
                // getWinesByGlobalWineShaAndVintage and getWinesByGlobalWineShaVolumeVintage later
                // group on it to split stock by cellar.
                if (value.getCellarId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getCellarId());
                }
                // Placeholders 5 and 6 hold the two names as plain text. No read here filters or
                // groups on them.
                if (value.getCwWineName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCwWineName());
                }
                if (value.getGlobalWineName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGlobalWineName());
                }
                // Volume is stored as text, so grouping and filtering on it compare whole strings.
                // For example, "750" and "750 ml" would count as different volumes and form
                // separate groups.
                if (value.getVolume() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVolume());
                }
                // Quantity is the count that almost every read filters on with quantity > 0. A
                // NULL quantity fails that test as well, so a row written without a quantity is
                // hidden from those reads.
                if (value.getQuantity() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getQuantity());
                }
                // The three money columns are bound as doubles. getWineTotals multiplies
                // unitCostUsd and valueUsd by quantity, so a NULL here drops that row's product
                // from the matching sum.
                if (value.getUnitCostUsd() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindDouble(9, value.getUnitCostUsd());
                }
                // Placeholder 10, valueUsd, is what getWineTotals prefers for value. It falls back
                // to unitCostUsd only when this is exactly 0, not when it is NULL.
                if (value.getValueUsd() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindDouble(10, value.getValueUsd());
                }
                if (value.getUnitCostRaw() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindDouble(11, value.getUnitCostRaw());
                }
                // Placeholder 12 holds the currency text that goes with unitCostRaw. Nothing in
                // this class converts between it and the USD figures.
                if (value.getCurrencyRaw() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCurrencyRaw());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getImageUrl());
                }
                // Vintage is stored as text, so the vintage filters and groupings compare exact
                // strings. A vintage written as "2015" and one written as " 2015" would not match.
                if (value.getVintage() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getVintage());
                }
                // Placeholders 15 to 22 are descriptive text columns. They are bound the same way:
                // NULL when the getter returns null, otherwise the string as is.
                if (value.getStyle() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStyle());
                }
                if (value.getColor() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getColor());
                }
                if (value.getCountryName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getCountryName());
                }
                if (value.getCountryCode() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getCountryCode());
                }
                if (value.getWineryName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getWineryName());
                }
                if (value.getGrapeName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getGrapeName());
                }
                if (value.getRegionName() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getRegionName());
                }
                if (value.getSmallestRegionName() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSmallestRegionName());
                }
                // Placeholder 23, temperature, is kept as text rather than a number. It is read
                // back with getString unchanged.
                if (value.getTemperature() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getTemperature());
                }
                // The drinking window years go in placeholders 24 and 25 as text. End year comes
                // before begin year in the column list, and bind follows that same order.
                if (value.getDrinkingWindowsEndYear() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getDrinkingWindowsEndYear());
                }
                if (value.getDrinkingWindowsBeginYear() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getDrinkingWindowsBeginYear());
                }
                // Placeholder 26, decantMinute, is also text even though it names a duration. It
                // round-trips as the same string.
                if (value.getDecantMinute() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getDecantMinute());
                }
                // Placeholder 27, foodpairingId, is text. It is stored and returned without being
                // looked up in another table here.
                if (value.getFoodpairingId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getFoodpairingId());
                }
                // The rating object has no SQL type of its own, so RatingConverter turns it into a
                // string for the wineRating column at placeholder 28. Whatever the converter
                // returns as null is bound as NULL.
                final String _tmp = RatingConverter.toDbValue(value.getRating());
                if (_tmp == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp);
                }
                // StringSetConverter turns the tasting set into one string for the wineTastingNote
                // column at placeholder 29. The reads use fromDbValue on the same converter to
                // rebuild it, so the two directions must agree.
                final String _tmp_1 = StringSetConverter.toDbValue(value.getTasting());
                if (_tmp_1 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmp_1);
                }
                // createdAt and updatedAt are stored as text, and the reads sort on them as text.
                // Newest-first ordering therefore holds only when the strings sort the same way as
                // the times they hold.
                if (value.getCreatedAt() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getCreatedAt());
                }
                if (value.getUpdatedAt() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getUpdatedAt());
                }
                // AromaConverter encodes the aromas into the aroma column at placeholder 32. The
                // reads decode that column back through AromaConverter.fromDbValue.
                final String _tmp_2 = AromaConverter.toDbValue(value.getAromas());
                if (_tmp_2 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmp_2);
                }
                // Placeholder 33 is totalRating, filled from getRatingValue as an integer. The
                // reads map it back into setRatingValue.
                if (value.getRatingValue() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindLong(33, value.getRatingValue());
                }
                // The last placeholder, 34, writes the note value into the inventory column. The
                // reads fill setNote from a column named inventory.
                if (value.getNote() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getNote());
                }
            }
        };
        // Deletes every memberwine row with no filter. The statement has no placeholders, so
        // nothing is bound before it runs.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM memberwine";
                return _query;
            }
        };
        // Sets one quantity on every row that shares a cwWineId. Placeholder 1 is the new quantity
        // and placeholder 2 the wine id, which is the order updateQuantityByWine binds them in.
        this.__preparedStmtOfUpdateQuantityByWine = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Update MemberWine set `quantity` = ? where `cwWineId` = ?";
                return _query;
            }
        };
        // Same update as the one above, narrowed to the single row whose memberWineId matches.
        // Placeholder 1 is again the quantity and placeholder 2 the id.
        this.__preparedStmtOfUpdateQuantityById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Update MemberWine set `quantity` = ? where `memberWineId` = ?";
                return _query;
            }
        };
    }

    /**
     * Reports no converter types for the database to provide. The three converters used in this
     * class are called through static methods, not through injected instances.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final MemberWine memberWine) {
        // Room's check that this blocking call is not made from inside a suspending coroutine
        // transaction. It throws instead of running the write if it is.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its shared statement, binds this entity through bind and runs
            // the insert, then releases the statement for the next caller.
            __insertionAdapterOfMemberWine.insert(memberWine);
            // Marks the work to be committed. Without this line, endTransaction would roll back
            // even a write that succeeded.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so that every beginTransaction is matched on both the
            // success and the failure path. An unmatched transaction would leave the connection
            // locked.
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final ArrayList<MemberWine> members) {
        // Same guard as in insert: refuses to run from inside a suspending coroutine transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter loops over the list, reusing one compiled statement and rebinding it for
            // each entity. This is why a long list costs one compile rather than one per item.
            __insertionAdapterOfMemberWine.insert(members);
            // Reached only after every item is written. Any exception skips it, so the whole batch
            // rolls back together.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquiring the statement before the transaction starts means the release in finally
        // always pairs with this acquire, even if beginTransaction itself throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns how many rows were removed, and that count is discarded.
            // Callers cannot tell an empty table from a full one by calling this.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction so the statement is handed back even when the
            // delete throws. If it were skipped, the shared statement would stay locked and later
            // calls would compile a fresh one each time.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void updateQuantityByWine(final Integer cwWineId, final int quantity) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before binding, so the values bound below belong to this
        // call only until it is released.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuantityByWine.acquire();
        int _argIndex = 1;
        // Quantity takes placeholder 1 because it appears first, in the SET clause. A primitive
        // int cannot be null, so it is always bound as a number.
        _stmt.bindLong(_argIndex, quantity);
        _argIndex = 2;
        // A null id binds NULL, and cwWineId = NULL is never true in SQL. The update then changes
        // no rows and still commits an empty transaction.
        if (cwWineId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, cwWineId);
        }
        __db.beginTransaction();
        try {
            // The update runs inside the transaction, so it is committed only once
            // setTransactionSuccessful is reached.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returns the statement for reuse. Because this sits in finally, it happens on the
            // failure path too.
            __preparedStmtOfUpdateQuantityByWine.release(_stmt);
        }
    }

    @Override
    public void updateQuantityById(final Integer memberWineId, final int quantity) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuantityById.acquire();
        int _argIndex = 1;
        // The new quantity fills placeholder 1 for the SET clause, and the id fills placeholder 2
        // for the WHERE clause.
        _stmt.bindLong(_argIndex, quantity);
        _argIndex = 2;
        // A null id binds NULL, which matches no row, so the call changes nothing.
        if (memberWineId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, memberWineId);
        }
        __db.beginTransaction();
        try {
            // Runs inside the open transaction. A failure here skips setTransactionSuccessful and
            // rolls back.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after the transaction ends so the next call can reuse the
            // same compiled update.
            __preparedStmtOfUpdateQuantityById.release(_stmt);
        }
    }

    @Override
    public void replaceAll(final ArrayList<MemberWine> members) {
        __db.beginTransaction();
        try {
            // Whatever super.replaceAll does runs on this thread inside the transaction opened
            // just above.
            super.replaceAll(members);
            // Only reached when the superclass body returns normally. An exception from it leaves
            // the transaction unmarked, so all its changes are rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<MemberWine[]> getAllWines() {
        // Rows whose quantity is 0 or less, or NULL, are dropped before grouping. Each group with
        // equal vintage, volume and cwWineId yields one row: sum(quantity) is exposed as
        // inventory, and the other columns come from one row of the group that SQLite picks.
        // Example: three rows for wine 7, vintage 2015, volume 750 holding 2, 1 and 3 collapse to
        // one row with inventory 6. Sorting uses the picked row's createdAt, then its updatedAt.
        final String _sql = "SELECT *,sum(quantity) as inventory FROM memberwine where `quantity` > 0 group by vintage,volume,cwWineId order by createdAt desc, updatedAt desc";
        // There are no placeholders, so the pooled query is taken with zero argument slots and
        // nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs off the calling thread when the LiveData becomes active, and again
        // after each memberwine change that Room reports. false means the query is not wrapped in
        // a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine[]>() {
            @Override
            public MemberWine[] call() throws Exception {
                // The cursor is read directly rather than copied first, so it stays tied to the
                // database until closed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run. A name missing from the
                    // result set makes the lookup throw, so that run fails and produces no value.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    // The rating is read from the column named wineRating, not from a column named
                    // after the Java field.
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    // The aromas come from the column named aroma.
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    // ratingValue is filled from the column named totalRating, matching the
                    // insert's placeholder 33.
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    // The column named inventory feeds setNote further down.
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    // The array is sized from the row count, so an empty result gives an empty
                    // array rather than null. _index stays within bounds because moveToNext visits
                    // each counted row exactly once.
                    final MemberWine[] _result = new MemberWine[_cursor.getCount()];
                    int _index = 0;
                    // moveToNext starts before the first row, so the first call lands on row 0,
                    // and it returns false after the last row.
                    while (_cursor.moveToNext()) {
                        final MemberWine _item;
                        // A new object is built for each row, so no state is shared between
                        // entries in the returned array.
                        _item = new MemberWine();
                        final Integer _tmpMemberWineId;
                        // Each nullable column is checked with isNull first, because getInt
                        // returns 0 for NULL and would erase the difference between "no value" and
                        // zero.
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
                            // cwWineId is one of the grouping keys, so every row in the group had
                            // this same value.
                            _tmpCwWineId = _cursor.getInt(_cursorIndexOfCwWineId);
                        }
                        _item.setCwWineId(_tmpCwWineId);
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _item.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _item.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _item.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _item.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            // Volume is a grouping key here too, so it is exact for the whole
                            // group.
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _item.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            // In this grouped read, quantity is the picked row's own count, not
                            // the group total. The total is the sum exposed as inventory.
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        _item.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            // getDouble reads the stored REAL. NULL was already turned into a null
                            // Double by the isNull check.
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _item.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _item.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _item.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _item.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            // Vintage is the third grouping key, so it holds for every row the
                            // entry stands for.
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        _item.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _item.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _item.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _item.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _item.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _item.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _item.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _item.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _item.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _item.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // RatingConverter.fromDbValue rebuilds the rating from the stored string.
                        // A NULL column reaches it as null, and the converter decides what that
                        // becomes.
                        _item.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        // The tasting set is rebuilt by the same StringSetConverter that encoded
                        // it on insert.
                        _item.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            // createdAt is the primary sort key of this query. The value shown is
                            // that of the row SQLite picked for the group.
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        // AromaConverter.fromDbValue decodes the aroma string back into the aromas
                        // field.
                        _item.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _item.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            // inventory is read as a string. An integer value comes back as its
                            // decimal text, for example 6 as "6".
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        _item.setNote(_tmpNote);
                        // The filled object is placed at the current slot before the index
                        // advances, keeping the array in cursor order, which is also the ORDER BY
                        // order.
                        _result[_index] = _item;
                        _index ++;
                    }
                    // Returning the array publishes it as the LiveData's next value.
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a lookup or converter throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is handed back only when this callable is garbage collected,
                // because the LiveData may rerun it at any time until then.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<MemberWine[]> getWinesByCellar(final String cellarId) {
        // Unlike getAllWines, grouping is by cwWineId alone, so different vintages and volumes of
        // one wine in this cellar fold into one entry whose inventory is their total. Example:
        // wine 7 held as 2 bottles of 2015 and 3 of 2018 gives one row with inventory 5, showing
        // the vintage of whichever row SQLite picked.
        final String _sql = "SELECT *,sum(quantity) as inventory FROM memberwine where `cellarId` = ? and `quantity` > 0 group by cwWineId order by createdAt desc, updatedAt desc";
        // One argument slot, for the single cellar placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The cellar id arrives as a string and is bound as text. A null binds NULL, which matches
        // no row, so the LiveData yields an empty array.
        if (cellarId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cellarId);
        }
        // The query keeps the cellar bound at creation for every rerun, so watching a different
        // cellar needs a new call and a new LiveData.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine[]>() {
            @Override
            public MemberWine[] call() throws Exception {
                // Same direct, uncopied query as the other reads. The cursor is closed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The column lookups match the table's own column names, since SELECT *
                    // returns them with their stored names.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    // An empty array here means the cellar has no wine with quantity above zero.
                    final MemberWine[] _result = new MemberWine[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final MemberWine _item;
                        _item = new MemberWine();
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
                            // cwWineId is the only grouping key in this query, so it is the one
                            // value guaranteed to be shared by the whole group.
                            _tmpCwWineId = _cursor.getInt(_cursorIndexOfCwWineId);
                        }
                        _item.setCwWineId(_tmpCwWineId);
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _item.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            // cellarId is read back as an integer even though the filter was bound
                            // as text.
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _item.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _item.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _item.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _item.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            // quantity is the picked row's value. The group total for this wine in
                            // this cellar is the inventory column.
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        _item.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _item.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _item.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _item.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _item.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            // Vintage is not a grouping key here, so when a wine has several
                            // vintages in the cellar, only one of them is shown.
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        _item.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _item.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _item.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _item.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _item.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _item.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _item.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _item.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _item.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _item.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // The rating is decoded through RatingConverter, the same as in the other
                        // reads.
                        _item.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        _item.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        _item.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _item.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            // inventory is read with getString, so the summed count arrives as
                            // text.
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        _item.setNote(_tmpNote);
                        _result[_index] = _item;
                        _index ++;
                    }
                    return _result;
                } finally {
                    // The cursor is closed whether the mapping finished or threw.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query once the callable is no longer reachable.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<Integer> getCellarTotalQuantity(final String cellarId) {
        // An aggregate without GROUP BY always returns exactly one row. Example: rows holding 3, 2
        // and 0 give 5, because the zero row is filtered out before summing. With no qualifying
        // rows, sum yields NULL rather than 0.
        final String _sql = "SELECT sum(quantity) FROM memberwine where `cellarId` = ? and `quantity` > 0";
        // One slot for the cellar placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL and matches no rows, so the sum is NULL and the LiveData value is
        // null.
        if (cellarId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cellarId);
        }
        // The result type is Integer, not int, so that an empty cellar can be reported as null.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // The aggregate yields its single row, so this branch is taken in practice.
                    // The else branch gives the same null result for an empty cursor.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // NULL here means no row passed the filters, so callers get null, not 0,
                        // for a cellar with nothing in stock.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            // The total is read as a 32-bit int.
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Frees the cursor after the single value is read.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query when the callable is collected.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<MemberWine[]> getWinesByCellarAndWine(final Integer cellarId, final Integer wineId) {
        // `cwWineID` differs only in case from the cwWineId column. SQLite column names are
        // case-insensitive, so it resolves to the same column. No ORDER BY is given, so row order
        // is whatever SQLite returns.
        final String _sql = "SELECT * FROM memberwine where  `cellarId` = ? and `cwWineID` = ? and quantity > 0";
        // Two argument slots: the cellar first, then the wine.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Unlike getWinesByCellar, both ids arrive as Integer and are bound as numbers, the same
        // way the inserts bind these columns.
        if (cellarId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, cellarId);
        }
        _argIndex = 2;
        // A null wine id binds NULL, and the equality then fails for every row, giving an empty
        // array.
        if (wineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, wineId);
        }
        // Reruns on memberwine changes with the same two ids bound.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine[]>() {
            @Override
            public MemberWine[] call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Every table column is looked up by name. A column the table lacks would make
                    // the run throw.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    // This SELECT * has no aliased sum, so inventory here is just the stored
                    // column value.
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    // The array has one slot per matching row, and is empty when the cellar holds
                    // none of this wine.
                    final MemberWine[] _result = new MemberWine[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final MemberWine _item;
                        _item = new MemberWine();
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
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _item.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _item.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _item.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _item.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _item.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            // quantity is this row's own count and is above 0, because the WHERE
                            // clause drops everything else.
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        _item.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _item.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _item.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _item.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _item.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        // Each entry keeps its own vintage, because rows are not merged.
                        _item.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _item.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _item.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _item.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _item.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _item.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _item.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _item.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _item.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _item.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // The rating string is decoded through RatingConverter.
                        _item.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        _item.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        _item.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _item.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        // The note comes straight from the stored inventory column.
                        _item.setNote(_tmpNote);
                        _result[_index] = _item;
                        _index ++;
                    }
                    return _result;
                } finally {
                    // Closes the cursor on every path.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query when the callable is collected.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<MemberWine[]> getWinesByWineVintageVolume(final String cwWineId,
            final String volume, final String vintage) {
        // All three filters are exact equality, plus quantity > 0. The result is ungrouped and
        // sorted by createdAt only, so rows with equal createdAt have no fixed order.
        final String _sql = "select * from memberwine where `cwWineId` = ? and  volume = ? and vintage = ? and quantity > 0 order by createdAt desc";
        // Three argument slots, one per filter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // cwWineId is bound as text against the cwWineId column. A null matches nothing.
        if (cwWineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cwWineId);
        }
        _argIndex = 2;
        // volume fills the volume placeholder. A null returns nothing, even for rows whose
        // volume is NULL.
        if (volume == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, volume);
        }
        _argIndex = 3;
        // A null vintage also binds NULL, and vintage = NULL is never true, so the array comes
        // back empty.
        if (vintage == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vintage);
        }
        // The LiveData keeps these three bound values for every rerun.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine[]>() {
            @Override
            public MemberWine[] call() throws Exception {
                // Runs the filtered select without copying the cursor first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Name-based lookups, so the mapping keeps working if the table's column order
                    // changes, as long as the names stay.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    // No aggregate here, so inventory is the stored column.
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    // The array is empty when no in-stock row matches all three values.
                    final MemberWine[] _result = new MemberWine[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final MemberWine _item;
                        _item = new MemberWine();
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
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _item.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _item.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _item.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _item.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _item.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            // quantity is always above zero in this result, because of the filter.
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        _item.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _item.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _item.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _item.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _item.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            // Vintage equals the bound string for every row returned.
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        _item.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _item.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _item.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _item.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _item.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _item.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _item.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _item.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _item.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _item.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // The rating is decoded through RatingConverter.
                        _item.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        _item.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        _item.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _item.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        // The note is read from the stored inventory column.
                        _item.setNote(_tmpNote);
                        _result[_index] = _item;
                        _index ++;
                    }
                    return _result;
                } finally {
                    // Cursor closed in finally.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Pooled query released on collection.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<MemberWine[]> getWinesByCwWineId(final String cwWineId) {
        // Sorted newest first by createdAt. `cwWineID` resolves to cwWineId because SQLite column
        // names ignore case.
        final String _sql = "SELECT * FROM memberwine where `cwWineID` = ? order by createdAt desc";
        // One slot for the wine id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // cwWineId is bound as text. A null returns an empty array.
        if (cwWineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cwWineId);
        }
        // Reruns on memberwine changes, including quantity updates that take a row to zero, and
        // such a row stays in this result.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine[]>() {
            @Override
            public MemberWine[] call() throws Exception {
                // The cursor is read without a copy and closed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each column of the table is located by name before rows are read.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    // One array slot per stored row of this wine, used up or not.
                    final MemberWine[] _result = new MemberWine[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final MemberWine _item;
                        _item = new MemberWine();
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
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _item.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _item.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _item.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _item.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _item.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            // quantity can be 0 or negative here, because nothing filters it.
                            // Callers that want stock only must check it themselves.
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        _item.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _item.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _item.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _item.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _item.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        // Different vintages of the same wine appear as separate entries.
                        _item.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _item.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _item.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _item.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _item.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _item.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _item.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _item.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _item.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _item.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // The rating is decoded through RatingConverter.
                        _item.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        _item.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        _item.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _item.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        // The note comes from the stored inventory column.
                        _item.setNote(_tmpNote);
                        _result[_index] = _item;
                        _index ++;
                    }
                    return _result;
                } finally {
                    // Frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<MemberWine[]> getWinesByGlobalWineShaGrouped(final String globalWineSha) {
        // Rows from all cellars and all cwWineIds that share the globalWineSha merge per vintage
        // and volume. Example: 750 ml of the 2015 held as 2 in one cellar and 4 in another gives
        // one row with inventory 6. There is no ORDER BY, so entry order is not fixed.
        final String _sql = "select *,sum(quantity) as inventory from memberwine where `globalWineSha` = ? and quantity > 0  group by vintage , volume";
        // One slot for the globalWineSha placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null sha matches no row, so the result is an empty array.
        if (globalWineSha == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, globalWineSha);
        }
        // The LiveData watches memberwine and keeps the same sha bound.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine[]>() {
            @Override
            public MemberWine[] call() throws Exception {
                // Direct query, cursor closed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Name lookups run against the grouped result, which keeps every table column
                    // plus the summed inventory.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    // One entry per vintage and volume pair that has stock.
                    final MemberWine[] _result = new MemberWine[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final MemberWine _item;
                        _item = new MemberWine();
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
                            // cwWineId is not a grouping key, so when several wine ids share the
                            // sha, the one shown comes from the picked row.
                            _tmpCwWineId = _cursor.getInt(_cursorIndexOfCwWineId);
                        }
                        _item.setCwWineId(_tmpCwWineId);
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _item.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            // The cellar shown is that of the row SQLite picked from the group.
                            // Other cellars that contributed to the total are not named.
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _item.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _item.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _item.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _item.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            // quantity is one row's count, while the total across cellars is in
                            // inventory.
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        _item.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _item.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _item.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _item.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _item.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            // Vintage is a grouping key and is exact for the entry.
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        _item.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _item.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _item.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _item.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _item.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _item.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _item.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _item.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _item.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _item.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // Rating decoded through RatingConverter.
                        _item.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        _item.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        _item.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _item.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        // Reads the inventory column as text.
                        _item.setNote(_tmpNote);
                        _result[_index] = _item;
                        _index ++;
                    }
                    return _result;
                } finally {
                    // Closes the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<MemberWine[]> getWinesByGlobalWineShaAndVintage(final String globalWineSha,
            final String vintage) {
        // Grouping by cellarId splits the stock by cellar, with all volumes of that vintage summed
        // together. Example: a cellar holding 2 at 750 ml and 1 at 1500 ml of the 2015 gives
        // inventory 3 for that cellar, and the volume shown comes from the picked row.
        final String _sql = "select *,sum(quantity) as inventory from memberwine where `globalWineSha` = ? and vintage = ? and quantity > 0 group by cellarId";
        // Two slots: sha first, then vintage.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null sha binds NULL and empties the result.
        if (globalWineSha == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, globalWineSha);
        }
        _argIndex = 2;
        // A null vintage binds NULL, so no row matches and the array is empty.
        if (vintage == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vintage);
        }
        // Reruns with the same sha and vintage whenever memberwine changes.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine[]>() {
            @Override
            public MemberWine[] call() throws Exception {
                // Same uncopied cursor handling as the other reads.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each column is found by name in the grouped result.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    // One slot per cellar that holds this vintage in stock.
                    final MemberWine[] _result = new MemberWine[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final MemberWine _item;
                        _item = new MemberWine();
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
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _item.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            // Here cellarId is the grouping key, so each entry's cellar is exact,
                            // not picked.
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _item.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _item.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _item.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            // Volume is not grouped, so a cellar holding several bottle sizes
                            // shows only one of them.
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _item.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            // quantity belongs to the picked row, and the cellar's total is in
                            // inventory.
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        _item.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _item.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _item.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _item.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _item.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        _item.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _item.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _item.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _item.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _item.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _item.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _item.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _item.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _item.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _item.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // Rating decoded through RatingConverter.
                        _item.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        _item.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        _item.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _item.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        // The inventory column is read as a string.
                        _item.setNote(_tmpNote);
                        _result[_index] = _item;
                        _index ++;
                    }
                    return _result;
                } finally {
                    // Cursor closed in finally.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Pooled query released on collection.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<MemberWine[]> getWinesByGlobalWineShaVolumeVintage(
            final String globalWineSha, final String volume, final String vintage) {
        // Like the vintage-only variant, but with volume also fixed, so each cellar's inventory
        // counts only bottles of exactly that size. Example: a cellar holding 2 at 750 ml and 1 at
        // 1500 ml gives inventory 2 when the volume passed is 750 ml.
        final String _sql = "select *,sum(quantity) as inventory from memberwine where `globalWineSha` = ? and volume = ? and vintage = ? and quantity > 0 group by cellarId";
        // Three slots, in the order sha, volume, vintage.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null sha makes the first equality fail for every row.
        if (globalWineSha == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, globalWineSha);
        }
        _argIndex = 2;
        // A null volume binds NULL, which matches no row.
        if (volume == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, volume);
        }
        _argIndex = 3;
        // A null vintage empties the result as well.
        if (vintage == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vintage);
        }
        // Reruns on memberwine changes with all three values still bound.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine[]>() {
            @Override
            public MemberWine[] call() throws Exception {
                // Cursor taken without copying and closed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns located by name in the grouped result.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    // One slot per cellar holding this exact wine, size and year.
                    final MemberWine[] _result = new MemberWine[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final MemberWine _item;
                        _item = new MemberWine();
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
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _item.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            // cellarId is the grouping key, so it is exact for each entry.
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _item.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _item.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _item.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            // Volume equals the bound string for every row in the group, so it is
                            // exact as well.
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _item.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            // The picked row's own count. The cellar total is inventory.
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        _item.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _item.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _item.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _item.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _item.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        _item.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _item.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _item.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _item.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _item.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _item.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _item.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _item.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _item.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _item.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // Rating decoded through RatingConverter.
                        _item.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        _item.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        _item.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _item.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        // inventory read as text.
                        _item.setNote(_tmpNote);
                        _result[_index] = _item;
                        _index ++;
                    }
                    return _result;
                } finally {
                    // Frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<MemberWine[]> getWinesByWineVolumeVintage(final String cwWineId,
            final String volume, final String vintage) {
        // Exact match on wine, volume and vintage, newest createdAt first, one entry per stored
        // row.
        final String _sql = "select * from memberwine where `cwWineId` = ? and  volume = ? and vintage = ? order by createdAt desc";
        // Three slots, bound in the order wine, volume, vintage.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null in any of the three arguments makes the WHERE clause false for every row,
        // yielding an empty array.
        if (cwWineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cwWineId);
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
        // Reruns on memberwine changes, so a row whose quantity drops to zero stays in the result.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine[]>() {
            @Override
            public MemberWine[] call() throws Exception {
                // The cursor is read without a copy.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Name-based column lookups, as in the other full-row reads.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    // The array size includes rows of any quantity.
                    final MemberWine[] _result = new MemberWine[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final MemberWine _item;
                        _item = new MemberWine();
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
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _item.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _item.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _item.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _item.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _item.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            // quantity can be zero or negative here, because no filter applies.
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        _item.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _item.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _item.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _item.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _item.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        _item.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _item.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _item.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _item.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _item.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _item.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _item.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _item.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _item.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _item.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _item.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _item.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // Rating decoded through RatingConverter.
                        _item.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        _item.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        _item.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _item.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        // The note comes from the stored inventory column.
                        _item.setNote(_tmpNote);
                        _result[_index] = _item;
                        _index ++;
                    }
                    return _result;
                } finally {
                    // Cursor closed in finally.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Pooled query released on collection.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<CellarOption[]> getOtherCellars(final String cellarId) {
        // ifnull(deletedAt, '') treats a NULL deletedAt the same as an empty one, and both count
        // as not deleted. The type must be exactly home or regular, so other types are left out. A
        // NULL id makes id != NULL unknown for every row, so nothing is returned.
        final String _sql = "select MemberCellar.id as cellarId,MemberCellar.name as cellarName from memberCellar where MemberCellar.id != ? and ifnull(deletedAt, '') = '' and type in ('home','regular')";
        // One slot for the excluded cellar id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The excluded id is bound as text, and a null empties the result.
        if (cellarId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cellarId);
        }
        // Watches memberCellar, not memberwine, so it reruns on cellar changes and ignores changes
        // to holdings.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberCellar"}, false, new Callable<CellarOption[]>() {
            @Override
            public CellarOption[] call() throws Exception {
                // The cursor is read directly and closed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // One slot per qualifying cellar. No ORDER BY is given, so their order is not
                    // fixed.
                    final CellarOption[] _result = new CellarOption[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final CellarOption _item;
                        _item = new CellarOption();
                        // Columns are read by position: 0 is the aliased cellarId and 1 the
                        // cellarName, in the order the SELECT lists them. Reordering the select
                        // list would swap them.
                        if (_cursor.isNull(0)) {
                            _item.cellarId = null;
                        } else {
                            // The id is read as an integer and written straight into the public
                            // cellarId field.
                            _item.cellarId = _cursor.getInt(0);
                        }
                        if (_cursor.isNull(1)) {
                            _item.cellarName = null;
                        } else {
                            // The cellar name is stored as read, or null when the column is NULL.
                            _item.cellarName = _cursor.getString(1);
                        }
                        _result[_index] = _item;
                        _index ++;
                    }
                    // An empty array means no other live cellar of these types exists.
                    return _result;
                } finally {
                    // Frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<MemberWine> getWineById(final String memberWineId) {
        // No quantity filter and no grouping, so a used-up row is still returned.
        final String _sql = "SELECT * FROM memberwine where `memberWineId` = ?";
        // One slot for the id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, matches nothing, and the LiveData value becomes null.
        if (memberWineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, memberWineId);
        }
        // Reruns on any memberwine change, so the value tracks updates and deletion of this row.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberwine"}, false, new Callable<MemberWine>() {
            @Override
            public MemberWine call() throws Exception {
                // Cursor read directly and closed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Every column is located by name before the single row is read.
                    final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
                    final int _cursorIndexOfCwWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineId");
                    final int _cursorIndexOfGlobalWineSha = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineSha");
                    final int _cursorIndexOfCellarId = CursorUtil.getColumnIndexOrThrow(_cursor, "cellarId");
                    final int _cursorIndexOfCwWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "cwWineName");
                    final int _cursorIndexOfGlobalWineName = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineName");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    final int _cursorIndexOfUnitCostUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostUsd");
                    final int _cursorIndexOfValueUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "valueUsd");
                    final int _cursorIndexOfUnitCostRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCostRaw");
                    final int _cursorIndexOfCurrencyRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyRaw");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfVintage = CursorUtil.getColumnIndexOrThrow(_cursor, "vintage");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfWineryName = CursorUtil.getColumnIndexOrThrow(_cursor, "wineryName");
                    final int _cursorIndexOfGrapeName = CursorUtil.getColumnIndexOrThrow(_cursor, "grapeName");
                    final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                    final int _cursorIndexOfSmallestRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestRegionName");
                    final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
                    final int _cursorIndexOfDrinkingWindowsEndYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsEndYear");
                    final int _cursorIndexOfDrinkingWindowsBeginYear = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWindowsBeginYear");
                    final int _cursorIndexOfDecantMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "decantMinute");
                    final int _cursorIndexOfFoodpairingId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodpairingId");
                    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wineRating");
                    final int _cursorIndexOfTasting = CursorUtil.getColumnIndexOrThrow(_cursor, "wineTastingNote");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfAromas = CursorUtil.getColumnIndexOrThrow(_cursor, "aroma");
                    final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRating");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory");
                    final MemberWine _result;
                    // Only the first row is read, and any further rows are ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new MemberWine();
                        final Integer _tmpMemberWineId;
                        if (_cursor.isNull(_cursorIndexOfMemberWineId)) {
                            _tmpMemberWineId = null;
                        } else {
                            _tmpMemberWineId = _cursor.getInt(_cursorIndexOfMemberWineId);
                        }
                        _result.setMemberWineId(_tmpMemberWineId);
                        final Integer _tmpCwWineId;
                        if (_cursor.isNull(_cursorIndexOfCwWineId)) {
                            _tmpCwWineId = null;
                        } else {
                            _tmpCwWineId = _cursor.getInt(_cursorIndexOfCwWineId);
                        }
                        _result.setCwWineId(_tmpCwWineId);
                        final String _tmpGlobalWineSha;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
                            _tmpGlobalWineSha = null;
                        } else {
                            _tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
                        }
                        _result.setGlobalWineSha(_tmpGlobalWineSha);
                        final Integer _tmpCellarId;
                        if (_cursor.isNull(_cursorIndexOfCellarId)) {
                            _tmpCellarId = null;
                        } else {
                            _tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
                        }
                        _result.setCellarId(_tmpCellarId);
                        final String _tmpCwWineName;
                        if (_cursor.isNull(_cursorIndexOfCwWineName)) {
                            _tmpCwWineName = null;
                        } else {
                            _tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
                        }
                        _result.setCwWineName(_tmpCwWineName);
                        final String _tmpGlobalWineName;
                        if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
                            _tmpGlobalWineName = null;
                        } else {
                            _tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
                        }
                        _result.setGlobalWineName(_tmpGlobalWineName);
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        _result.setVolume(_tmpVolume);
                        final Integer _tmpQuantity;
                        if (_cursor.isNull(_cursorIndexOfQuantity)) {
                            _tmpQuantity = null;
                        } else {
                            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        }
                        // quantity is returned as stored and may be zero.
                        _result.setQuantity(_tmpQuantity);
                        final Double _tmpUnitCostUsd;
                        if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
                            _tmpUnitCostUsd = null;
                        } else {
                            _tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
                        }
                        _result.setUnitCostUsd(_tmpUnitCostUsd);
                        final Double _tmpValueUsd;
                        if (_cursor.isNull(_cursorIndexOfValueUsd)) {
                            _tmpValueUsd = null;
                        } else {
                            _tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
                        }
                        _result.setValueUsd(_tmpValueUsd);
                        final Double _tmpUnitCostRaw;
                        if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
                            _tmpUnitCostRaw = null;
                        } else {
                            _tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
                        }
                        _result.setUnitCostRaw(_tmpUnitCostRaw);
                        final String _tmpCurrencyRaw;
                        if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
                            _tmpCurrencyRaw = null;
                        } else {
                            _tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
                        }
                        _result.setCurrencyRaw(_tmpCurrencyRaw);
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _result.setImageUrl(_tmpImageUrl);
                        final String _tmpVintage;
                        if (_cursor.isNull(_cursorIndexOfVintage)) {
                            _tmpVintage = null;
                        } else {
                            _tmpVintage = _cursor.getString(_cursorIndexOfVintage);
                        }
                        _result.setVintage(_tmpVintage);
                        final String _tmpStyle;
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmpStyle = null;
                        } else {
                            _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                        }
                        _result.setStyle(_tmpStyle);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _result.setColor(_tmpColor);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _result.setCountryName(_tmpCountryName);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _result.setCountryCode(_tmpCountryCode);
                        final String _tmpWineryName;
                        if (_cursor.isNull(_cursorIndexOfWineryName)) {
                            _tmpWineryName = null;
                        } else {
                            _tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
                        }
                        _result.setWineryName(_tmpWineryName);
                        final String _tmpGrapeName;
                        if (_cursor.isNull(_cursorIndexOfGrapeName)) {
                            _tmpGrapeName = null;
                        } else {
                            _tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
                        }
                        _result.setGrapeName(_tmpGrapeName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _result.setRegionName(_tmpRegionName);
                        final String _tmpSmallestRegionName;
                        if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
                            _tmpSmallestRegionName = null;
                        } else {
                            _tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
                        }
                        _result.setSmallestRegionName(_tmpSmallestRegionName);
                        final String _tmpTemperature;
                        if (_cursor.isNull(_cursorIndexOfTemperature)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
                        }
                        _result.setTemperature(_tmpTemperature);
                        final String _tmpDrinkingWindowsEndYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
                            _tmpDrinkingWindowsEndYear = null;
                        } else {
                            _tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
                        }
                        _result.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
                        final String _tmpDrinkingWindowsBeginYear;
                        if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
                            _tmpDrinkingWindowsBeginYear = null;
                        } else {
                            _tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
                        }
                        _result.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
                        final String _tmpDecantMinute;
                        if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
                            _tmpDecantMinute = null;
                        } else {
                            _tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
                        }
                        _result.setDecantMinute(_tmpDecantMinute);
                        final String _tmpFoodpairingId;
                        if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
                            _tmpFoodpairingId = null;
                        } else {
                            _tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
                        }
                        _result.setFoodpairingId(_tmpFoodpairingId);
                        final String _tmpRating;
                        if (_cursor.isNull(_cursorIndexOfRating)) {
                            _tmpRating = null;
                        } else {
                            _tmpRating = _cursor.getString(_cursorIndexOfRating);
                        }
                        // Rating decoded through RatingConverter.
                        _result.setRating(RatingConverter.fromDbValue(_tmpRating));
                        final String _tmpTasting;
                        if (_cursor.isNull(_cursorIndexOfTasting)) {
                            _tmpTasting = null;
                        } else {
                            _tmpTasting = _cursor.getString(_cursorIndexOfTasting);
                        }
                        _result.setTasting(StringSetConverter.fromDbValue(_tmpTasting));
                        final String _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _result.setCreatedAt(_tmpCreatedAt);
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        _result.setUpdatedAt(_tmpUpdatedAt);
                        final String _tmpAromas;
                        if (_cursor.isNull(_cursorIndexOfAromas)) {
                            _tmpAromas = null;
                        } else {
                            _tmpAromas = _cursor.getString(_cursorIndexOfAromas);
                        }
                        _result.setAromas(AromaConverter.fromDbValue(_tmpAromas));
                        final Integer _tmpRatingValue;
                        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
                            _tmpRatingValue = null;
                        } else {
                            _tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
                        }
                        _result.setRatingValue(_tmpRatingValue);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        // The note comes from the stored inventory column.
                        _result.setNote(_tmpNote);
                    } else {
                        // No matching row gives null as the LiveData value rather than an empty
                        // object.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<WineTotals> getWineTotals() {
        // Value uses valueUsd per bottle, falling back to unitCostUsd when valueUsd is 0. Example:
        // row A with valueUsd 0, unitCostUsd 20, quantity 3 adds 60; row B with valueUsd 50,
        // unitCostUsd 30, quantity 2 adds 100; totalValue 160, totalCost 60 + 60 = 120, totalCount
        // 5. A NULL valueUsd is not equal to 0, so that row's product is NULL and the sum skips
        // it.
        final String _sql = "select sum(CASE WHEN valueUsd = 0       THEN unitCostUsd*quantity       ELSE valueUsd*quantity END) as totalValue, sum(unitCostUsd*quantity) as totalCost,sum(quantity) as totalCount  from memberWine where quantity > 0";
        // No placeholders, so zero argument slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Reruns whenever the memberWine table is reported changed.
        return __db.getInvalidationTracker().createLiveData(new String[]{"memberWine"}, false, new Callable<WineTotals>() {
            @Override
            public WineTotals call() throws Exception {
                // Cursor read directly and closed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final WineTotals _result;
                    // The aggregate always yields one row. With no in-stock rows, each sum is
                    // NULL, so every field of the result comes back null, not zero.
                    if (_cursor.moveToFirst()) {
                        _result = new WineTotals();
                        final Double _tmpTotalValue;
                        // Position 0 is totalValue, the first expression in the select list.
                        if (_cursor.isNull(0)) {
                            _tmpTotalValue = null;
                        } else {
                            _tmpTotalValue = _cursor.getDouble(0);
                        }
                        _result.totalValue = _tmpTotalValue;
                        final Double _tmpTotalCost;
                        // Position 1 is totalCost, the sum of unitCostUsd times quantity.
                        if (_cursor.isNull(1)) {
                            _tmpTotalCost = null;
                        } else {
                            _tmpTotalCost = _cursor.getDouble(1);
                        }
                        _result.totalCost = _tmpTotalCost;
                        final Integer _tmpTotalCount;
                        // Position 2 is totalCount, read as a 32-bit int.
                        if (_cursor.isNull(2)) {
                            _tmpTotalCount = null;
                        } else {
                            _tmpTotalCount = _cursor.getInt(2);
                        }
                        _result.totalCount = _tmpTotalCount;
                    } else {
                        // Only reached for an empty cursor, in which case the LiveData value is
                        // null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closes the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query when the callable is collected.
                _statement.release();
            }
        });
    }
}
