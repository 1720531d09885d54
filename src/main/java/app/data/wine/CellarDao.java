package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.activity.Cellar;

import java.util.ArrayList;

@Dao
public abstract class CellarDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void upsertCellars(ArrayList<Cellar> cellars);

    @Query("DELETE FROM MemberCellar")
    public abstract void deleteAllCellars();

    /**
     * A cellar counts as active while deletedAt is null or empty.
     */
    @Query("SELECT * FROM MemberCellar where ifnull(deletedAt, '') = '' order by createdAt")
    public abstract LiveData<Cellar[]> getActiveCellars();

    @Query("SELECT * FROM MemberCellar where id = :cellarId")
    public abstract LiveData<Cellar> getCellarById(String cellarId);

    @Query("SELECT count(*) FROM MemberCellar where ifnull(deletedAt, '') = ''")
    public abstract LiveData<Integer> countActiveCellars();

    /**
     * Value and bottles in stock of one cellar. A wine with no value counts at its unit cost.
     */
    @Query("select sum(CASE WHEN valueUsd = 0 THEN unitCostUsd*quantity ELSE valueUsd*quantity END) as totalValueUsd, sum(quantity) as totalQuantity from MemberWine where cellarId = :cellarId and quantity > 0")
    public abstract LiveData<CellarTotals> getCellarTotals(String cellarId);

    public static class CellarTotals {
        public double totalValueUsd;
        public int totalQuantity;
    }
}
