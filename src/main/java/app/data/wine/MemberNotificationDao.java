/*
 * Declares the Room queries over the MemberNotification table: a bulk insert that replaces rows on
 * conflict, a full wipe, and a LiveData list ordered newest first by createdAt that re-emits
 * whenever the table changes.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import notification.MemberNotification;

@Dao
public abstract class MemberNotificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<MemberNotification> notifications);

    @Query("DELETE FROM MemberNotification")
    public abstract void deleteAll();

    @Query("SELECT * FROM MemberNotification order by createdAt desc")
    public abstract LiveData<List<MemberNotification>> getNotifications();
}
