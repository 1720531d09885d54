/*
 * Declares the Room writes and live reads for stored member wine posts: replacing inserts, lookups
 * by post id, by member wine id or by the wine behind a member wine, and a wipe of the whole
 * table.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.miraro.cellwine.room.local_storage_data.MemberWinePost;

import java.util.ArrayList;

@Dao
public abstract class MemberWinePostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(ArrayList<MemberWinePost> memberWinePost);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(MemberWinePost memberWinePost);

    /**
     * Finds posts whose member wine carries the given cwWineId, keeps only rows whose deletedAt is
     * NULL or empty text, and lists them by createdAt compared as text, highest first.
     */
    @Query("select * from MemberWinePost where MemberWineId in (select MemberWineId from MemberWine where cwWineId = :cwWineId) and ifnull(deletedAt, '') = '' order by createdAt DESC")
    public abstract LiveData<MemberWinePost[]> getByCwWineId(String cwWineId);

    @Query("select * from MemberWinePost where MemberWineId = :memberWineId and ifnull(deletedAt, '') = '' ")
    public abstract LiveData<MemberWinePost> getByMemberWineId(Integer memberWineId);

    @Query("select * from MemberWinePost where id = :id")
    public abstract LiveData<MemberWinePost> getById(String id);

    @Query("DELETE FROM memberwinepost")
    public abstract void deleteAll();

}
