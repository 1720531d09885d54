/*
 * Backs AppDatabase with a SQLite store of ten tables through Room. createOpenHelper hands
 * RoomOpenHelper an anonymous delegate that can create, drop and check those tables at schema
 * version 32, then asks the configured factory for the SupportSQLiteOpenHelper that opens the
 * file. When the file opens, the delegate's onOpen stores it in mDatabase and starts the
 * invalidation tracker, which watches the tables named in createInvalidationTracker. Twelve DAO
 * accessors each build their implementation on first call under a lock on this object and return
 * the cached instance afterwards. clearAllTables empties all ten tables in one transaction and
 * then compacts the file, and getRequiredTypeConverters tells the base class which converters each
 * DAO implementation needs.
 */
package com.miraro.cellwine.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.wine.ActivityListDao;
import app.data.wine.CellarDao;
import app.data.wine.CellarDaoImpl;
import app.data.wine.MemberActivityDao;
import app.data.wine.MemberActivityDaoImpl;
import app.data.wine.MemberActivityDaoImpl2;
import app.data.wine.MemberDao;
import app.data.wine.MemberDaoImpl;
import app.data.wine.MemberNotificationDao;
import app.data.wine.MemberNotificationDaoImpl;
import app.data.wine.MemberPromotionDao;
import app.data.wine.MemberPromotionDaoImpl;
import app.data.wine.MemberSearchKeywordDao;
import app.data.wine.MemberSearchKeywordDaoImpl;
import app.data.wine.MemberShippingListDao;
import app.data.wine.MemberShippingListDaoImpl;
import app.data.wine.MemberWineDao;
import app.data.wine.MemberWineDaoImpl;
import app.data.wine.MemberWinePostDao;
import app.data.wine.MemberWinePostDaoImpl;
import app.data.wine.WineDao;
import app.data.wine.WineDaoImpl;
import app.data.wine.WineVintageDao;
import app.data.wine.WineVintageDaoImpl;

