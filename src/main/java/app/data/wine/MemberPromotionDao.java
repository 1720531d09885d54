package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.activity.MemberPromotion;

import java.util.List;

@Dao
public abstract class MemberPromotionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<MemberPromotion> promotions);

    @Query("DELETE FROM MemberPromotion")
    public abstract void deleteAll();

    /**
     * What the store rating prompt waits for: the member's followers, the bottles in stock and
     * the tasting posts.
     */
    @Query("select (select ifnull(followerCount, 0) from Member) as followerCount, (select ifnull(sum(quantity), 0) from MemberWine where quantity > 0) as cellarCount, (select count(*) from MemberWinePost) as cwWineCount")
    public abstract LiveData<PromotionCounts> observeCounts();

    /**
     * The store rating promotion of this platform, null until the server sent one.
     */
    @Query("SELECT * FROM MemberPromotion where type = 'rating' and platform = 'Android' LIMIT 1")
    public abstract LiveData<MemberPromotion> observeRatings();

    public static class PromotionCounts {
        public int followerCount;
        public int cellarCount;
        public int cwWineCount;
    }
}
