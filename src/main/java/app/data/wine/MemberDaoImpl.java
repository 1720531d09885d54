/*
 * Writes, replaces and observes rows of the Member table in the Room database passed in. Writes
 * use a reusable insert adapter that binds all thirty-two columns and a shared DELETE statement,
 * and each runs in its own transaction. replaceMember wraps both inside one outer transaction, so
 * clearing and refilling the table commit or fail together. getMember returns LiveData that reruns
 * a LIMIT 1 query whenever Member changes and copies every column, looked up by name, onto a new
 * Member. Nullable columns keep SQL NULL as Java null on both sides, while the two plan flags are
 * always stored as 0 or 1.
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

import com.miraro.cellwine.room.local_storage_data.Member;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberDaoImpl extends MemberDao {
  // Database shared by every statement, transaction and LiveData below.
  private final RoomDatabase __db;

  // Compiled once in the constructor; insertMember hands it one Member per call.
  private final EntityInsertionAdapter<Member> __insertionAdapterOfMember;

  // Single compiled DELETE reused across calls; each acquire is paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMembers;

  public MemberDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery and bind together turn one Member into one execution of the insert.
    this.__insertionAdapterOfMember = new EntityInsertionAdapter<Member>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a new row that conflicts on a unique key makes SQLite delete the old
        // row first, so writing the same member again overwrites it. Placeholder n binds the n-th
        // column in this list, 32 in all.
        return "INSERT OR REPLACE INTO `Member` (`id`,`sha`,`name`,`realName`,`phone`,`email`,`city`,`birthday`,`country`,`address`,`imageUrl`,`currency`,`language`,`languageCode`,`referralCodeId`,`stripeCustomerId`,`followingCount`,`followerCount`,`socialStatus`,`locationCountryCode`,`followingStatus`,`idCardUrl`,`isVerified`,`vendorId`,`memberPlanStatus`,`memberPlanPayment`,`memberPlanName`,`memberPlanEndsAt`,`memberPlanStartsAt`,`memberPlanAutoUpdateAt`,`memberPlanCardBrand`,`memberPlanCardLastFour`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Member value) {
        // Bind positions follow the column list exactly, so moving a column there means
        // renumbering every later bind. Nullable fields bind NULL when null, and the Integer id is
        // widened to long.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSha() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSha());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRealName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBirthday());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountry());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddress());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageUrl());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCurrency());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLanguage());
        }
        if (value.getLanguageCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLanguageCode());
        }
        if (value.getReferralCodeId() == null) {
          stmt.bindNull(15);
        } else {
          // referralCodeId is an Integer and goes through bindLong, unlike the text fields around
          // it.
          stmt.bindLong(15, value.getReferralCodeId());
        }
        if (value.getStripeCustomerId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStripeCustomerId());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(17);
        } else {
          // followingCount and followerCount are held as Strings and stored as text, not as
          // numbers.
          stmt.bindString(17, value.getFollowingCount());
        }
        if (value.getFollowerCount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFollowerCount());
        }
        if (value.getSocialStatus() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSocialStatus());
        }
        if (value.getLocationCountryCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLocationCountryCode());
        }
        if (value.getFollowingStatus() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFollowingStatus());
        }
        if (value.getIdCardUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIdCardUrl());
        }
        // Nullable Boolean: true binds 1, false binds 0, and null binds NULL, so an unknown
        // verification state survives a round trip.
        final Integer _tmpisVerified = value.isVerified() == null ? null : (value.isVerified() ? 1 : 0);
        if (_tmpisVerified == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmpisVerified);
        }
        if (value.getVendorId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVendorId());
        }
        // Both plan flags are primitive booleans, so they are always bound as 0 or 1 and never as
        // NULL.
        final int _tmpmemberPlanStatus = value.isMemberPlanStatus() ? 1 : 0;
        stmt.bindLong(25, _tmpmemberPlanStatus);
        final int _tmpmemberPlanPayment = value.isMemberPlanPayment() ? 1 : 0;
        stmt.bindLong(26, _tmpmemberPlanPayment);
        // Plan name, dates and card fields are plain Strings stored as text; no format is checked
        // when they are written.
        if (value.getMemberPlanName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMemberPlanName());
        }
        if (value.getMemberPlanEndsAt() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMemberPlanEndsAt());
        }
        if (value.getMemberPlanStartsAt() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMemberPlanStartsAt());
        }
        if (value.getMemberPlanAutoUpdateAt() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getMemberPlanAutoUpdateAt());
        }
        if (value.getMemberPlanCardBrand() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getMemberPlanCardBrand());
        }
        if (value.getMemberPlanCardLastFour() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMemberPlanCardLastFour());
        }
      }
    };
    // Fixed query text, so one compiled statement can be shared between deleteAllMembers calls.
    this.__preparedStmtOfDeleteAllMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Member";
        return _query;
      }
    };
  }

  // Empty list: every Member column maps to a built-in SQLite type, so no type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAllMembers() {
    // Throws if called inside a suspending transaction on this database, which this blocking call
    // cannot join.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMembers.acquire();
    __db.beginTransaction();
    try {
      // Runs in its own transaction; when reached from replaceMember, that transaction nests
      // inside the outer one and commits or rolls back with it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement is reusable even when the delete throws.
      __preparedStmtOfDeleteAllMembers.release(_stmt);
    }
  }

  @Override
  public void insertMember(final Member member) {
    __db.assertNotSuspendingTransaction();
    // One row written in a transaction; an exception skips setTransactionSuccessful, and the write
    // is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMember.insert(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceMember(final Member member) {
    // Outer transaction around the delete and the insert. Both inner transactions nest in it, so
    // if insertMember throws, the deletion is rolled back too and the previous member row remains.
    __db.beginTransaction();
    try {
      // Runs the body declared in MemberDao, which deletes every row and then inserts the new one.
      super.replaceMember(member);
      // Reached only when both the delete and the insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Member> getMember() {
    // LIMIT 1 with no ORDER BY reads whichever row SQLite returns first; replaceMember keeps the
    // table at one row, so that row is the stored member.
    final String _sql = "SELECT * FROM Member LIMIT 1";
    // No arguments to bind; the pooled query object stays with this LiveData until its callable is
    // finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the Member table: any insert, replace or delete on it reruns call() while the
    // LiveData is active, so a replaceMember brings observers the new row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Member"}, false, new Callable<Member>() {
      @Override
      public Member call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run; a missing column throws instead of
          // shifting every later field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSha = CursorUtil.getColumnIndexOrThrow(_cursor, "sha");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
          final int _cursorIndexOfReferralCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "referralCodeId");
          final int _cursorIndexOfStripeCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stripeCustomerId");
          final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followingCount");
          final int _cursorIndexOfFollowerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followerCount");
          final int _cursorIndexOfSocialStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "socialStatus");
          final int _cursorIndexOfLocationCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "locationCountryCode");
          final int _cursorIndexOfFollowingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "followingStatus");
          final int _cursorIndexOfIdCardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "idCardUrl");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
          final int _cursorIndexOfMemberPlanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "memberPlanStatus");
          final int _cursorIndexOfMemberPlanPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "memberPlanPayment");
          final int _cursorIndexOfMemberPlanName = CursorUtil.getColumnIndexOrThrow(_cursor, "memberPlanName");
          final int _cursorIndexOfMemberPlanEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "memberPlanEndsAt");
          final int _cursorIndexOfMemberPlanStartsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "memberPlanStartsAt");
          final int _cursorIndexOfMemberPlanAutoUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "memberPlanAutoUpdateAt");
          final int _cursorIndexOfMemberPlanCardBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "memberPlanCardBrand");
          final int _cursorIndexOfMemberPlanCardLastFour = CursorUtil.getColumnIndexOrThrow(_cursor, "memberPlanCardLastFour");
          final Member _result;
          // No row gives a null LiveData value, for example right after deleteAllMembers, rather
          // than an empty Member.
          if(_cursor.moveToFirst()) {
            _result = new Member();
            final Integer _tmpId;
            // Every nullable column is tested with isNull before it is read, so SQL NULL arrives
            // in the Member as null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpSha;
            if (_cursor.isNull(_cursorIndexOfSha)) {
              _tmpSha = null;
            } else {
              _tmpSha = _cursor.getString(_cursorIndexOfSha);
            }
            _result.setSha(_tmpSha);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpRealName;
            if (_cursor.isNull(_cursorIndexOfRealName)) {
              _tmpRealName = null;
            } else {
              _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            }
            _result.setRealName(_tmpRealName);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _result.setPhone(_tmpPhone);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result.setEmail(_tmpEmail);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            _result.setCity(_tmpCity);
            final String _tmpBirthday;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmpBirthday = null;
            } else {
              _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            }
            _result.setBirthday(_tmpBirthday);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _result.setCountry(_tmpCountry);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.setAddress(_tmpAddress);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _result.setCurrency(_tmpCurrency);
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            _result.setLanguage(_tmpLanguage);
            final String _tmpLanguageCode;
            if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
              _tmpLanguageCode = null;
            } else {
              _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
            }
            _result.setLanguageCode(_tmpLanguageCode);
            // Read as an int into an Integer; NULL stays null.
            final Integer _tmpReferralCodeId;
            if (_cursor.isNull(_cursorIndexOfReferralCodeId)) {
              _tmpReferralCodeId = null;
            } else {
              _tmpReferralCodeId = _cursor.getInt(_cursorIndexOfReferralCodeId);
            }
            _result.setReferralCodeId(_tmpReferralCodeId);
            final String _tmpStripeCustomerId;
            if (_cursor.isNull(_cursorIndexOfStripeCustomerId)) {
              _tmpStripeCustomerId = null;
            } else {
              _tmpStripeCustomerId = _cursor.getString(_cursorIndexOfStripeCustomerId);
            }
            _result.setStripeCustomerId(_tmpStripeCustomerId);
            // Read back as text, matching the String binding on insert.
            final String _tmpFollowingCount;
            if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
              _tmpFollowingCount = null;
            } else {
              _tmpFollowingCount = _cursor.getString(_cursorIndexOfFollowingCount);
            }
            _result.setFollowingCount(_tmpFollowingCount);
            final String _tmpFollowerCount;
            if (_cursor.isNull(_cursorIndexOfFollowerCount)) {
              _tmpFollowerCount = null;
            } else {
              _tmpFollowerCount = _cursor.getString(_cursorIndexOfFollowerCount);
            }
            _result.setFollowerCount(_tmpFollowerCount);
            final String _tmpSocialStatus;
            if (_cursor.isNull(_cursorIndexOfSocialStatus)) {
              _tmpSocialStatus = null;
            } else {
              _tmpSocialStatus = _cursor.getString(_cursorIndexOfSocialStatus);
            }
            _result.setSocialStatus(_tmpSocialStatus);
            final String _tmpLocationCountryCode;
            if (_cursor.isNull(_cursorIndexOfLocationCountryCode)) {
              _tmpLocationCountryCode = null;
            } else {
              _tmpLocationCountryCode = _cursor.getString(_cursorIndexOfLocationCountryCode);
            }
            _result.setLocationCountryCode(_tmpLocationCountryCode);
            final String _tmpFollowingStatus;
            if (_cursor.isNull(_cursorIndexOfFollowingStatus)) {
              _tmpFollowingStatus = null;
            } else {
              _tmpFollowingStatus = _cursor.getString(_cursorIndexOfFollowingStatus);
            }
            _result.setFollowingStatus(_tmpFollowingStatus);
            final String _tmpIdCardUrl;
            if (_cursor.isNull(_cursorIndexOfIdCardUrl)) {
              _tmpIdCardUrl = null;
            } else {
              _tmpIdCardUrl = _cursor.getString(_cursorIndexOfIdCardUrl);
            }
            _result.setIdCardUrl(_tmpIdCardUrl);
            final Boolean _tmpIsVerified;
            final Integer _tmp_isVerified;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmp_isVerified = null;
            } else {
              _tmp_isVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            // Integer back to Boolean: NULL stays null, 0 is false, and any other value is true,
            // so the 1 written for true reads back as true.
            _tmpIsVerified = _tmp_isVerified == null ? null : _tmp_isVerified != 0;
            _result.setVerified(_tmpIsVerified);
            final String _tmpVendorId;
            if (_cursor.isNull(_cursorIndexOfVendorId)) {
              _tmpVendorId = null;
            } else {
              _tmpVendorId = _cursor.getString(_cursorIndexOfVendorId);
            }
            _result.setVendorId(_tmpVendorId);
            final boolean _tmpMemberPlanStatus;
            final int _tmp_memberPlanStatus;
            // No isNull check here, because the write side always binds 0 or 1 for these flags;
            // any non-zero value reads back as true.
            _tmp_memberPlanStatus = _cursor.getInt(_cursorIndexOfMemberPlanStatus);
            _tmpMemberPlanStatus = _tmp_memberPlanStatus != 0;
            _result.setMemberPlanStatus(_tmpMemberPlanStatus);
            final boolean _tmpMemberPlanPayment;
            final int _tmp_memberPlanPayment;
            _tmp_memberPlanPayment = _cursor.getInt(_cursorIndexOfMemberPlanPayment);
            _tmpMemberPlanPayment = _tmp_memberPlanPayment != 0;
            _result.setMemberPlanPayment(_tmpMemberPlanPayment);
            // Plan and card fields are copied as plain text; nothing is parsed or checked on read.
            final String _tmpMemberPlanName;
            if (_cursor.isNull(_cursorIndexOfMemberPlanName)) {
              _tmpMemberPlanName = null;
            } else {
              _tmpMemberPlanName = _cursor.getString(_cursorIndexOfMemberPlanName);
            }
            _result.setMemberPlanName(_tmpMemberPlanName);
            final String _tmpMemberPlanEndsAt;
            if (_cursor.isNull(_cursorIndexOfMemberPlanEndsAt)) {
              _tmpMemberPlanEndsAt = null;
            } else {
              _tmpMemberPlanEndsAt = _cursor.getString(_cursorIndexOfMemberPlanEndsAt);
            }
            _result.setMemberPlanEndsAt(_tmpMemberPlanEndsAt);
            final String _tmpMemberPlanStartsAt;
            if (_cursor.isNull(_cursorIndexOfMemberPlanStartsAt)) {
              _tmpMemberPlanStartsAt = null;
            } else {
              _tmpMemberPlanStartsAt = _cursor.getString(_cursorIndexOfMemberPlanStartsAt);
            }
            _result.setMemberPlanStartsAt(_tmpMemberPlanStartsAt);
            final String _tmpMemberPlanAutoUpdateAt;
            if (_cursor.isNull(_cursorIndexOfMemberPlanAutoUpdateAt)) {
              _tmpMemberPlanAutoUpdateAt = null;
            } else {
              _tmpMemberPlanAutoUpdateAt = _cursor.getString(_cursorIndexOfMemberPlanAutoUpdateAt);
            }
            _result.setMemberPlanAutoUpdateAt(_tmpMemberPlanAutoUpdateAt);
            final String _tmpMemberPlanCardBrand;
            if (_cursor.isNull(_cursorIndexOfMemberPlanCardBrand)) {
              _tmpMemberPlanCardBrand = null;
            } else {
              _tmpMemberPlanCardBrand = _cursor.getString(_cursorIndexOfMemberPlanCardBrand);
            }
            _result.setMemberPlanCardBrand(_tmpMemberPlanCardBrand);
            final String _tmpMemberPlanCardLastFour;
            if (_cursor.isNull(_cursorIndexOfMemberPlanCardLastFour)) {
              _tmpMemberPlanCardLastFour = null;
            } else {
              _tmpMemberPlanCardLastFour = _cursor.getString(_cursorIndexOfMemberPlanCardLastFour);
            }
            // Last of the 32 columns; the Member now mirrors the row field by field.
            _result.setMemberPlanCardLastFour(_tmpMemberPlanCardLastFour);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every path, even when mapping a column throws, before the next rerun opens a
          // new cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable holding it is garbage-collected; until
        // then each rerun reuses the same bound statement.
        _statement.release();
      }
    });
  }
}
