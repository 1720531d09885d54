/*
 * Declares reads and writes on the memberwine table and one read on memberCellar. Writes replace
 * rows on key conflict, and replaceAll clears the table before inserting, so the new list becomes
 * the whole contents. Most reads skip rows with quantity 0 or less and return LiveData. Several of
 * them add up quantity per group and return the sum as inventory. The two nested classes receive
 * the column aliases of the cellar and totals queries.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.miraro.cellwine.room.local_storage_data.MemberWine;

import java.util.ArrayList;

@Dao
public abstract class MemberWineDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(MemberWine memberWine);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(ArrayList<MemberWine> members);

    @Query("DELETE FROM memberwine")
    public abstract void deleteAll();

    /**
     * Swaps the whole table for the given list inside one transaction.
     */
    @Transaction
    public void replaceAll(ArrayList<MemberWine> members) {
        deleteAll();
        insertAll(members);
    }

    /**
     * Sets the quantity of every row sharing cwWineId, whereas updateQuantityById below touches
     * only the row with that memberWineId.
     */
    @Query("Update MemberWine set `quantity` = :quantity where `cwWineId` = :cwWineId")
    public abstract void updateQuantityByWine(Integer cwWineId, int quantity);

    @Query("Update MemberWine set `quantity` = :quantity where `memberWineId` = :memberWineId")
    public abstract void updateQuantityById(Integer memberWineId, int quantity);

    /**
     * Each result row is one row taken from its vintage, volume and cwWineId group, with inventory
     * as the group's total; rows of quantity 2 and 3 in one group yield a single row with
     * inventory 5.
     */
    @Query("SELECT *,sum(quantity) as inventory FROM memberwine where `quantity` > 0 group by vintage,volume,cwWineId order by createdAt desc, updatedAt desc")
    public abstract LiveData<MemberWine[]> getAllWines();

    /**
     * Groups by cwWineId only, so different vintages and volumes of a wine in the cellar merge
     * into one row.
     */
    @Query("SELECT *,sum(quantity) as inventory FROM memberwine where `cellarId` = :cellarId and `quantity` > 0 group by cwWineId order by createdAt desc, updatedAt desc")
    public abstract LiveData<MemberWine[]> getWinesByCellar(String cellarId);

    /**
     * sum over no matching rows is NULL, so the LiveData may carry null rather than 0.
     */
    @Query("SELECT sum(quantity) FROM memberwine where `cellarId` = :cellarId and `quantity` > 0")
    public abstract LiveData<Integer> getCellarTotalQuantity(String cellarId);

    @Query("SELECT * FROM memberwine where  `cellarId` = :cellarId and `cwWineID` = :wineId and quantity > 0")
    public abstract LiveData<MemberWine[]> getWinesByCellarAndWine(Integer cellarId, Integer wineId);

    @Query("select * from memberwine where `cwWineId` = :cwWineId and  volume = :volume and vintage = :vintage and quantity > 0 order by createdAt desc")
    public abstract LiveData<MemberWine[]> getWinesByWineVintageVolume(String cwWineId, String volume, String vintage);

    @Query("SELECT * FROM memberwine where `cwWineID` = :cwWineId order by createdAt desc")
    public abstract LiveData<MemberWine[]> getWinesByCwWineId(String cwWineId);

    @Query("select *,sum(quantity) as inventory from memberwine where `globalWineSha` = :globalWineSha and quantity > 0  group by vintage , volume")
    public abstract LiveData<MemberWine[]> getWinesByGlobalWineShaGrouped(String globalWineSha);

    @Query("select *,sum(quantity) as inventory from memberwine where `globalWineSha` = :globalWineSha and vintage = :vintage and quantity > 0 group by cellarId")
    public abstract LiveData<MemberWine[]> getWinesByGlobalWineShaAndVintage(String globalWineSha, String vintage);

    @Query("select *,sum(quantity) as inventory from memberwine where `globalWineSha` = :globalWineSha and volume = :volume and vintage = :vintage and quantity > 0 group by cellarId")
    public abstract LiveData<MemberWine[]> getWinesByGlobalWineShaVolumeVintage(String globalWineSha, String volume, String vintage);

    @Query("select * from memberwine where `cwWineId` = :cwWineId and  volume = :volume and vintage = :vintage order by createdAt desc")
    public abstract LiveData<MemberWine[]> getWinesByWineVolumeVintage(String cwWineId, String volume, String vintage);

    /**
     * ifnull treats a NULL deletedAt like an empty one, so both count as not deleted; the aliases
     * match CellarOption's fields.
     */
    @Query("select MemberCellar.id as cellarId,MemberCellar.name as cellarName from memberCellar where MemberCellar.id != :cellarId and ifnull(deletedAt, '') = '' and type in ('home','regular')")
    public abstract LiveData<CellarOption[]> getOtherCellars(String cellarId);

    @Query("SELECT * FROM memberwine where `memberWineId` = :memberWineId")
    public abstract LiveData<MemberWine> getWineById(String memberWineId);

    /**
     * Value falls back to cost when valueUsd is 0: quantity 2 at unitCostUsd 30 adds 60 to both
     * totals, while a valueUsd of 50 would add 100 to totalValue. A NULL valueUsd fails the WHEN
     * test and makes its term NULL, which sum skips.
     */
    @Query("select sum(CASE WHEN valueUsd = 0       THEN unitCostUsd*quantity       ELSE valueUsd*quantity END) as totalValue, sum(unitCostUsd*quantity) as totalCost,sum(quantity) as totalCount  from memberWine where quantity > 0")
    public abstract LiveData<WineTotals> getWineTotals();

    public static class CellarOption {
        public Integer cellarId;
        public String cellarName;
    }

    /**
     * Boxed types let each total hold null, which the sums return when no row has quantity above
     * 0.
     */
    public static class WineTotals {
        public Double totalValue;
        public Double totalCost;
        public Integer totalCount;
    }
}
