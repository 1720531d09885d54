/*
 * Exposes observable lists of MemberActivity rows joined with their wine, both sorted newest first
 * by actionDate and then createdAt; @Transaction keeps each activity and its related wine read
 * together.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import java.util.List;

@Dao
public abstract class ActivityListDao {


    @Transaction
    @Query("SELECT * from MemberActivity where `action` != 'shipping_list_wine' ORDER By actionDate desc,createdAt desc ")
    public abstract LiveData<List<ActivityWithWine>> getActivities() ;



    /**
     * Hidden rows are dropped, because any non-empty hiddenAt fails the ifnull check.
     */
    @Transaction
    @Query("SELECT * from MemberActivity where `action` In (:action) and ifnull(hiddenAt, '') = '' ORDER By actionDate desc,createdAt desc")
    public abstract LiveData<List<ActivityWithWine>> getActivitiesByAction(List<String> action) ;






}
