/*
 * Declares the Room queries over the MemberSearchKeyword table, whose rows map to WineRecord: a
 * bulk insert that replaces rows on conflict, a full wipe, a LiveData lookup of one row by exact
 * keyword, and a LiveData list that re-emits when the table changes.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.activity.WineRecord;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class MemberSearchKeywordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(ArrayList<WineRecord> keywords);

    @Query("DELETE FROM MemberSearchKeyword")
    public abstract void deleteAll();

    @Query("SELECT * FROM MemberSearchKeyword where keyword = :keyword")
    public abstract LiveData<WineRecord> getRecord(String keyword);

    /**
     * Keywords not deleted, the most searched first.
     */
    @Query("SELECT * FROM MemberSearchKeyword where ifnull(deletedAt, '') = '' order by frequency desc")
    public abstract LiveData<List<WineRecord>> getRecords();
}
