/*
 * Implements the post DAO on a RoomDatabase by binding each MemberWinePost field to its own column
 * by position and reading rows back column by column into fresh objects. Writes go through one
 * reusable insertion adapter or one reusable delete statement, each run inside its own
 * transaction. Reads bind their single argument to a pooled RoomSQLiteQuery and hand a Callable to
 * the invalidation tracker, which returns LiveData that reruns the query whenever a watched table
 * changes. Nested values such as detail, images, member wine, global wine commodity and comments
 * are stored as JSON text through static converter calls in both directions.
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

import com.miraro.cellwine.room.local_storage_data.MemberWinePost;

import converter.GlobalWineCommodityConverter;
import converter.MemberWineConverter;
import converter.PostDetailConverter;
import converter.PostImagesConverter;
import converter.TastingPostCommentConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Final concrete DAO: each abstract method of the parent is overridden here with explicit
 * statement binding and cursor reading.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberWinePostDaoImpl extends MemberWinePostDao {
  // Database that every statement, transaction and invalidation-tracker call goes through; set
  // once in the constructor.
  private final RoomDatabase __db;

  // Reused by both insert and insertAll; because the statement is INSERT OR REPLACE, a row
  // clashing with an existing key is removed and written again whole, not merged, so a field left
  // null in the new object becomes NULL in the table.
  private final EntityInsertionAdapter<MemberWinePost> insertionAdapter;

  // Shared DELETE statement, acquired and released around each deleteAll call.
  private final SharedSQLiteStatement deleteStatement;

  // Builds both reusable statements against the given database; neither touches the table until a
  // write method runs.
  public MemberWinePostDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<MemberWinePost>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders whose order must match the bind indices below: adding or moving a
        // column means changing this list and every later index together, or values land in the
        // wrong columns.
        return "INSERT OR REPLACE INTO `MemberWinePost` (`id`,`activityId`,`memberWineId`,`note`,`detail`,`locationAddress`,`isRecommend`,`images`,`createdAt`,`isLiked`,`tastingPostLikeTotal`,`status`,`updatedAt`,`deletedAt`,`memberWine`,`globalWineCommodity`,`tastingPostCommentTotal`,`tastingPostComment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberWinePost value) {
        // Bind indices are 1-based and follow the column list, so the post id goes to position 1,
        // the id column; each nullable field binds NULL when absent, otherwise a long or string.
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPostId());
        }
        if (value.getActivityId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getActivityId());
        }
        if (value.getMemberWineId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMemberWineId());
        }
        if (value.getNote() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNote());
        }
        final String _tmp;
        // The detail object is written as JSON text; if the converter yields null the column gets
        // NULL instead of a string.
        _tmp = PostDetailConverter.toJson(value.getDetail());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getLocationAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocationAddress());
        }
        final int _tmp_1;
        // isRecommend is a primitive, so it always binds 1 for true or 0 for false and never NULL.
        _tmp_1 = value.isRecommend() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final String _tmp_2;
        // Images are stored as one JSON text value in a single column, not as separate rows.
        _tmp_2 = PostImagesConverter.toJson(value.getImages());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedAt());
        }
        // isLiked is a nullable Boolean kept in three states: null binds NULL, true binds 1, false
        // binds 0, so an unset value survives a round trip instead of turning into false.
        final Integer _tmp_3;
        if (value.getLiked() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getLiked() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        if (value.getTastingPostLikeTotal() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getTastingPostLikeTotal());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpdatedAt());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeletedAt());
        }
        final String _tmp_4;
        // The member wine object is copied into this row as JSON text; the copy changes only when
        // this post is written again, not when the MemberWine table changes.
        _tmp_4 = MemberWineConverter.toJson(value.getMemberWine());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = GlobalWineCommodityConverter.toJson(value.getGlobalWineCommodity());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        if (value.getTastingPostCommentTotal() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getTastingPostCommentTotal());
        }
        final String _tmp_6;
        // The comment list, read through getTastingPostComments, is written to the column named
        // tastingPostComment, in the singular.
        _tmp_6 = TastingPostCommentConverter.toJson(value.getTastingPostComments());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
      }
    };
    // Statement text has no arguments, so the same compiled statement can be shared across calls.
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM memberwinepost";
        return _query;
      }
    };
  }

  // Converters are called here as static methods in bind and in each read path, so none are listed
  // as required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final ArrayList<MemberWinePost> memberWinePost) {
    // The whole list runs in one transaction, so an exception on any element rolls back the rows
    // already written in this call; an empty list commits with nothing written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      insertionAdapter.insert(memberWinePost);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and the finally block ends the transaction as a rollback.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final MemberWinePost memberWinePost) {
    // Same commit-or-rollback pattern as insertAll, applied to one object.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      insertionAdapter.insert(memberWinePost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, in
    // finally, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause: every row goes, including posts that the read queries hide through
      // deletedAt.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<MemberWinePost> getById(final String id) {
    // A null id binds NULL, and since id = NULL is never true in SQL, the LiveData then emits
    // null.
    final String _sql = "select * from MemberWinePost where id = ?";
    // Pooled query sized for one argument; it stays bound for the life of the LiveData because
    // each rerun of call reuses the same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches only MemberWinePost; false means the query is not wrapped in a transaction. While
    // the LiveData is active, each change to that table runs call again and posts the new result.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberWinePost"}, false, new Callable<MemberWinePost>() {
      @Override
      public MemberWinePost call() throws Exception {
        // Opens a cursor on the already bound query; the finally block closes it whether reading
        // succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once per run, so a renamed or missing column throws
          // here before any row is read; the post id comes from column id and the comment list
          // from tastingPostComment.
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
          final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAddress");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommend");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfTastingPostLikeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostLikeTotal");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfMemberWine = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWine");
          final int _cursorIndexOfGlobalWineCommodity = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineCommodity");
          final int _cursorIndexOfTastingPostCommentTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostCommentTotal");
          final int _cursorIndexOfTastingPostComments = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostComment");
          final MemberWinePost _result;
          // Only the first row is read; with no matching row the emitted value is null, which
          // observers must handle.
          if(_cursor.moveToFirst()) {
            _result = new MemberWinePost();
            final Integer _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              // Stored as a long but read back with getInt, matching the Integer field it fills.
              _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
            }
            _result.setPostId(_tmpPostId);
            final Integer _tmpActivityId;
            if (_cursor.isNull(_cursorIndexOfActivityId)) {
              _tmpActivityId = null;
            } else {
              _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            }
            _result.setActivityId(_tmpActivityId);
            final Integer _tmpMemberWineId;
            if (_cursor.isNull(_cursorIndexOfMemberWineId)) {
              _tmpMemberWineId = null;
            } else {
              _tmpMemberWineId = _cursor.getInt(_cursorIndexOfMemberWineId);
            }
            _result.setMemberWineId(_tmpMemberWineId);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _result.setNote(_tmpNote);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDetail)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDetail);
            }
            // JSON text from the detail column, or null when the column is NULL, goes through the
            // converter to rebuild the detail object.
            _result.setDetail(PostDetailConverter.fromJson(_tmp));
            final String _tmpLocationAddress;
            if (_cursor.isNull(_cursorIndexOfLocationAddress)) {
              _tmpLocationAddress = null;
            } else {
              _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
            }
            _result.setLocationAddress(_tmpLocationAddress);
            final boolean _tmpRecommend;
            final int _tmp_1;
            // isRecommend is read without a NULL check and turned into a primitive boolean: any
            // nonzero value gives true, 0 gives false.
            _tmp_1 = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp_1 != 0;
            _result.setRecommend(_tmpRecommend);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            _result.setImages(PostImagesConverter.fromJson(_tmp_2));
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            final Boolean _tmpLiked;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLiked)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLiked);
            }
            // Rebuilds the three-state Boolean written by bind: NULL gives null, 0 gives false,
            // any other number gives true.
            _tmpLiked = _tmp_3 == null ? null : _tmp_3 != 0;
            _result.setLiked(_tmpLiked);
            final Integer _tmpTastingPostLikeTotal;
            if (_cursor.isNull(_cursorIndexOfTastingPostLikeTotal)) {
              _tmpTastingPostLikeTotal = null;
            } else {
              _tmpTastingPostLikeTotal = _cursor.getInt(_cursorIndexOfTastingPostLikeTotal);
            }
            _result.setTastingPostLikeTotal(_tmpTastingPostLikeTotal);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            }
            _result.setDeletedAt(_tmpDeletedAt);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMemberWine)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMemberWine);
            }
            // The member wine comes back as whatever JSON was stored with the post, not from a
            // lookup in the MemberWine table.
            _result.setMemberWine(MemberWineConverter.fromJson(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGlobalWineCommodity)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGlobalWineCommodity);
            }
            _result.setGlobalWineCommodity(GlobalWineCommodityConverter.fromJson(_tmp_5));
            final Integer _tmpTastingPostCommentTotal;
            if (_cursor.isNull(_cursorIndexOfTastingPostCommentTotal)) {
              _tmpTastingPostCommentTotal = null;
            } else {
              _tmpTastingPostCommentTotal = _cursor.getInt(_cursorIndexOfTastingPostCommentTotal);
            }
            _result.setTastingPostCommentTotal(_tmpTastingPostCommentTotal);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTastingPostComments)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTastingPostComments);
            }
            // The comment list is rebuilt from the single JSON column, mirroring how bind wrote
            // it.
            _result.setTastingPostComments(TastingPostCommentConverter.fromJson(_tmp_6));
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
        // The pooled query is released only when this Callable is garbage-collected, because the
        // LiveData may rerun call at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MemberWinePost[]> getByCwWineId(final String cwWineId) {
    // Rows with deletedAt NULL or empty text pass, as ifnull turns NULL into empty text before the
    // comparison; createdAt is ordered as text, so a value starting with 9 sorts above one
    // starting with 10 under DESC.
    final String _sql = "select * from MemberWinePost where MemberWineId in (select MemberWineId from MemberWine where cwWineId = ?) and ifnull(deletedAt, '') = '' order by createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cwWineId binds NULL, the subquery then matches no member wine, and the LiveData emits
    // an empty array rather than null.
    if (cwWineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cwWineId);
    }
    // Watches both tables because a change in MemberWine can alter which member wine ids the
    // subquery returns, and so which posts appear.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberWinePost","MemberWine"}, false, new Callable<MemberWinePost[]>() {
      @Override
      public MemberWinePost[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
          final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAddress");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommend");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfTastingPostLikeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostLikeTotal");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfMemberWine = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWine");
          final int _cursorIndexOfGlobalWineCommodity = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineCommodity");
          final int _cursorIndexOfTastingPostCommentTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostCommentTotal");
          final int _cursorIndexOfTastingPostComments = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostComment");
          // The array is sized to the row count before reading; three matching rows give length 3
          // filled at indices 0, 1 and 2 in query order, and zero rows give an empty array.
          final MemberWinePost[] _result = new MemberWinePost[_cursor.getCount()];
          int _index = 0;
          // The cursor starts before the first row, so moveToNext visits each row once and stops
          // after the last.
          while(_cursor.moveToNext()) {
            final MemberWinePost _item;
            // Each row gets its own object, so array entries never share state.
            _item = new MemberWinePost();
            final Integer _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
            }
            _item.setPostId(_tmpPostId);
            final Integer _tmpActivityId;
            if (_cursor.isNull(_cursorIndexOfActivityId)) {
              _tmpActivityId = null;
            } else {
              _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            }
            _item.setActivityId(_tmpActivityId);
            final Integer _tmpMemberWineId;
            if (_cursor.isNull(_cursorIndexOfMemberWineId)) {
              _tmpMemberWineId = null;
            } else {
              _tmpMemberWineId = _cursor.getInt(_cursorIndexOfMemberWineId);
            }
            _item.setMemberWineId(_tmpMemberWineId);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item.setNote(_tmpNote);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDetail)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDetail);
            }
            // The detail JSON is turned back into an object once for every row in the result.
            _item.setDetail(PostDetailConverter.fromJson(_tmp));
            final String _tmpLocationAddress;
            if (_cursor.isNull(_cursorIndexOfLocationAddress)) {
              _tmpLocationAddress = null;
            } else {
              _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
            }
            _item.setLocationAddress(_tmpLocationAddress);
            final boolean _tmpRecommend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp_1 != 0;
            _item.setRecommend(_tmpRecommend);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            // Images are rebuilt from their JSON text for this row; a NULL column gives the
            // converter null.
            _item.setImages(PostImagesConverter.fromJson(_tmp_2));
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final Boolean _tmpLiked;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLiked)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLiked);
            }
            _tmpLiked = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setLiked(_tmpLiked);
            final Integer _tmpTastingPostLikeTotal;
            if (_cursor.isNull(_cursorIndexOfTastingPostLikeTotal)) {
              _tmpTastingPostLikeTotal = null;
            } else {
              _tmpTastingPostLikeTotal = _cursor.getInt(_cursorIndexOfTastingPostLikeTotal);
            }
            _item.setTastingPostLikeTotal(_tmpTastingPostLikeTotal);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            }
            _item.setDeletedAt(_tmpDeletedAt);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMemberWine)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMemberWine);
            }
            // Each listed post carries its own stored member wine copy, even when several posts
            // share one member wine id.
            _item.setMemberWine(MemberWineConverter.fromJson(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGlobalWineCommodity)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGlobalWineCommodity);
            }
            _item.setGlobalWineCommodity(GlobalWineCommodityConverter.fromJson(_tmp_5));
            final Integer _tmpTastingPostCommentTotal;
            if (_cursor.isNull(_cursorIndexOfTastingPostCommentTotal)) {
              _tmpTastingPostCommentTotal = null;
            } else {
              _tmpTastingPostCommentTotal = _cursor.getInt(_cursorIndexOfTastingPostCommentTotal);
            }
            _item.setTastingPostCommentTotal(_tmpTastingPostCommentTotal);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTastingPostComments)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTastingPostComments);
            }
            _item.setTastingPostComments(TastingPostCommentConverter.fromJson(_tmp_6));
            // Store at the current slot, then advance, so _index always equals the number of rows
            // already placed.
            _result[_index] = _item;
            _index ++;
          }
          // The array may be empty but is never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once this Callable is collected, as in getById.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MemberWinePost> getByMemberWineId(final Integer memberWineId) {
    // No ORDER BY: when several live posts share the member wine id, which one comes back depends
    // on the row order SQLite returns.
    final String _sql = "select * from MemberWinePost where MemberWineId = ? and ifnull(deletedAt, '') = '' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null memberWineId binds NULL, matching no row, so the LiveData emits null.
    if (memberWineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer argument is unboxed and bound as a long here, unlike getById, which binds its
      // id as a string.
      _statement.bindLong(_argIndex, memberWineId);
    }
    // Watches only MemberWinePost, so the result refreshes on post changes, not on MemberWine
    // changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MemberWinePost"}, false, new Callable<MemberWinePost>() {
      @Override
      public MemberWinePost call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfMemberWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWineId");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
          final int _cursorIndexOfLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAddress");
          final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecommend");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfTastingPostLikeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostLikeTotal");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
          final int _cursorIndexOfMemberWine = CursorUtil.getColumnIndexOrThrow(_cursor, "memberWine");
          final int _cursorIndexOfGlobalWineCommodity = CursorUtil.getColumnIndexOrThrow(_cursor, "globalWineCommodity");
          final int _cursorIndexOfTastingPostCommentTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostCommentTotal");
          final int _cursorIndexOfTastingPostComments = CursorUtil.getColumnIndexOrThrow(_cursor, "tastingPostComment");
          final MemberWinePost _result;
          // moveToFirst takes the first returned row; any further matching rows are not read.
          if(_cursor.moveToFirst()) {
            _result = new MemberWinePost();
            final Integer _tmpPostId;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPostId = null;
            } else {
              _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
            }
            _result.setPostId(_tmpPostId);
            final Integer _tmpActivityId;
            if (_cursor.isNull(_cursorIndexOfActivityId)) {
              _tmpActivityId = null;
            } else {
              _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            }
            _result.setActivityId(_tmpActivityId);
            final Integer _tmpMemberWineId;
            if (_cursor.isNull(_cursorIndexOfMemberWineId)) {
              _tmpMemberWineId = null;
            } else {
              _tmpMemberWineId = _cursor.getInt(_cursorIndexOfMemberWineId);
            }
            _result.setMemberWineId(_tmpMemberWineId);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _result.setNote(_tmpNote);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDetail)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDetail);
            }
            _result.setDetail(PostDetailConverter.fromJson(_tmp));
            final String _tmpLocationAddress;
            if (_cursor.isNull(_cursorIndexOfLocationAddress)) {
              _tmpLocationAddress = null;
            } else {
              _tmpLocationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
            }
            _result.setLocationAddress(_tmpLocationAddress);
            final boolean _tmpRecommend;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRecommend);
            _tmpRecommend = _tmp_1 != 0;
            _result.setRecommend(_tmpRecommend);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImages);
            }
            _result.setImages(PostImagesConverter.fromJson(_tmp_2));
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            final Boolean _tmpLiked;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLiked)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLiked);
            }
            // Same NULL, 0 and nonzero mapping for isLiked as the other read paths.
            _tmpLiked = _tmp_3 == null ? null : _tmp_3 != 0;
            _result.setLiked(_tmpLiked);
            final Integer _tmpTastingPostLikeTotal;
            if (_cursor.isNull(_cursorIndexOfTastingPostLikeTotal)) {
              _tmpTastingPostLikeTotal = null;
            } else {
              _tmpTastingPostLikeTotal = _cursor.getInt(_cursorIndexOfTastingPostLikeTotal);
            }
            _result.setTastingPostLikeTotal(_tmpTastingPostLikeTotal);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDeletedAt;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmpDeletedAt = null;
            } else {
              _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            }
            _result.setDeletedAt(_tmpDeletedAt);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMemberWine)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMemberWine);
            }
            _result.setMemberWine(MemberWineConverter.fromJson(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGlobalWineCommodity)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGlobalWineCommodity);
            }
            _result.setGlobalWineCommodity(GlobalWineCommodityConverter.fromJson(_tmp_5));
            final Integer _tmpTastingPostCommentTotal;
            if (_cursor.isNull(_cursorIndexOfTastingPostCommentTotal)) {
              _tmpTastingPostCommentTotal = null;
            } else {
              _tmpTastingPostCommentTotal = _cursor.getInt(_cursorIndexOfTastingPostCommentTotal);
            }
            _result.setTastingPostCommentTotal(_tmpTastingPostCommentTotal);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTastingPostComments)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTastingPostComments);
            }
            _result.setTastingPostComments(TastingPostCommentConverter.fromJson(_tmp_6));
          } else {
            _result = null;
          }
          // Either the first live post for the member wine or null when none matches.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query when the Callable is collected; until then each rerun reuses
        // the bound member wine id.
        _statement.release();
      }
    });
  }
}
