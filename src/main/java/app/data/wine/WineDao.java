/*
 * Declares the GlobalWine store: a replacing insert, a bulk delete, an observable lookup by
 * wineSha, and an observable stock total that sums the quantities of member wines sharing one
 * global wine.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

@Dao
public abstract class WineDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract void insertGlobalWine(GlobalWine globalWine);


  @Query("DELETE FROM GlobalWine")
  public abstract void deleteAllGlobalWines();


  @Query("SELECT * FROM GlobalWine where wineSHA = :globalWineSha")
  public abstract LiveData<GlobalWine> getGlobalWine(String globalWineSha);



  /**
   * Rows with zero or negative quantity are left out of the sum.
   */
  @Query("SELECT sum(quantity) as inventory FROM MemberWine where globalWineSha = :globalWineSha and quantity > 0")
  public abstract LiveData <MemberWine> getInventory(String globalWineSha);

}
