/*
 * Loads member activity rows from the local SQLite database through Room and pairs each activity
 * with the MemberWine rows it references. The results come back as LiveData that recomputes
 * whenever the MemberActivity or MemberWine table changes. Both public queries take the same path:
 * bind the query, run it inside a transaction, scan the cursor once to collect distinct
 * memberWineId keys, and let fillWines load the wines in batched IN queries. They then rewind and
 * scan again to build one ActivityWithWine per row. The database field is the only shared state,
 * and each prepared statement is released when its callable is finalized.
 */
package app.data.wine;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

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
 * Implements the two activity queries of ActivityListDao; every query and every LiveData
 * invalidation goes through the single database passed to the constructor.
 */
public final class MemberActivityDaoImpl extends ActivityListDao {
	/**
	 * Supplies both query execution through DBUtil and the invalidation tracker that drives
	 * LiveData refreshes; it is set once and never reassigned.
	 */
	private final RoomDatabase database;

	public MemberActivityDaoImpl(RoomDatabase database) {
		this.database = database;
	}

	/**
	 * Takes a map from memberWineId to an initially empty list and appends every MemberWine row
	 * whose id is a key. It changes those lists in place and returns nothing. Callers keep
	 * references to the same list objects, so they see the loaded wines without any copy being
	 * made.
	 */
	private void fillWines(LongSparseArray<ArrayList<MemberWine>> memberWines) {
		// An empty map means no activity referenced a wine, so no query is built; without this an
		// IN list with zero placeholders would be sent.
		if (memberWines.isEmpty()) {
			return;
		}
		// Split large key sets into chunks of 999 to stay below SQLite's bind variable limit
		if (memberWines.size() > 999) {
			// Each chunk map holds the caller's own list references, so filling a chunk fills the
			// original map's lists. For example, 2500 keys run as three recursive calls with 999,
			// 999 and 502 keys. Each of those calls has at most 999 keys, so it takes the query
			// path directly and recurses no further.
			LongSparseArray<ArrayList<MemberWine>> memberWines_ = new LongSparseArray<ArrayList<MemberWine>>(999);
			int _tmpIndexMapCount = memberWines.size();
			int _tmpIndexMapI = 0;
			int _tmpIndexMapItemCount = 0;
			// Walks the keys in the map's index order, copying each key with its list into the
			// current chunk.
			while (_tmpIndexMapI < _tmpIndexMapCount) {
				memberWines_.put(memberWines.keyAt(_tmpIndexMapI), memberWines.valueAt(_tmpIndexMapI));
				_tmpIndexMapI++;
				_tmpIndexMapItemCount++;
				// A full chunk is queried at once and replaced with a fresh map, so no chunk is
				// ever queried twice or grows past 999 keys.
				if (_tmpIndexMapItemCount == 999) {
					fillWines(memberWines_);
					memberWines_ = new LongSparseArray<ArrayList<MemberWine>>(999);
					_tmpIndexMapItemCount = 0;
				}
			}
			// Queries the last partial chunk; when the key count is an exact multiple of 999 the
			// counter is already zero and no empty query is issued.
			if (_tmpIndexMapItemCount > 0) {
				fillWines(memberWines_);
			}
			// Returning here matters, because falling through would build a single IN list with
			// more than 999 placeholders from the full map.
			return;
		}
		// Builds one placeholder per key, so a map with three keys produces IN (?,?,?).
		StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		// The column order in this list is what the fixed indexes 0 through 33 below depend on;
		// adding, removing or reordering a column here means changing those indexes to match.
		_stringBuilder.append("SELECT `memberWineId`,`cwWineId`,`globalWineSha`,`cellarId`,`cwWineName`,`globalWineName`,`volume`,`quantity`,`unitCostUsd`,`valueUsd`,`unitCostRaw`,`currencyRaw`,`imageUrl`,`vintage`,`style`,`color`,`countryName`,`countryCode`,`wineryName`,`grapeName`,`regionName`,`smallestRegionName`,`temperature`,`drinkingWindowsEndYear`,`drinkingWindowsBeginYear`,`decantMinute`,`foodpairingId`,`wineRating`,`wineTastingNote`,`createdAt`,`updatedAt`,`aroma`,`totalRating`,`inventory` FROM `MemberWine` WHERE `memberWineId` IN (");
		final int _inputSize = memberWines.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		// The argument count equals the key count, one bound value per placeholder.
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
		// SQLite bind positions start at 1, and the keys are bound in the map's index order, one
		// key per placeholder.
		int _argIndex = 1;
		for (int i = 0; i < memberWines.size(); i++) {
			final long _item = memberWines.keyAt(i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		// The cursor is closed in the finally block, even when mapping a row throws.
		final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
		try {
			// Looks up the link column by name only to confirm that it is present; if the result
			// lacks it, the method returns and every list stays empty.
			final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndex(_cursor, "memberWineId");
			if (_cursorIndexOfMemberWineId == -1) {
				return;
			}
			// The remaining indexes are positions in the SELECT list above. Index 0 is the same
			// memberWineId column, read again here as a nullable Integer for the entity.
			final int _cursorIndexOfMemberWineId_ = 0;
			final int _cursorIndexOfCwWineId = 1;
			final int _cursorIndexOfGlobalWineSha = 2;
			final int _cursorIndexOfCellarId = 3;
			final int _cursorIndexOfCwWineName = 4;
			final int _cursorIndexOfGlobalWineName = 5;
			final int _cursorIndexOfVolume = 6;
			final int _cursorIndexOfQuantity = 7;
			final int _cursorIndexOfUnitCostUsd = 8;
			final int _cursorIndexOfValueUsd = 9;
			final int _cursorIndexOfUnitCostRaw = 10;
			final int _cursorIndexOfCurrencyRaw = 11;
			final int _cursorIndexOfImageUrl = 12;
			final int _cursorIndexOfVintage = 13;
			final int _cursorIndexOfStyle = 14;
			final int _cursorIndexOfColor = 15;
			final int _cursorIndexOfCountryName = 16;
			final int _cursorIndexOfCountryCode = 17;
			final int _cursorIndexOfWineryName = 18;
			final int _cursorIndexOfGrapeName = 19;
			final int _cursorIndexOfRegionName = 20;
			final int _cursorIndexOfSmallestRegionName = 21;
			final int _cursorIndexOfTemperature = 22;
			final int _cursorIndexOfDrinkingWindowsEndYear = 23;
			final int _cursorIndexOfDrinkingWindowsBeginYear = 24;
			final int _cursorIndexOfDecantMinute = 25;
			final int _cursorIndexOfFoodpairingId = 26;
			final int _cursorIndexOfRating = 27;
			final int _cursorIndexOfTasting = 28;
			final int _cursorIndexOfCreatedAt = 29;
			final int _cursorIndexOfUpdatedAt = 30;
			final int _cursorIndexOfAromas = 31;
			final int _cursorIndexOfRatingValue = 32;
			final int _cursorIndexOfNote = 33;
			// Each returned row is attached to the list for its own id; a row with a null id
			// cannot match a key and is skipped.
			while (_cursor.moveToNext()) {
				if (_cursor.isNull(_cursorIndexOfMemberWineId)) {
					continue;
				}
				final long _tmpKey = _cursor.getLong(_cursorIndexOfMemberWineId);
				// A null list means the row's id was not among the requested keys, and the row is
				// dropped without building an entity.
				ArrayList<MemberWine> _tmpRelation = memberWines.get(_tmpKey);
				if (_tmpRelation != null) {
					// Every column follows the same pattern: SQL NULL becomes a Java null,
					// otherwise the typed getter's value is stored. Absent data is therefore never
					// turned into 0 or an empty string.
					final MemberWine _item_ = new MemberWine();
					final Integer _tmpMemberWineId;
					if (_cursor.isNull(_cursorIndexOfMemberWineId_)) {
						_tmpMemberWineId = null;
					}
					else {
						_tmpMemberWineId = _cursor.getInt(_cursorIndexOfMemberWineId_);
					}
					_item_.setMemberWineId(_tmpMemberWineId);
					final Integer _tmpCwWineId;
					if (_cursor.isNull(_cursorIndexOfCwWineId)) {
						_tmpCwWineId = null;
					}
					else {
						_tmpCwWineId = _cursor.getInt(_cursorIndexOfCwWineId);
					}
					_item_.setCwWineId(_tmpCwWineId);
					final String _tmpGlobalWineSha;
					if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
						_tmpGlobalWineSha = null;
					}
					else {
						_tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
					}
					_item_.setGlobalWineSha(_tmpGlobalWineSha);
					final Integer _tmpCellarId;
					if (_cursor.isNull(_cursorIndexOfCellarId)) {
						_tmpCellarId = null;
					}
					else {
						_tmpCellarId = _cursor.getInt(_cursorIndexOfCellarId);
					}
					_item_.setCellarId(_tmpCellarId);
					final String _tmpCwWineName;
					if (_cursor.isNull(_cursorIndexOfCwWineName)) {
						_tmpCwWineName = null;
					}
					else {
						_tmpCwWineName = _cursor.getString(_cursorIndexOfCwWineName);
					}
					_item_.setCwWineName(_tmpCwWineName);
					final String _tmpGlobalWineName;
					if (_cursor.isNull(_cursorIndexOfGlobalWineName)) {
						_tmpGlobalWineName = null;
					}
					else {
						_tmpGlobalWineName = _cursor.getString(_cursorIndexOfGlobalWineName);
					}
					_item_.setGlobalWineName(_tmpGlobalWineName);
					final String _tmpVolume;
					if (_cursor.isNull(_cursorIndexOfVolume)) {
						_tmpVolume = null;
					}
					else {
						_tmpVolume = _cursor.getString(_cursorIndexOfVolume);
					}
					_item_.setVolume(_tmpVolume);
					final Integer _tmpQuantity;
					if (_cursor.isNull(_cursorIndexOfQuantity)) {
						_tmpQuantity = null;
					}
					else {
						_tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
					}
					_item_.setQuantity(_tmpQuantity);
					final Double _tmpUnitCostUsd;
					if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
						_tmpUnitCostUsd = null;
					}
					else {
						_tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
					}
					_item_.setUnitCostUsd(_tmpUnitCostUsd);
					final Double _tmpValueUsd;
					if (_cursor.isNull(_cursorIndexOfValueUsd)) {
						_tmpValueUsd = null;
					}
					else {
						_tmpValueUsd = _cursor.getDouble(_cursorIndexOfValueUsd);
					}
					_item_.setValueUsd(_tmpValueUsd);
					final Double _tmpUnitCostRaw;
					if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
						_tmpUnitCostRaw = null;
					}
					else {
						_tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
					}
					_item_.setUnitCostRaw(_tmpUnitCostRaw);
					final String _tmpCurrencyRaw;
					if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
						_tmpCurrencyRaw = null;
					}
					else {
						_tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
					}
					_item_.setCurrencyRaw(_tmpCurrencyRaw);
					final String _tmpImageUrl;
					if (_cursor.isNull(_cursorIndexOfImageUrl)) {
						_tmpImageUrl = null;
					}
					else {
						_tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
					}
					_item_.setImageUrl(_tmpImageUrl);
					final String _tmpVintage;
					if (_cursor.isNull(_cursorIndexOfVintage)) {
						_tmpVintage = null;
					}
					else {
						_tmpVintage = _cursor.getString(_cursorIndexOfVintage);
					}
					_item_.setVintage(_tmpVintage);
					final String _tmpStyle;
					if (_cursor.isNull(_cursorIndexOfStyle)) {
						_tmpStyle = null;
					}
					else {
						_tmpStyle = _cursor.getString(_cursorIndexOfStyle);
					}
					_item_.setStyle(_tmpStyle);
					final String _tmpColor;
					if (_cursor.isNull(_cursorIndexOfColor)) {
						_tmpColor = null;
					}
					else {
						_tmpColor = _cursor.getString(_cursorIndexOfColor);
					}
					_item_.setColor(_tmpColor);
					final String _tmpCountryName;
					if (_cursor.isNull(_cursorIndexOfCountryName)) {
						_tmpCountryName = null;
					}
					else {
						_tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
					}
					_item_.setCountryName(_tmpCountryName);
					final String _tmpCountryCode;
					if (_cursor.isNull(_cursorIndexOfCountryCode)) {
						_tmpCountryCode = null;
					}
					else {
						_tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
					}
					_item_.setCountryCode(_tmpCountryCode);
					final String _tmpWineryName;
					if (_cursor.isNull(_cursorIndexOfWineryName)) {
						_tmpWineryName = null;
					}
					else {
						_tmpWineryName = _cursor.getString(_cursorIndexOfWineryName);
					}
					_item_.setWineryName(_tmpWineryName);
					final String _tmpGrapeName;
					if (_cursor.isNull(_cursorIndexOfGrapeName)) {
						_tmpGrapeName = null;
					}
					else {
						_tmpGrapeName = _cursor.getString(_cursorIndexOfGrapeName);
					}
					_item_.setGrapeName(_tmpGrapeName);
					final String _tmpRegionName;
					if (_cursor.isNull(_cursorIndexOfRegionName)) {
						_tmpRegionName = null;
					}
					else {
						_tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
					}
					_item_.setRegionName(_tmpRegionName);
					final String _tmpSmallestRegionName;
					if (_cursor.isNull(_cursorIndexOfSmallestRegionName)) {
						_tmpSmallestRegionName = null;
					}
					else {
						_tmpSmallestRegionName = _cursor.getString(_cursorIndexOfSmallestRegionName);
					}
					_item_.setSmallestRegionName(_tmpSmallestRegionName);
					final String _tmpTemperature;
					if (_cursor.isNull(_cursorIndexOfTemperature)) {
						_tmpTemperature = null;
					}
					else {
						_tmpTemperature = _cursor.getString(_cursorIndexOfTemperature);
					}
					_item_.setTemperature(_tmpTemperature);
					final String _tmpDrinkingWindowsEndYear;
					if (_cursor.isNull(_cursorIndexOfDrinkingWindowsEndYear)) {
						_tmpDrinkingWindowsEndYear = null;
					}
					else {
						_tmpDrinkingWindowsEndYear = _cursor.getString(_cursorIndexOfDrinkingWindowsEndYear);
					}
					_item_.setDrinkingWindowsEndYear(_tmpDrinkingWindowsEndYear);
					final String _tmpDrinkingWindowsBeginYear;
					if (_cursor.isNull(_cursorIndexOfDrinkingWindowsBeginYear)) {
						_tmpDrinkingWindowsBeginYear = null;
					}
					else {
						_tmpDrinkingWindowsBeginYear = _cursor.getString(_cursorIndexOfDrinkingWindowsBeginYear);
					}
					_item_.setDrinkingWindowsBeginYear(_tmpDrinkingWindowsBeginYear);
					final String _tmpDecantMinute;
					if (_cursor.isNull(_cursorIndexOfDecantMinute)) {
						_tmpDecantMinute = null;
					}
					else {
						_tmpDecantMinute = _cursor.getString(_cursorIndexOfDecantMinute);
					}
					_item_.setDecantMinute(_tmpDecantMinute);
					final String _tmpFoodpairingId;
					if (_cursor.isNull(_cursorIndexOfFoodpairingId)) {
						_tmpFoodpairingId = null;
					}
					else {
						_tmpFoodpairingId = _cursor.getString(_cursorIndexOfFoodpairingId);
					}
					_item_.setFoodpairingId(_tmpFoodpairingId);
					final String _tmp;
					if (_cursor.isNull(_cursorIndexOfRating)) {
						_tmp = null;
					}
					else {
						_tmp = _cursor.getString(_cursorIndexOfRating);
					}
					// These three columns are read as text and passed, possibly null, to the
					// converters, which produce the types the entity setters take.
					_item_.setRating(RatingConverter.fromDbValue(_tmp));
					final String _tmp_;
					if (_cursor.isNull(_cursorIndexOfTasting)) {
						_tmp_ = null;
					}
					else {
						_tmp_ = _cursor.getString(_cursorIndexOfTasting);
					}
					_item_.setTasting(StringSetConverter.fromDbValue(_tmp_));
					final String _tmpCreatedAt;
					if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
						_tmpCreatedAt = null;
					}
					else {
						_tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
					}
					_item_.setCreatedAt(_tmpCreatedAt);
					final String _tmpUpdatedAt;
					if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
						_tmpUpdatedAt = null;
					}
					else {
						_tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
					}
					_item_.setUpdatedAt(_tmpUpdatedAt);
					final String _tmp_1;
					if (_cursor.isNull(_cursorIndexOfAromas)) {
						_tmp_1 = null;
					}
					else {
						_tmp_1 = _cursor.getString(_cursorIndexOfAromas);
					}
					_item_.setAromas(AromaConverter.fromDbValue(_tmp_1));
					final Integer _tmpRatingValue;
					if (_cursor.isNull(_cursorIndexOfRatingValue)) {
						_tmpRatingValue = null;
					}
					else {
						_tmpRatingValue = _cursor.getInt(_cursorIndexOfRatingValue);
					}
					_item_.setRatingValue(_tmpRatingValue);
					final String _tmpNote;
					if (_cursor.isNull(_cursorIndexOfNote)) {
						_tmpNote = null;
					}
					else {
						_tmpNote = _cursor.getString(_cursorIndexOfNote);
					}
					_item_.setNote(_tmpNote);
					// Appending rather than replacing means that several rows with the same id all
					// end up in the one list for that key.
					_tmpRelation.add(_item_);
				}
			}
		}	finally {
			// Releases the cursor on every exit, including the early return when the id column is
			// missing.
			_cursor.close();
		}
	}

	/**
	 * Returns an empty list, so callers get no converter classes from this class.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	};

	@Override
	public LiveData<List<ActivityWithWine>> getActivities() {
		final String _sql = "SELECT * from MemberActivity where `action` != 'shipping_list_wine' ORDER By actionDate desc,createdAt desc ";
		// The statement has no arguments and is acquired once; every LiveData refresh reuses it
		// until finalize releases it.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Listing both tables makes the LiveData rerun the callable after writes to either one, so
		// a wine edit refreshes the joined result even when no activity changed. The true flag
		// marks the callable as running in a transaction.
		return database.getInvalidationTracker().createLiveData(new String[] {"MemberWine","MemberActivity"}, true, new Callable<List<ActivityWithWine>>() {
			@Override
			public List<ActivityWithWine> call() throws Exception {
				// The transaction keeps the activity query and the wine queries in fillWines on
				// the same database state. Without it, a write between them could pair activities
				// with wines that are missing or newer.
				database.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(database, _statement, true, null);
					try {
						// Columns are found by name and a missing one throws, so these indexes
						// stay valid whatever column order SELECT * returns.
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
						// Maps each distinct memberWineId to one list; activities that share an id
						// will later share that same list object.
						final LongSparseArray<ArrayList<MemberWine>> _collectionMemberWines = new LongSparseArray<ArrayList<MemberWine>>();
						// The first pass only collects keys; a row with a null memberWineId adds
						// nothing and later gets an empty wine list.
						while (_cursor.moveToNext()) {
							if (!_cursor.isNull(_cursorIndexOfMemberWineId)) {
								final long _tmpKey = _cursor.getLong(_cursorIndexOfMemberWineId);
								ArrayList<MemberWine> _tmpMemberWinesCollection = _collectionMemberWines.get(_tmpKey);
								if (_tmpMemberWinesCollection == null) {
									_tmpMemberWinesCollection = new ArrayList<MemberWine>();
									_collectionMemberWines.put(_tmpKey, _tmpMemberWinesCollection);
								}
							}
						}
						// Rewinds to before the first row so that the next loop's first moveToNext
						// lands on row 0. Without this the cursor would stay after the last row
						// and the result would be empty.
						_cursor.moveToPosition(-1);
						// Must run before the second pass, because the lists placed into each
						// ActivityWithWine are the ones this call fills.
						fillWines(_collectionMemberWines);
						// Sized to the row count, since exactly one result is added per row.
						final List<ActivityWithWine> _result = new ArrayList<ActivityWithWine>(_cursor.getCount());
						while (_cursor.moveToNext()) {
							final MemberActivity _item;
							// The activity is left null only when all 24 columns are NULL. A row
							// with any non-null column becomes a MemberActivity, with each NULL
							// column kept as a Java null.
							if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfCellarId) && _cursor.isNull(_cursorIndexOfDestinationCellarId) && _cursor.isNull(_cursorIndexOfShippingListTitle) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfMemberWineId) && _cursor.isNull(_cursorIndexOfCwWineId) && _cursor.isNull(_cursorIndexOfGlobalVintageWineId) && _cursor.isNull(_cursorIndexOfGlobalWineId) && _cursor.isNull(_cursorIndexOfGlobalWineSha) && _cursor.isNull(_cursorIndexOfVintage) && _cursor.isNull(_cursorIndexOfVolume) && _cursor.isNull(_cursorIndexOfUnitCostUsd) && _cursor.isNull(_cursorIndexOfCurrencyRaw) && _cursor.isNull(_cursorIndexOfUnitCostRaw) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfShippingCode) && _cursor.isNull(_cursorIndexOfVendorId) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfTastingPostId) && _cursor.isNull(_cursorIndexOfActionDate) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfHiddenAt)) {
								_item = null;
							}
							else {
								_item = new MemberActivity();
								final Integer _tmpId;
								if (_cursor.isNull(_cursorIndexOfId)) {
									_tmpId = null;
								}
								else {
									_tmpId = _cursor.getInt(_cursorIndexOfId);
								}
								_item.setId(_tmpId);
								final String _tmpAction;
								if (_cursor.isNull(_cursorIndexOfAction)) {
									_tmpAction = null;
								}
								else {
									_tmpAction = _cursor.getString(_cursorIndexOfAction);
								}
								_item.setAction(_tmpAction);
								// The activity's cellarId is read as a String, while fillWines
								// reads MemberWine's cellarId as an Integer.
								final String _tmpCellarId;
								if (_cursor.isNull(_cursorIndexOfCellarId)) {
									_tmpCellarId = null;
								}
								else {
									_tmpCellarId = _cursor.getString(_cursorIndexOfCellarId);
								}
								_item.setCellarId(_tmpCellarId);
								final String _tmpDestinationCellarId;
								if (_cursor.isNull(_cursorIndexOfDestinationCellarId)) {
									_tmpDestinationCellarId = null;
								}
								else {
									_tmpDestinationCellarId = _cursor.getString(_cursorIndexOfDestinationCellarId);
								}
								_item.setDestinationCellarId(_tmpDestinationCellarId);
								final String _tmpShippingListTitle;
								if (_cursor.isNull(_cursorIndexOfShippingListTitle)) {
									_tmpShippingListTitle = null;
								}
								else {
									_tmpShippingListTitle = _cursor.getString(_cursorIndexOfShippingListTitle);
								}
								_item.setShippingListTitle(_tmpShippingListTitle);
								final String _tmpVendorName;
								if (_cursor.isNull(_cursorIndexOfVendorName)) {
									_tmpVendorName = null;
								}
								else {
									_tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
								}
								_item.setVendorName(_tmpVendorName);
								final Integer _tmpMemberWineId;
								if (_cursor.isNull(_cursorIndexOfMemberWineId)) {
									_tmpMemberWineId = null;
								}
								else {
									_tmpMemberWineId = _cursor.getInt(_cursorIndexOfMemberWineId);
								}
								_item.setMemberWineId(_tmpMemberWineId);
								final Integer _tmpCwWineId;
								if (_cursor.isNull(_cursorIndexOfCwWineId)) {
									_tmpCwWineId = null;
								}
								else {
									_tmpCwWineId = _cursor.getInt(_cursorIndexOfCwWineId);
								}
								_item.setCwWineId(_tmpCwWineId);
								final String _tmpGlobalVintageWineId;
								if (_cursor.isNull(_cursorIndexOfGlobalVintageWineId)) {
									_tmpGlobalVintageWineId = null;
								}
								else {
									_tmpGlobalVintageWineId = _cursor.getString(_cursorIndexOfGlobalVintageWineId);
								}
								_item.setGlobalVintageWineId(_tmpGlobalVintageWineId);
								final String _tmpGlobalWineId;
								if (_cursor.isNull(_cursorIndexOfGlobalWineId)) {
									_tmpGlobalWineId = null;
								}
								else {
									_tmpGlobalWineId = _cursor.getString(_cursorIndexOfGlobalWineId);
								}
								_item.setGlobalWineId(_tmpGlobalWineId);
								final String _tmpGlobalWineSha;
								if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
									_tmpGlobalWineSha = null;
								}
								else {
									_tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
								}
								_item.setGlobalWineSha(_tmpGlobalWineSha);
								final String _tmpVintage;
								if (_cursor.isNull(_cursorIndexOfVintage)) {
									_tmpVintage = null;
								}
								else {
									_tmpVintage = _cursor.getString(_cursorIndexOfVintage);
								}
								_item.setVintage(_tmpVintage);
								// volume is an Integer on the activity but a String on MemberWine,
								// so the two values are not directly comparable.
								final Integer _tmpVolume;
								if (_cursor.isNull(_cursorIndexOfVolume)) {
									_tmpVolume = null;
								}
								else {
									_tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
								}
								_item.setVolume(_tmpVolume);
								final Double _tmpUnitCostUsd;
								if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
									_tmpUnitCostUsd = null;
								}
								else {
									_tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
								}
								_item.setUnitCostUsd(_tmpUnitCostUsd);
								final String _tmpCurrencyRaw;
								if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
									_tmpCurrencyRaw = null;
								}
								else {
									_tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
								}
								_item.setCurrencyRaw(_tmpCurrencyRaw);
								final Double _tmpUnitCostRaw;
								if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
									_tmpUnitCostRaw = null;
								}
								else {
									_tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
								}
								_item.setUnitCostRaw(_tmpUnitCostRaw);
								final Integer _tmpQuantity;
								if (_cursor.isNull(_cursorIndexOfQuantity)) {
									_tmpQuantity = null;
								}
								else {
									_tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
								}
								_item.setQuantity(_tmpQuantity);
								final String _tmpShippingCode;
								if (_cursor.isNull(_cursorIndexOfShippingCode)) {
									_tmpShippingCode = null;
								}
								else {
									_tmpShippingCode = _cursor.getString(_cursorIndexOfShippingCode);
								}
								_item.setShippingCode(_tmpShippingCode);
								final String _tmpVendorId;
								if (_cursor.isNull(_cursorIndexOfVendorId)) {
									_tmpVendorId = null;
								}
								else {
									_tmpVendorId = _cursor.getString(_cursorIndexOfVendorId);
								}
								_item.setVendorId(_tmpVendorId);
								final String _tmpNote;
								if (_cursor.isNull(_cursorIndexOfNote)) {
									_tmpNote = null;
								}
								else {
									_tmpNote = _cursor.getString(_cursorIndexOfNote);
								}
								_item.setNote(_tmpNote);
								final String _tmpTastingPostId;
								if (_cursor.isNull(_cursorIndexOfTastingPostId)) {
									_tmpTastingPostId = null;
								}
								else {
									_tmpTastingPostId = _cursor.getString(_cursorIndexOfTastingPostId);
								}
								_item.setTastingPostId(_tmpTastingPostId);
								final String _tmpActionDate;
								if (_cursor.isNull(_cursorIndexOfActionDate)) {
									_tmpActionDate = null;
								}
								else {
									_tmpActionDate = _cursor.getString(_cursorIndexOfActionDate);
								}
								_item.setActionDate(_tmpActionDate);
								final String _tmpCreatedAt;
								if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
									_tmpCreatedAt = null;
								}
								else {
									_tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
								}
								_item.setCreatedAt(_tmpCreatedAt);
								final String _tmpHiddenAt;
								if (_cursor.isNull(_cursorIndexOfHiddenAt)) {
									_tmpHiddenAt = null;
								}
								else {
									_tmpHiddenAt = _cursor.getString(_cursorIndexOfHiddenAt);
								}
								_item.setHiddenAt(_tmpHiddenAt);
							}
							// Fetches the list built in the first pass. A null memberWineId, or a
							// key missing from the map, falls back to a fresh empty list, so wines
							// is never null.
							ArrayList<MemberWine> _tmpMemberWinesCollection_1 = null;
							if (!_cursor.isNull(_cursorIndexOfMemberWineId)) {
								final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfMemberWineId);
								_tmpMemberWinesCollection_1 = _collectionMemberWines.get(_tmpKey_1);
							}
							if(_tmpMemberWinesCollection_1 == null) {
								_tmpMemberWinesCollection_1 = new ArrayList<MemberWine>();
							}
							// wines is the shared map entry, so changing it through one result
							// changes it for every activity with the same memberWineId.
							final ActivityWithWine _item_1 = new ActivityWithWine();
							_item_1.activity = _item;
							_item_1.wines = _tmpMemberWinesCollection_1;
							_result.add(_item_1);
						}
						// Marked successful only after every row is mapped; if any step throws
						// first, endTransaction ends the transaction without success and the
						// exception propagates out of call.
						database.setTransactionSuccessful();
						return _result;
					} finally {
						_cursor.close();
					}
				} finally {
					// Always paired with the beginTransaction above, whether call returns or
					// throws.
					database.endTransaction();
				}
			}

			@Override
			protected void finalize() {
				// Hands the pooled statement back when the callable is garbage collected; until
				// then every rerun of call uses this same statement.
				_statement.release();
			}
		});
	}

	@Override
	public LiveData<List<ActivityWithWine>> getActivitiesByAction(List<String> actions) {
		StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		_stringBuilder.append("SELECT * from MemberActivity where `action` In (");
		// One placeholder per list entry, so the actions ['a', 'b'] produce IN (?,?), bound in
		// list order.
		final int _inputSize = actions.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(") and ifnull(hiddenAt, '') = '' ORDER By actionDate desc,createdAt desc");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
		// Values are bound once, here, so the returned LiveData keeps using the actions given at
		// call time; later changes to the list do not affect it.
		int _argIndex = 1;
		for (String _item : actions) {
			// A null entry is bound as SQL NULL, which never equals any action, so it matches no
			// row.
			if (_item == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindString(_argIndex, _item);
			}
			_argIndex ++;
		}
		// Same two-table invalidation as getActivities, so hiding an activity or editing a wine
		// both trigger a requery.
		return database.getInvalidationTracker().createLiveData(new String[] {"MemberWine","MemberActivity"}, true, new Callable<List<ActivityWithWine>>() {
			@Override
			public List<ActivityWithWine> call() throws Exception {
				// As in getActivities, the activity read and the wine reads in fillWines share one
				// transaction, so they see the same data.
				database.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(database, _statement, true, null);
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
						// Same two-pass scheme as getActivities: collect keys, load wines through
						// fillWines, then rewind and map the rows.
						final LongSparseArray<ArrayList<MemberWine>> _collectionMemberWines = new LongSparseArray<ArrayList<MemberWine>>();
						while (_cursor.moveToNext()) {
							if (!_cursor.isNull(_cursorIndexOfMemberWineId)) {
								final long _tmpKey = _cursor.getLong(_cursorIndexOfMemberWineId);
								ArrayList<MemberWine> _tmpMemberWinesCollection = _collectionMemberWines.get(_tmpKey);
								if (_tmpMemberWinesCollection == null) {
									_tmpMemberWinesCollection = new ArrayList<MemberWine>();
									_collectionMemberWines.put(_tmpKey, _tmpMemberWinesCollection);
								}
							}
						}
						// Without this rewind the mapping loop would start past the last row and
						// return an empty list.
						_cursor.moveToPosition(-1);
						// Loads the wines into the lists that the mapping loop below attaches to
						// each result.
						fillWines(_collectionMemberWines);
						final List<ActivityWithWine> _result = new ArrayList<ActivityWithWine>(_cursor.getCount());
						while (_cursor.moveToNext()) {
							final MemberActivity _item_1;
							// As above, only a row with all 24 columns NULL gives a null activity.
							if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfCellarId) && _cursor.isNull(_cursorIndexOfDestinationCellarId) && _cursor.isNull(_cursorIndexOfShippingListTitle) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfMemberWineId) && _cursor.isNull(_cursorIndexOfCwWineId) && _cursor.isNull(_cursorIndexOfGlobalVintageWineId) && _cursor.isNull(_cursorIndexOfGlobalWineId) && _cursor.isNull(_cursorIndexOfGlobalWineSha) && _cursor.isNull(_cursorIndexOfVintage) && _cursor.isNull(_cursorIndexOfVolume) && _cursor.isNull(_cursorIndexOfUnitCostUsd) && _cursor.isNull(_cursorIndexOfCurrencyRaw) && _cursor.isNull(_cursorIndexOfUnitCostRaw) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfShippingCode) && _cursor.isNull(_cursorIndexOfVendorId) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfTastingPostId) && _cursor.isNull(_cursorIndexOfActionDate) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfHiddenAt)) {
								_item_1 = null;
							}
							else {
								_item_1 = new MemberActivity();
								final Integer _tmpId;
								if (_cursor.isNull(_cursorIndexOfId)) {
									_tmpId = null;
								}
								else {
									_tmpId = _cursor.getInt(_cursorIndexOfId);
								}
								_item_1.setId(_tmpId);
								final String _tmpAction;
								if (_cursor.isNull(_cursorIndexOfAction)) {
									_tmpAction = null;
								}
								else {
									_tmpAction = _cursor.getString(_cursorIndexOfAction);
								}
								_item_1.setAction(_tmpAction);
								final String _tmpCellarId;
								if (_cursor.isNull(_cursorIndexOfCellarId)) {
									_tmpCellarId = null;
								}
								else {
									_tmpCellarId = _cursor.getString(_cursorIndexOfCellarId);
								}
								_item_1.setCellarId(_tmpCellarId);
								final String _tmpDestinationCellarId;
								if (_cursor.isNull(_cursorIndexOfDestinationCellarId)) {
									_tmpDestinationCellarId = null;
								}
								else {
									_tmpDestinationCellarId = _cursor.getString(_cursorIndexOfDestinationCellarId);
								}
								_item_1.setDestinationCellarId(_tmpDestinationCellarId);
								final String _tmpShippingListTitle;
								if (_cursor.isNull(_cursorIndexOfShippingListTitle)) {
									_tmpShippingListTitle = null;
								}
								else {
									_tmpShippingListTitle = _cursor.getString(_cursorIndexOfShippingListTitle);
								}
								_item_1.setShippingListTitle(_tmpShippingListTitle);
								final String _tmpVendorName;
								if (_cursor.isNull(_cursorIndexOfVendorName)) {
									_tmpVendorName = null;
								}
								else {
									_tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
								}
								_item_1.setVendorName(_tmpVendorName);
								final Integer _tmpMemberWineId;
								if (_cursor.isNull(_cursorIndexOfMemberWineId)) {
									_tmpMemberWineId = null;
								}
								else {
									_tmpMemberWineId = _cursor.getInt(_cursorIndexOfMemberWineId);
								}
								_item_1.setMemberWineId(_tmpMemberWineId);
								final Integer _tmpCwWineId;
								if (_cursor.isNull(_cursorIndexOfCwWineId)) {
									_tmpCwWineId = null;
								}
								else {
									_tmpCwWineId = _cursor.getInt(_cursorIndexOfCwWineId);
								}
								_item_1.setCwWineId(_tmpCwWineId);
								final String _tmpGlobalVintageWineId;
								if (_cursor.isNull(_cursorIndexOfGlobalVintageWineId)) {
									_tmpGlobalVintageWineId = null;
								}
								else {
									_tmpGlobalVintageWineId = _cursor.getString(_cursorIndexOfGlobalVintageWineId);
								}
								_item_1.setGlobalVintageWineId(_tmpGlobalVintageWineId);
								final String _tmpGlobalWineId;
								if (_cursor.isNull(_cursorIndexOfGlobalWineId)) {
									_tmpGlobalWineId = null;
								}
								else {
									_tmpGlobalWineId = _cursor.getString(_cursorIndexOfGlobalWineId);
								}
								_item_1.setGlobalWineId(_tmpGlobalWineId);
								final String _tmpGlobalWineSha;
								if (_cursor.isNull(_cursorIndexOfGlobalWineSha)) {
									_tmpGlobalWineSha = null;
								}
								else {
									_tmpGlobalWineSha = _cursor.getString(_cursorIndexOfGlobalWineSha);
								}
								_item_1.setGlobalWineSha(_tmpGlobalWineSha);
								final String _tmpVintage;
								if (_cursor.isNull(_cursorIndexOfVintage)) {
									_tmpVintage = null;
								}
								else {
									_tmpVintage = _cursor.getString(_cursorIndexOfVintage);
								}
								_item_1.setVintage(_tmpVintage);
								final Integer _tmpVolume;
								if (_cursor.isNull(_cursorIndexOfVolume)) {
									_tmpVolume = null;
								}
								else {
									_tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
								}
								_item_1.setVolume(_tmpVolume);
								final Double _tmpUnitCostUsd;
								if (_cursor.isNull(_cursorIndexOfUnitCostUsd)) {
									_tmpUnitCostUsd = null;
								}
								else {
									_tmpUnitCostUsd = _cursor.getDouble(_cursorIndexOfUnitCostUsd);
								}
								_item_1.setUnitCostUsd(_tmpUnitCostUsd);
								final String _tmpCurrencyRaw;
								if (_cursor.isNull(_cursorIndexOfCurrencyRaw)) {
									_tmpCurrencyRaw = null;
								}
								else {
									_tmpCurrencyRaw = _cursor.getString(_cursorIndexOfCurrencyRaw);
								}
								_item_1.setCurrencyRaw(_tmpCurrencyRaw);
								final Double _tmpUnitCostRaw;
								if (_cursor.isNull(_cursorIndexOfUnitCostRaw)) {
									_tmpUnitCostRaw = null;
								}
								else {
									_tmpUnitCostRaw = _cursor.getDouble(_cursorIndexOfUnitCostRaw);
								}
								_item_1.setUnitCostRaw(_tmpUnitCostRaw);
								final Integer _tmpQuantity;
								if (_cursor.isNull(_cursorIndexOfQuantity)) {
									_tmpQuantity = null;
								}
								else {
									_tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
								}
								_item_1.setQuantity(_tmpQuantity);
								final String _tmpShippingCode;
								if (_cursor.isNull(_cursorIndexOfShippingCode)) {
									_tmpShippingCode = null;
								}
								else {
									_tmpShippingCode = _cursor.getString(_cursorIndexOfShippingCode);
								}
								_item_1.setShippingCode(_tmpShippingCode);
								final String _tmpVendorId;
								if (_cursor.isNull(_cursorIndexOfVendorId)) {
									_tmpVendorId = null;
								}
								else {
									_tmpVendorId = _cursor.getString(_cursorIndexOfVendorId);
								}
								_item_1.setVendorId(_tmpVendorId);
								final String _tmpNote;
								if (_cursor.isNull(_cursorIndexOfNote)) {
									_tmpNote = null;
								}
								else {
									_tmpNote = _cursor.getString(_cursorIndexOfNote);
								}
								_item_1.setNote(_tmpNote);
								final String _tmpTastingPostId;
								if (_cursor.isNull(_cursorIndexOfTastingPostId)) {
									_tmpTastingPostId = null;
								}
								else {
									_tmpTastingPostId = _cursor.getString(_cursorIndexOfTastingPostId);
								}
								_item_1.setTastingPostId(_tmpTastingPostId);
								final String _tmpActionDate;
								if (_cursor.isNull(_cursorIndexOfActionDate)) {
									_tmpActionDate = null;
								}
								else {
									_tmpActionDate = _cursor.getString(_cursorIndexOfActionDate);
								}
								_item_1.setActionDate(_tmpActionDate);
								final String _tmpCreatedAt;
								if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
									_tmpCreatedAt = null;
								}
								else {
									_tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
								}
								_item_1.setCreatedAt(_tmpCreatedAt);
								final String _tmpHiddenAt;
								if (_cursor.isNull(_cursorIndexOfHiddenAt)) {
									_tmpHiddenAt = null;
								}
								else {
									_tmpHiddenAt = _cursor.getString(_cursorIndexOfHiddenAt);
								}
								_item_1.setHiddenAt(_tmpHiddenAt);
							}
							// Rows without a memberWineId, or with an id that has no list, get
							// their own empty list instead of null.
							ArrayList<MemberWine> _tmpMemberWinesCollection_1 = null;
							if (!_cursor.isNull(_cursorIndexOfMemberWineId)) {
								final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfMemberWineId);
								_tmpMemberWinesCollection_1 = _collectionMemberWines.get(_tmpKey_1);
							}
							if(_tmpMemberWinesCollection_1 == null) {
								_tmpMemberWinesCollection_1 = new ArrayList<MemberWine>();
							}
							// Results sharing a memberWineId share one wines list, exactly as in
							// getActivities.
							final ActivityWithWine _item_2 = new ActivityWithWine();
							_item_2.activity = _item_1;
							_item_2.wines = _tmpMemberWinesCollection_1;
							_result.add(_item_2);
						}
						// Reached only after every row has been mapped without an exception.
						database.setTransactionSuccessful();
						return _result;
					} finally {
						_cursor.close();
					}
				} finally {
					// Ends the transaction on every exit from call.
					database.endTransaction();
				}
			}

			@Override
			protected void finalize() {
				// Releases the statement bound with this call's actions back to the pool once the
				// callable is collected.
				_statement.release();
			}
		});
	}
}
