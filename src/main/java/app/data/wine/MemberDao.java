/*
 * Keeps the Member table holding the one member replaced through replaceMember, and exposes that
 * row as LiveData.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.miraro.cellwine.room.local_storage_data.Member;

@Dao
public abstract class MemberDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertMember(Member member);

    @Query("DELETE FROM Member")
    public abstract void deleteAllMembers();

    /**
     * Keeps exactly one member row: the signed-in member.
     */
    @Transaction
    public void replaceMember(Member member) {
        // Delete comes first; inserting first would let the delete remove the new row as well.
        deleteAllMembers();
        insertMember(member);
    }

    @Query("SELECT * FROM Member LIMIT 1")
    public abstract LiveData<Member> getMember();
}
