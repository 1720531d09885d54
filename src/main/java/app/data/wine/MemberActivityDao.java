/*
 * Writes, hides and summarises member activity rows. Both inserts replace an existing row on key
 * conflict. The reads return LiveData that Room re-emits when the underlying tables change. The
 * summary queries sum quantity or cost per action into the small holder classes below.
 * hideActivity works together with the query filters, which treat any non-empty hiddenAt as
 * hidden.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.activity.MemberActivity;

import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class MemberActivityDao {

    /**
     * Routes the list insert through a transaction so the whole batch is written, or none of it
     * is.
     */
    @Transaction
    public void insertActivities(final ArrayList<MemberActivity> memberActivities) {
        insertActivityList(memberActivities);
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertActivityList(ArrayList<MemberActivity> memberActivities);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertActivity(MemberActivity memberActivity);

    @Query("DELETE FROM memberactivity")
    public abstract void deleteAllActivities();

    /**
     * Matches every activity of any member wine with this cwWineId, volume and vintage. It also
     * matches the 'delete_all' rows recorded directly against the cwWineId, which need no matching
     * memberWineId.
     */
    @Transaction
    @Query("select * from memberActivity where memberWineId in (select memberWineId from memberWine where `cwWineId` = :cwWineId and volume = :volume and vintage = :vintage)"
            + "or (cwwineid = :cwWineId and `action` = 'delete_all') order by actionDate desc , createdAt desc")
    public abstract LiveData<List<ActivityWithWine>> getActivitiesForWine(String cwWineId, String volume,
                                                                          String vintage);

    @Transaction
    @Query("SELECT * FROM MemberActivity where `memberWineId` = :memberwineID order by actionDate desc , createdAt desc")
    public abstract LiveData<List<ActivityWithWine>> getActivitiesForMemberWine(String memberwineID);

    /**
     * Cross-joins five one-row subqueries, each summing quantity for one action, so the result is
     * a single row whose columns bind to BottleTotals fields by alias; hidden rows are counted
     * here.
     */
    @Query("select * from (select sum(quantity) as enjoyedBottles from MemberActivity where `action` in ('enjoy_now','drink')),(select sum(quantity) as boughtBottles from MemberActivity where `action` = 'buy'),(select sum(quantity) as recivedBottles from MemberActivity where `action` = 'gift'),(select sum(quantity) as giftedBottles from MemberActivity where `action` = 'lost'),(select sum(quantity) as movedBottles from MemberActivity where `action` = 'moved')")
    public abstract LiveData<BottleTotals> getBottleTotals();

    @Query("select sum(quantity) as bottles , sum(unitCostUsd) as costUsd from MemberActivity where `action` = 'buy' and ifnull(hiddenAt, '') = ''")
    public abstract LiveData<BuyStats> getBuyStats();

    /**
     * Both arguments fill the IN list, so passing the same value twice sums just that one action.
     */
    @Query("SELECT sum(quantity) FROM MemberActivity where `action` in( :actionDrink ,:actionEnjoy) and ifnull(hiddenAt, '') = ''")
    public abstract LiveData<Integer> getActionCount(String actionDrink, String actionEnjoy);

    @Query("select sum(quantity) as bottles , sum(unitCostUsd) as costUsd from MemberActivity where `action` in ('enjoy_now','drink') and ifnull(hiddenAt, '') = '' ")
    public abstract LiveData<DrinkStats> getDrinkStats();


    public static class BottleTotals {
        public int enjoyedBottles;
        public int boughtBottles;
        public int receivedBottles;
        public int giftedBottles;
        public int movedBottles;
    }

    public static class BuyStats {
        public int bottles;
        public double costUsd;
    }

    public static class DrinkStats {
        public int bottles;
        public double costUsd;
    }


    /**
     * Any non-empty hiddenAt makes the ifnull(hiddenAt, '') = '' filters skip the row; the stored
     * text itself is not read by these queries.
     */
    @Query("Update MemberActivity set `hiddenAt` = 'YO' where `id` = :id")
    public abstract void hideActivity(Integer id);



}
