/*
 * Fills each row of a Firebase-backed list with a MyWine from the given query, passing the node's
 * key and the row position as the third bind argument.
 */
package com.miraro.cellwine.firebase;

import androidx.annotation.LayoutRes;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.miraro.cellwine.model.firebase.MyWine;
import com.google.firebase.database.Query;

public class MyWineAdapter extends FirebaseRecyclerAdapter<MyWine, MyWineViewHolder> {

    public MyWineAdapter(@LayoutRes int layout, Query q) {
        super(MyWine.class, layout, MyWineViewHolder.class, q);
    }

    @Override
    protected void populateViewHolder(MyWineViewHolder holder, MyWine model, int position) {
        holder.bind(getRef(position).getKey(), model, position);
    }
}
