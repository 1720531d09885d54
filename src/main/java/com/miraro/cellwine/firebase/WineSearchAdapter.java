/*
 * Adapts search hits to the wine list. Each snapshot holds the wine under _source and its key
 * under _id, and parseSnapshot unwraps both into one Wine.
 */
package com.miraro.cellwine.firebase;

import androidx.annotation.LayoutRes;

import com.miraro.cellwine.model.firebase.Wine;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;

public class WineSearchAdapter extends WineAdapter {

	public WineSearchAdapter(@LayoutRes int layout, Query q) {
		super(layout, q);
	}

	@Override
	protected Wine parseSnapshot(DataSnapshot snapshot) {
		Wine wine = super.parseSnapshot(snapshot.child("_source"));
		wine.searchWineKey = snapshot.child("_id").getValue(String.class);
		return wine;
	}

	@Override
	protected void populateViewHolder(WineViewHolder holder, final Wine wine, int position) {
		// Runs first so the parent's click listener is still applied before the row is bound
		// again.
		super.populateViewHolder(holder, wine, position);
		// the row's key is the wine's, not the search hit's node
		holder.bind(wine.searchWineKey, wine, position);
	}
}
