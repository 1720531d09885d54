/*
 * Fills each row of a Firebase-backed list with an Inventory read from the given query, and hands
 * the holder the database key of that row's node along with its model.
 */
package com.miraro.cellwine.firebase;

import androidx.annotation.LayoutRes;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.miraro.cellwine.model.firebase.Inventory;
import com.google.firebase.database.Query;

public class InventoryAdapter extends FirebaseRecyclerAdapter<Inventory, InventoryViewHolder> {

    public InventoryAdapter(@LayoutRes int layout, Query q) {
        super(Inventory.class, layout, InventoryViewHolder.class, q);
    }


    @Override
    protected void populateViewHolder(InventoryViewHolder holder, Inventory model, int position) {
        holder.bind(getRef(position).getKey(), model);
    }
}
