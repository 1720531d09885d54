/*
 * Reports vintage and price ranges for member wines as observable VintageStats. The range covers
 * either stocked wines or wines linked to visible activities with given actions. The getters
 * substitute fixed years when a vintage is missing.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public abstract class WineVintageDao {

    /**
     * The vintage bounds come from uncorrelated subqueries over all MemberWine rows except 'NV',
     * so only the price bounds depend on the action filter and the join.
     */
    @Query("SELECT (select Max(vintage) from MemberWine where vintage != 'NV') as maxVintage," +
            "(select Min(vintage) from MemberWine where vintage != 'NV') as minVintage," +
            "Max(valueUsd) as maxPrice ,Min(valueUsd) as minPrice from memberActivity inner join MemberWine on MemberActivity.memberWineID =  MemberWine.memberWineID  where `action` in (:actions) " +
            " and ifnull(hiddenAt, '') = ''")
    public abstract LiveData<VintageStats> getVintageRangeForActions(List<String> actions);


    @Query("SELECT (select Max(vintage) from MemberWine where vintage != 'NV') as maxVintage," +
            "(select Min(vintage) from MemberWine where vintage != 'NV') as minVintage" +
            "            ,Max(valueUsd) as maxPrice ,Min(valueUsd) as minPrice " +
            "            FROM MemberWine where quantity > 0")
    public abstract LiveData<VintageStats> getVintageRange();

    public static class VintageStats {
        public Integer maxVintage = 0;
        public Integer minVintage = 0;
        public float maxPrice = 0;
        public float minPrice = 0;

        /**
         * A null maxVintage, as when every wine is 'NV', is reported as 2020; getMinVintage does
         * the same with 1790.
         */
        public Integer getMaxVintage() {
            return maxVintage == null ? 2020 : maxVintage;
        }

        public Integer getMinVintage() {
            return minVintage == null ? 1790 : minVintage;
        }

        public float getMaxPrice() {
            return maxPrice;
        }

        public float getMinPrice() {
            return minPrice;
        }
    }


}