/**
 * Concrete database behind AppDatabase: every abstract DAO accessor is answered here, and the
 * ten-table schema is written out three times, as CREATE statements, as DROP statements and as
 * expected TableInfo entries in onValidateSchema. A column change therefore has to be made in all
 * three places. The identity hash written into room_master_table must also stay equal to the first
 * hash passed to RoomOpenHelper, or opening an existing file will not accept it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set at most once, by its accessor. Because the field is
  // volatile, an unlocked read on another thread either sees null or sees the fully built DAO,
  // never a half-built one.
  private volatile MemberWineDao memberWineDao;

  private volatile CellarDao cellarDao;

  // Holds a MemberActivityDaoImpl2, while activityListDao holds a MemberActivityDaoImpl. The two
  // fields are filled independently, so the two accessors return different objects.
  private volatile MemberActivityDao memberActivityDao;

  private volatile MemberShippingListDao memberShippingListDao;

  private volatile MemberDao memberDao;

  private volatile ActivityListDao activityListDao;

  private volatile WineVintageDao wineVintageDao;

  private volatile WineDao wineDao;

  private volatile MemberWinePostDao memberWinePostDao;

  private volatile MemberSearchKeywordDao memberSearchKeywordDao;

  private volatile MemberPromotionDao memberPromotionDao;

  private volatile MemberNotificationDao memberNotificationDao;

  // Double-checked lazy creation, used by every DAO accessor in this class. The unlocked read
  // returns the cached DAO on the fast path. On a miss the method locks this database object and
  // checks again, so two threads that race past the first test still build only one instance. It
  // then returns whatever the field holds. The DAO is constructed with this database as its only
  // argument.
  @Override
  public MemberActivityDao memberActivityDao() {
    if (memberActivityDao != null) {
      return memberActivityDao;
    } else {
      // All accessors lock the same monitor, so first-time creations of different DAOs wait on
      // each other. Once a field is set, its accessor never reaches this block again.
      synchronized(this) {
        // Second check, needed because another thread may have stored a DAO between the unlocked
        // read and taking the lock. Without it, two instances could be created and one caller
        // would keep a DAO that the field no longer holds.
        if(memberActivityDao == null) {
          // Built as MemberActivityDaoImpl2, which is the same class whose converters
          // getRequiredTypeConverters registers for MemberActivityDao.
          memberActivityDao = new MemberActivityDaoImpl2(this);
        }
        // Read again while the lock is held, so the value returned is the one stored by whichever
        // thread won the race.
        return memberActivityDao;
      }
    }
  }

  // Same lazy pattern, cached in activityListDao and built as MemberActivityDaoImpl.
  @Override
  public ActivityListDao activityListDao() {
    if (activityListDao != null) {
      return activityListDao;
    } else {
      synchronized(this) {
        if(activityListDao == null) {
          // MemberActivityDaoImpl is also the class whose converters are registered for
          // ActivityListDao in getRequiredTypeConverters.
          activityListDao = new MemberActivityDaoImpl(this);
        }
        return activityListDao;
      }
    }
  }

  // Same lazy pattern, cached in cellarDao.
  @Override
  public CellarDao cellarDao() {
    if (cellarDao != null) {
      return cellarDao;
    } else {
      synchronized(this) {
        if(cellarDao == null) {
          cellarDao = new CellarDaoImpl(this);
        }
        return cellarDao;
      }
    }
  }

  // Deletes every row from the ten entity tables but keeps their definitions and
  // room_master_table, so the schema and its identity check survive. The deletes share one
  // transaction: if any statement throws, setTransactionSuccessful is skipped and endTransaction
  // rolls all of them back. The exception then propagates, but only after the finally block has
  // run the checkpoint and the VACUUM check. An already empty table simply deletes nothing.
  @Override
  public void clearAllTables() {
    // Unless the database was built to allow main-thread queries, this throws when called on the
    // main thread. The deletes, checkpoint and VACUUM all block on disk I/O.
    super.assertNotMainThread();
    // Getting the writable database opens the file if it is not already open. That runs the open
    // helper's create, migrate and open steps before any delete is issued.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class's transaction methods rather than calling _db directly. If the caller
      // is already inside a transaction, this one nests, and the outer transaction decides the
      // final commit.
      super.beginTransaction();
      // Tables are emptied in the order they are created. None of them declares a foreign key, so
      // the order cannot make a delete fail on a reference.
      _db.execSQL("DELETE FROM `MemberWine`");
      _db.execSQL("DELETE FROM `MemberCellar`");
      _db.execSQL("DELETE FROM `MemberActivity`");
      _db.execSQL("DELETE FROM `MemberShippingList`");
      _db.execSQL("DELETE FROM `Member`");
      _db.execSQL("DELETE FROM `MemberNotification`");
      _db.execSQL("DELETE FROM `GlobalWine`");
      _db.execSQL("DELETE FROM `MemberWinePost`");
      _db.execSQL("DELETE FROM `MemberSearchKeyword`");
      _db.execSQL("DELETE FROM `MemberPromotion`");
      // Marks the work for commit. This line is reached only if all ten deletes ran without
      // throwing.
      super.setTransactionSuccessful();
    } finally {
      // Commits when the transaction was marked successful and rolls back otherwise. The steps
      // below run on both paths.
      super.endTransaction();
      // A full checkpoint copies committed pages from the write-ahead log back into the main
      // database file, so the VACUUM that follows works on a file that already holds the
      // deletions. The returned cursor is closed at once because its rows are not read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to VACUUM while a transaction is open. When this call was nested in a
      // caller's transaction that is still active, compaction is skipped and the file keeps its
      // freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Registers the ten tables whose writes the tracker watches, so observers of queries over those
  // tables are told about changes. Both maps are empty because no table has an FTS shadow table
  // and no database view is declared. A table left out of this list can still be written, but its
  // observers would not be notified.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MemberWine","MemberCellar","MemberActivity","MemberShippingList","Member","MemberNotification","GlobalWine","MemberWinePost","MemberSearchKeyword","MemberPromotion");
  }

  // Builds the open helper for this database. A RoomOpenHelper wraps the anonymous delegate below,
  // which knows schema version 32 and how to create, drop, migrate around and check every table.
  // RoomOpenHelper calls those methods as the file is created, upgraded, downgraded or opened. It
  // uses the identity hash and legacy hash passed after the delegate to tell whether a file
  // already matches this schema.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 32. When a file on disk has a different version, RoomOpenHelper looks for
    // migrations in the configuration. It falls back to dropAllTables followed by createAllTables
    // only when destructive migration is allowed for that step.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(32) {
      // Runs on a brand-new file and after a destructive migration. IF NOT EXISTS lets it run
      // against a file where some tables already exist without failing. Most tables use a single
      // INTEGER primary key, which aliases SQLite's rowid, so an insert with a null id gets the
      // next row number.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The names and types here must match the MemberWine entries in onValidateSchema one for
        // one. For example, volume is TEXT in this table but INTEGER in MemberActivity, and each
        // table is checked on its own.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemberWine` (`memberWineId` INTEGER, `cwWineId` INTEGER, `globalWineSha` TEXT, `cellarId` INTEGER, `cwWineName` TEXT, `globalWineName` TEXT, `volume` TEXT, `quantity` INTEGER, `unitCostUsd` REAL, `valueUsd` REAL, `unitCostRaw` REAL, `currencyRaw` TEXT, `imageUrl` TEXT, `vintage` TEXT, `style` TEXT, `color` TEXT, `countryName` TEXT, `countryCode` TEXT, `wineryName` TEXT, `grapeName` TEXT, `regionName` TEXT, `smallestRegionName` TEXT, `temperature` TEXT, `drinkingWindowsEndYear` TEXT, `drinkingWindowsBeginYear` TEXT, `decantMinute` TEXT, `foodpairingId` TEXT, `wineRating` TEXT, `wineTastingNote` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `aroma` TEXT, `totalRating` INTEGER, `inventory` TEXT, PRIMARY KEY(`memberWineId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemberCellar` (`id` INTEGER, `name` TEXT, `address` TEXT, `phone` TEXT, `imageUrl` TEXT, `createdAt` TEXT, `deletedAt` TEXT, `updatedAt` TEXT, `removable` INTEGER, `type` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemberActivity` (`id` INTEGER, `action` TEXT, `cellarId` TEXT, `destinationCellarId` TEXT, `shippingListTitle` TEXT, `vendorName` TEXT, `memberWineId` INTEGER, `cwWineId` INTEGER, `globalVintageWineId` TEXT, `globalWineId` TEXT, `globalWineSha` TEXT, `vintage` TEXT, `volume` INTEGER, `unitCostUsd` REAL, `currencyRaw` TEXT, `unitCostRaw` REAL, `quantity` INTEGER, `shippingCode` TEXT, `vendorId` TEXT, `note` TEXT, `tastingPostId` TEXT, `actionDate` TEXT, `createdAt` TEXT, `hiddenAt` TEXT, PRIMARY KEY(`id`))");
        // The only table with AUTOINCREMENT, so its ids are never handed out twice. For example,
        // if rows 1 to 5 exist and clearAllTables empties the table, the next insert still gets id
        // 6, because SQLite keeps the highest id in sqlite_sequence and DELETE does not reset it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemberShippingList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `isSubmitted` INTEGER, `isExpressed` INTEGER, `title` TEXT, `createdAt` TEXT, `shippingCode` TEXT)");
        // memberPlanStatus and memberPlanPayment are NOT NULL with no default, so SQLite rejects a
        // Member row that lacks a value for either. Every other column here may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Member` (`id` INTEGER, `sha` TEXT, `name` TEXT, `realName` TEXT, `phone` TEXT, `email` TEXT, `city` TEXT, `birthday` TEXT, `country` TEXT, `address` TEXT, `imageUrl` TEXT, `currency` TEXT, `language` TEXT, `languageCode` TEXT, `referralCodeId` INTEGER, `stripeCustomerId` TEXT, `followingCount` TEXT, `followerCount` TEXT, `socialStatus` TEXT, `locationCountryCode` TEXT, `followingStatus` TEXT, `idCardUrl` TEXT, `isVerified` INTEGER, `vendorId` TEXT, `memberPlanStatus` INTEGER NOT NULL, `memberPlanPayment` INTEGER NOT NULL, `memberPlanName` TEXT, `memberPlanEndsAt` TEXT, `memberPlanStartsAt` TEXT, `memberPlanAutoUpdateAt` TEXT, `memberPlanCardBrand` TEXT, `memberPlanCardLastFour` TEXT, PRIMARY KEY(`id`))");
        // The key id, createdAt, isRead and type are NOT NULL, and their validation entries pass
        // true for notNull to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemberNotification` (`id` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `extra` TEXT, `fromMember` TEXT, `isRead` INTEGER NOT NULL, `message` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GlobalWine` (`id` INTEGER, `wineSha` TEXT, `name` TEXT, `region` TEXT, `brand` TEXT, `color` TEXT, `grape` TEXT, `style` TEXT, `imageUrl` TEXT, `countryCode` TEXT, `temperature` TEXT, `foodpairingId` TEXT, `winery` TEXT, `wineryName` TEXT, `globalVintageWines` TEXT, `wineImageset` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemberWinePost` (`id` INTEGER, `activityId` INTEGER, `memberWineId` INTEGER, `note` TEXT, `detail` TEXT, `locationAddress` TEXT, `isRecommend` INTEGER NOT NULL, `images` TEXT, `createdAt` TEXT, `isLiked` INTEGER, `tastingPostLikeTotal` INTEGER, `status` TEXT, `updatedAt` TEXT, `deletedAt` TEXT, `memberWine` TEXT, `globalWineCommodity` TEXT, `tastingPostCommentTotal` INTEGER, `tastingPostComment` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemberSearchKeyword` (`id` INTEGER, `keyword` TEXT, `frequency` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, `deletedAt` TEXT, PRIMARY KEY(`id`))");
        // Keyed by a TEXT id, so unlike the integer-keyed tables it does not alias the rowid.
        // Every column, the key included, is NOT NULL and must be supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MemberPromotion` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `platform` TEXT NOT NULL, `reminderCount` INTEGER NOT NULL, `isActed` INTEGER NOT NULL, `showDate` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the single row whose identity_hash RoomOpenHelper reads on later
        // opens to decide whether the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under id 42 and overwrites any earlier hash. The
        // string must stay identical to the first hash passed to RoomOpenHelper where
        // createOpenHelper builds it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3db3e1cf2a5350414084828b299ddd91')");
      }

      // Used for destructive migration. It drops the ten entity tables but not room_master_table,
      // whose row the following createAllTables overwrites. Each registered callback is then told
      // through onDestructiveMigration, after the drops, so a callback sees a database without the
      // entity tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MemberWine`");
        _db.execSQL("DROP TABLE IF EXISTS `MemberCellar`");
        _db.execSQL("DROP TABLE IF EXISTS `MemberActivity`");
        _db.execSQL("DROP TABLE IF EXISTS `MemberShippingList`");
        _db.execSQL("DROP TABLE IF EXISTS `Member`");
        _db.execSQL("DROP TABLE IF EXISTS `MemberNotification`");
        _db.execSQL("DROP TABLE IF EXISTS `GlobalWine`");
        _db.execSQL("DROP TABLE IF EXISTS `MemberWinePost`");
        _db.execSQL("DROP TABLE IF EXISTS `MemberSearchKeyword`");
        _db.execSQL("DROP TABLE IF EXISTS `MemberPromotion`");
        // mCallbacks is null when no callbacks were registered, so each notifying loop checks for
        // null first. The size is read once, before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once a brand-new file has been created, only to pass the event to registered
      // callbacks. The tables themselves are built in createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open. The database is stored and the invalidation tracker initialised with
      // it before any user callback runs, so a callback that queries through this database finds
      // both ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration runs, removes the triggers Room uses to keep FTS tables in sync, so
      // migration statements do not fire them while tables change.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn. It builds the expected TableInfo from a column map plus empty
      // foreign-key and index sets, reads the actual layout with TableInfo.read, and compares the
      // two. It returns on the first mismatch, with a message holding both descriptions, so later
      // tables are not checked. A valid result comes back only when all ten match. Each Column
      // takes the name, declared type, a not-null flag, the 1-based position in the primary key (0
      // when not part of it), no default value, and its origin.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is sized to the table's column count, 34 here, and keyed by column name. The
        // comparison therefore depends on names, types, flags and key positions, not on the order
        // columns were declared in.
        final HashMap<String, TableInfo.Column> _columnsMemberWine = new HashMap<String, TableInfo.Column>(34);
        // Key position 1 marks memberWineId as the only primary-key column. notNull is false
        // because the CREATE statement does not say NOT NULL.
        _columnsMemberWine.put("memberWineId", new TableInfo.Column("memberWineId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("cwWineId", new TableInfo.Column("cwWineId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("globalWineSha", new TableInfo.Column("globalWineSha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("cellarId", new TableInfo.Column("cellarId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("cwWineName", new TableInfo.Column("cwWineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("globalWineName", new TableInfo.Column("globalWineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("volume", new TableInfo.Column("volume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("unitCostUsd", new TableInfo.Column("unitCostUsd", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("valueUsd", new TableInfo.Column("valueUsd", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("unitCostRaw", new TableInfo.Column("unitCostRaw", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("currencyRaw", new TableInfo.Column("currencyRaw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("vintage", new TableInfo.Column("vintage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("wineryName", new TableInfo.Column("wineryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("grapeName", new TableInfo.Column("grapeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("regionName", new TableInfo.Column("regionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("smallestRegionName", new TableInfo.Column("smallestRegionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("temperature", new TableInfo.Column("temperature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("drinkingWindowsEndYear", new TableInfo.Column("drinkingWindowsEndYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("drinkingWindowsBeginYear", new TableInfo.Column("drinkingWindowsBeginYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("decantMinute", new TableInfo.Column("decantMinute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("foodpairingId", new TableInfo.Column("foodpairingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("wineRating", new TableInfo.Column("wineRating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("wineTastingNote", new TableInfo.Column("wineTastingNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("aroma", new TableInfo.Column("aroma", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("totalRating", new TableInfo.Column("totalRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWine.put("inventory", new TableInfo.Column("inventory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so the expected sets are empty. An index added
        // to the file's table by other means would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberWine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberWine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberWine = new TableInfo("MemberWine", _columnsMemberWine, _foreignKeysMemberWine, _indicesMemberWine);
        // Reads what the file actually holds. If the table is missing, the result has no columns
        // and the comparison below fails.
        final TableInfo _existingMemberWine = TableInfo.read(_db, "MemberWine");
        // On mismatch the message gives the entity's class path and both layouts. RoomOpenHelper
        // turns an invalid result into an exception, so opening fails instead of running against a
        // schema that has drifted.
        if (! _infoMemberWine.equals(_existingMemberWine)) {
          return new RoomOpenHelper.ValidationResult(false, "MemberWine(com.miraro.cellwine.room.local_storage_data.MemberWine).\n"
                  + " Expected:\n" + _infoMemberWine + "\n"
                  + " Found:\n" + _existingMemberWine);
        }
        // Ten columns with id as the key at position 1. removable is INTEGER with notNull false,
        // as in the CREATE statement, so it may hold null.
        final HashMap<String, TableInfo.Column> _columnsMemberCellar = new HashMap<String, TableInfo.Column>(10);
        _columnsMemberCellar.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberCellar.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberCellar.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberCellar.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberCellar.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberCellar.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberCellar.put("deletedAt", new TableInfo.Column("deletedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberCellar.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberCellar.put("removable", new TableInfo.Column("removable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberCellar.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberCellar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberCellar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberCellar = new TableInfo("MemberCellar", _columnsMemberCellar, _foreignKeysMemberCellar, _indicesMemberCellar);
        final TableInfo _existingMemberCellar = TableInfo.read(_db, "MemberCellar");
        if (! _infoMemberCellar.equals(_existingMemberCellar)) {
          return new RoomOpenHelper.ValidationResult(false, "MemberCellar(com.miraro.cellwine.room.local_storage_data.MemberCellar).\n"
                  + " Expected:\n" + _infoMemberCellar + "\n"
                  + " Found:\n" + _existingMemberCellar);
        }
        // 24 columns. Several share names with MemberWine but not types: cellarId is TEXT and
        // volume is INTEGER here, while MemberWine declares them INTEGER and TEXT. Copying a
        // column entry between tables must keep each table's own type.
        final HashMap<String, TableInfo.Column> _columnsMemberActivity = new HashMap<String, TableInfo.Column>(24);
        _columnsMemberActivity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("cellarId", new TableInfo.Column("cellarId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("destinationCellarId", new TableInfo.Column("destinationCellarId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("shippingListTitle", new TableInfo.Column("shippingListTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("vendorName", new TableInfo.Column("vendorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("memberWineId", new TableInfo.Column("memberWineId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("cwWineId", new TableInfo.Column("cwWineId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("globalVintageWineId", new TableInfo.Column("globalVintageWineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("globalWineId", new TableInfo.Column("globalWineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("globalWineSha", new TableInfo.Column("globalWineSha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("vintage", new TableInfo.Column("vintage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("volume", new TableInfo.Column("volume", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("unitCostUsd", new TableInfo.Column("unitCostUsd", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("currencyRaw", new TableInfo.Column("currencyRaw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("unitCostRaw", new TableInfo.Column("unitCostRaw", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("shippingCode", new TableInfo.Column("shippingCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("vendorId", new TableInfo.Column("vendorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("tastingPostId", new TableInfo.Column("tastingPostId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("actionDate", new TableInfo.Column("actionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberActivity.put("hiddenAt", new TableInfo.Column("hiddenAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberActivity = new TableInfo("MemberActivity", _columnsMemberActivity, _foreignKeysMemberActivity, _indicesMemberActivity);
        final TableInfo _existingMemberActivity = TableInfo.read(_db, "MemberActivity");
        if (! _infoMemberActivity.equals(_existingMemberActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "MemberActivity(com.miraro.cellwine.room.local_storage_data.MemberActivity).\n"
                  + " Expected:\n" + _infoMemberActivity + "\n"
                  + " Found:\n" + _existingMemberActivity);
        }
        // AUTOINCREMENT has no place in the Column description, so this key looks like the other
        // integer keys here: notNull false, key position 1.
        final HashMap<String, TableInfo.Column> _columnsMemberShippingList = new HashMap<String, TableInfo.Column>(6);
        _columnsMemberShippingList.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberShippingList.put("isSubmitted", new TableInfo.Column("isSubmitted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberShippingList.put("isExpressed", new TableInfo.Column("isExpressed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberShippingList.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberShippingList.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberShippingList.put("shippingCode", new TableInfo.Column("shippingCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberShippingList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberShippingList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberShippingList = new TableInfo("MemberShippingList", _columnsMemberShippingList, _foreignKeysMemberShippingList, _indicesMemberShippingList);
        final TableInfo _existingMemberShippingList = TableInfo.read(_db, "MemberShippingList");
        if (! _infoMemberShippingList.equals(_existingMemberShippingList)) {
          return new RoomOpenHelper.ValidationResult(false, "MemberShippingList(com.miraro.cellwine.room.local_storage_data.MemberShippingList).\n"
                  + " Expected:\n" + _infoMemberShippingList + "\n"
                  + " Found:\n" + _existingMemberShippingList);
        }
        // 32 columns, matching the Member CREATE statement entry for entry.
        final HashMap<String, TableInfo.Column> _columnsMember = new HashMap<String, TableInfo.Column>(32);
        _columnsMember.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("sha", new TableInfo.Column("sha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("languageCode", new TableInfo.Column("languageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("referralCodeId", new TableInfo.Column("referralCodeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("stripeCustomerId", new TableInfo.Column("stripeCustomerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("followingCount", new TableInfo.Column("followingCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("followerCount", new TableInfo.Column("followerCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("socialStatus", new TableInfo.Column("socialStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("locationCountryCode", new TableInfo.Column("locationCountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("followingStatus", new TableInfo.Column("followingStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("idCardUrl", new TableInfo.Column("idCardUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("vendorId", new TableInfo.Column("vendorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // true is the not-null flag, matching INTEGER NOT NULL in the CREATE statement.
        // memberPlanPayment on the next line is the only other Member column flagged this way, and
        // the flags and the statement must change together.
        _columnsMember.put("memberPlanStatus", new TableInfo.Column("memberPlanStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("memberPlanPayment", new TableInfo.Column("memberPlanPayment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("memberPlanName", new TableInfo.Column("memberPlanName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("memberPlanEndsAt", new TableInfo.Column("memberPlanEndsAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("memberPlanStartsAt", new TableInfo.Column("memberPlanStartsAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("memberPlanAutoUpdateAt", new TableInfo.Column("memberPlanAutoUpdateAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("memberPlanCardBrand", new TableInfo.Column("memberPlanCardBrand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("memberPlanCardLastFour", new TableInfo.Column("memberPlanCardLastFour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMember = new TableInfo("Member", _columnsMember, _foreignKeysMember, _indicesMember);
        final TableInfo _existingMember = TableInfo.read(_db, "Member");
        if (! _infoMember.equals(_existingMember)) {
          return new RoomOpenHelper.ValidationResult(false, "Member(com.miraro.cellwine.room.local_storage_data.Member).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
        // Four of the seven columns are NOT NULL, including the key, so id is described with
        // notNull true and key position 1.
        final HashMap<String, TableInfo.Column> _columnsMemberNotification = new HashMap<String, TableInfo.Column>(7);
        _columnsMemberNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberNotification.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberNotification.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberNotification.put("fromMember", new TableInfo.Column("fromMember", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberNotification.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberNotification.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberNotification.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberNotification = new TableInfo("MemberNotification", _columnsMemberNotification, _foreignKeysMemberNotification, _indicesMemberNotification);
        final TableInfo _existingMemberNotification = TableInfo.read(_db, "MemberNotification");
        if (! _infoMemberNotification.equals(_existingMemberNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "MemberNotification(com.miraro.cellwine.room.local_storage_data.Newsfeed.MemberNotification).\n"
                  + " Expected:\n" + _infoMemberNotification + "\n"
                  + " Found:\n" + _existingMemberNotification);
        }
        // 16 columns, all nullable. Every column except the INTEGER key id is TEXT.
        final HashMap<String, TableInfo.Column> _columnsGlobalWine = new HashMap<String, TableInfo.Column>(16);
        _columnsGlobalWine.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("wineSha", new TableInfo.Column("wineSha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("grape", new TableInfo.Column("grape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("temperature", new TableInfo.Column("temperature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("foodpairingId", new TableInfo.Column("foodpairingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("winery", new TableInfo.Column("winery", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("wineryName", new TableInfo.Column("wineryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("globalVintageWines", new TableInfo.Column("globalVintageWines", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlobalWine.put("wineImageset", new TableInfo.Column("wineImageset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalWine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalWine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalWine = new TableInfo("GlobalWine", _columnsGlobalWine, _foreignKeysGlobalWine, _indicesGlobalWine);
        final TableInfo _existingGlobalWine = TableInfo.read(_db, "GlobalWine");
        if (! _infoGlobalWine.equals(_existingGlobalWine)) {
          return new RoomOpenHelper.ValidationResult(false, "GlobalWine(com.miraro.cellwine.room.local_storage_data.GlobalWine).\n"
                  + " Expected:\n" + _infoGlobalWine + "\n"
                  + " Found:\n" + _existingGlobalWine);
        }
        // 18 columns. isRecommend is the only NOT NULL column, so it is the only entry here with
        // notNull true.
        final HashMap<String, TableInfo.Column> _columnsMemberWinePost = new HashMap<String, TableInfo.Column>(18);
        _columnsMemberWinePost.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("activityId", new TableInfo.Column("activityId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("memberWineId", new TableInfo.Column("memberWineId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("locationAddress", new TableInfo.Column("locationAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("isRecommend", new TableInfo.Column("isRecommend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("tastingPostLikeTotal", new TableInfo.Column("tastingPostLikeTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("deletedAt", new TableInfo.Column("deletedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("memberWine", new TableInfo.Column("memberWine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("globalWineCommodity", new TableInfo.Column("globalWineCommodity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("tastingPostCommentTotal", new TableInfo.Column("tastingPostCommentTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberWinePost.put("tastingPostComment", new TableInfo.Column("tastingPostComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberWinePost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberWinePost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberWinePost = new TableInfo("MemberWinePost", _columnsMemberWinePost, _foreignKeysMemberWinePost, _indicesMemberWinePost);
        final TableInfo _existingMemberWinePost = TableInfo.read(_db, "MemberWinePost");
        if (! _infoMemberWinePost.equals(_existingMemberWinePost)) {
          return new RoomOpenHelper.ValidationResult(false, "MemberWinePost(com.miraro.cellwine.room.local_storage_data.MemberWinePost).\n"
                  + " Expected:\n" + _infoMemberWinePost + "\n"
                  + " Found:\n" + _existingMemberWinePost);
        }
        // Six columns with an INTEGER key id. frequency is a nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsMemberSearchKeyword = new HashMap<String, TableInfo.Column>(6);
        _columnsMemberSearchKeyword.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberSearchKeyword.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberSearchKeyword.put("frequency", new TableInfo.Column("frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberSearchKeyword.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberSearchKeyword.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberSearchKeyword.put("deletedAt", new TableInfo.Column("deletedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberSearchKeyword = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberSearchKeyword = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberSearchKeyword = new TableInfo("MemberSearchKeyword", _columnsMemberSearchKeyword, _foreignKeysMemberSearchKeyword, _indicesMemberSearchKeyword);
        final TableInfo _existingMemberSearchKeyword = TableInfo.read(_db, "MemberSearchKeyword");
        if (! _infoMemberSearchKeyword.equals(_existingMemberSearchKeyword)) {
          return new RoomOpenHelper.ValidationResult(false, "MemberSearchKeyword(com.miraro.cellwine.room.local_storage_data.MemberSearchKeyword).\n"
                  + " Expected:\n" + _infoMemberSearchKeyword + "\n"
                  + " Found:\n" + _existingMemberSearchKeyword);
        }
        // Every column is NOT NULL, so every entry passes true. Unlike every other table here, the
        // key id is TEXT.
        final HashMap<String, TableInfo.Column> _columnsMemberPromotion = new HashMap<String, TableInfo.Column>(6);
        _columnsMemberPromotion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberPromotion.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberPromotion.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberPromotion.put("reminderCount", new TableInfo.Column("reminderCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberPromotion.put("isActed", new TableInfo.Column("isActed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberPromotion.put("showDate", new TableInfo.Column("showDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberPromotion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberPromotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberPromotion = new TableInfo("MemberPromotion", _columnsMemberPromotion, _foreignKeysMemberPromotion, _indicesMemberPromotion);
        final TableInfo _existingMemberPromotion = TableInfo.read(_db, "MemberPromotion");
        if (! _infoMemberPromotion.equals(_existingMemberPromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "MemberPromotion(com.miraro.cellwine.room.local_storage_data.MemberPromotion).\n"
                  + " Expected:\n" + _infoMemberPromotion + "\n"
                  + " Found:\n" + _existingMemberPromotion);
        }
        // Reached only when all ten tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3db3e1cf2a5350414084828b299ddd91", "0225c22d1ad77869b908f77efe74591c");
    // Passes the configured database name and the RoomOpenHelper callback to the helper
    // configuration, so the callback receives the file's create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper. The
    // helper is returned unopened, and the file is opened the first time a readable or writable
    // database is requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Same lazy pattern, cached in wineVintageDao.
  @Override
  public WineVintageDao wineVintageDao() {
    if (wineVintageDao != null) {
      return wineVintageDao;
    } else {
      synchronized(this) {
        if(wineVintageDao == null) {
          wineVintageDao = new WineVintageDaoImpl(this);
        }
        return wineVintageDao;
      }
    }
  }

  // Same lazy pattern, cached in wineDao and built as WineDaoImpl.
  @Override
  public WineDao wineDao() {
    if (wineDao != null) {
      return wineDao;
    } else {
      synchronized(this) {
        if(wineDao == null) {
          wineDao = new WineDaoImpl(this);
        }
        return wineDao;
      }
    }
  }

  // Lazy accessor built the same way as memberActivityDao: the first call creates a MemberDaoImpl
  // under the lock on this object, and later calls return the cached instance without locking.
  @Override
  public MemberDao memberDao() {
    if (memberDao != null) {
      return memberDao;
    } else {
      synchronized(this) {
        if(memberDao == null) {
          memberDao = new MemberDaoImpl(this);
        }
        return memberDao;
      }
    }
  }

  // Same lazy pattern, cached in memberNotificationDao.
  @Override
  public MemberNotificationDao memberNotificationDao() {
    if (memberNotificationDao != null) {
      return memberNotificationDao;
    } else {
      synchronized(this) {
        if(memberNotificationDao == null) {
          memberNotificationDao = new MemberNotificationDaoImpl(this);
        }
        return memberNotificationDao;
      }
    }
  }

  // No automatic migrations are declared, so the given specs map is not read and an empty list is
  // returned. Existing files reach a new schema version only through migrations supplied to the
  // builder or through destructive migration.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Empty because no automatic migration needs a spec. The base class checks the specs supplied at
  // build time against this set.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation needs. Each list comes
  // from the static getRequiredConverters of the class the matching accessor builds, and the base
  // class uses the map during initialisation to check that those converters were given to the
  // builder. Because the key is the interface, ActivityListDao is paired with
  // MemberActivityDaoImpl and MemberActivityDao with MemberActivityDaoImpl2, the same classes
  // their accessors create.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MemberWineDao.class, MemberWineDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CellarDao.class, CellarDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MemberActivityDao.class, MemberActivityDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(MemberDao.class, MemberDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MemberShippingListDao.class, MemberShippingListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActivityListDao.class, MemberActivityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WineVintageDao.class, WineVintageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WineDao.class, WineDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MemberWinePostDao.class, MemberWinePostDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MemberSearchKeywordDao.class, MemberSearchKeywordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MemberPromotionDao.class, MemberPromotionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MemberNotificationDao.class, MemberNotificationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Same lazy pattern, cached in memberPromotionDao.
  @Override
  public MemberPromotionDao memberPromotionDao() {
    if (memberPromotionDao != null) {
      return memberPromotionDao;
    } else {
      synchronized(this) {
        if(memberPromotionDao == null) {
          memberPromotionDao = new MemberPromotionDaoImpl(this);
        }
        return memberPromotionDao;
      }
    }
  }

  // Same lazy pattern, cached in memberSearchKeywordDao and built as MemberSearchKeywordDaoImpl.
  @Override
  public MemberSearchKeywordDao memberSearchKeywordDao() {
    if (memberSearchKeywordDao != null) {
      return memberSearchKeywordDao;
    } else {
      synchronized(this) {
        if(memberSearchKeywordDao == null) {
          memberSearchKeywordDao = new MemberSearchKeywordDaoImpl(this);
        }
        return memberSearchKeywordDao;
      }
    }
  }

  // Lazy accessor built the same way as memberActivityDao: the first call creates a
  // MemberShippingListDaoImpl under the lock on this object, and later calls return the cached
  // instance.
  @Override
  public MemberShippingListDao memberShippingListDao() {
    if (memberShippingListDao != null) {
      return memberShippingListDao;
    } else {
      synchronized(this) {
        if(memberShippingListDao == null) {
          memberShippingListDao = new MemberShippingListDaoImpl(this);
        }
        return memberShippingListDao;
      }
    }
  }

  // Lazy accessor built the same way as memberActivityDao: the first call creates a
  // MemberWineDaoImpl under the lock on this object, and later calls return the cached instance
  // without locking.
  @Override
  public MemberWineDao memberWineDao() {
    if (memberWineDao != null) {
      return memberWineDao;
    } else {
      synchronized(this) {
        if(memberWineDao == null) {
          memberWineDao = new MemberWineDaoImpl(this);
        }
        return memberWineDao;
      }
    }
  }

  // Same lazy pattern, cached in memberWinePostDao and built as MemberWinePostDaoImpl.
  @Override
  public MemberWinePostDao memberWinePostDao() {
    if (memberWinePostDao != null) {
      return memberWinePostDao;
    } else {
      synchronized(this) {
        if(memberWinePostDao == null) {
          memberWinePostDao = new MemberWinePostDaoImpl(this);
        }
        return memberWinePostDao;
      }
    }
  }
}
