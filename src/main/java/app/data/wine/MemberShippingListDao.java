/*
 * Declares access to the MemberShippingList table: a batch insert that overwrites rows on key
 * conflict, a full delete, a swap of the table's whole contents, and a row count observed as
 * LiveData.
 */
package app.data.wine;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.activity.ShippingList;

import java.util.ArrayList;

@Dao
public abstract class MemberShippingListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(ArrayList<ShippingList> shippingLists);

    @Query("DELETE FROM MemberShippingList")
    public abstract void deleteAll();

    /**
     * Swaps the whole table for the given lists inside one transaction.
     */
    @Transaction
    public void replaceAll(ArrayList<ShippingList> shippingLists) {
        // Delete runs first so rows missing from the new list do not survive; REPLACE alone would
        // keep them.
        deleteAll();
        insertAll(shippingLists);
    }

    @Query("SELECT count(*) FROM MemberShippingList")
    public abstract LiveData<Integer> getCount();
}
