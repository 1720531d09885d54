/*
 * Fills each row of a Firebase-backed wine list from the given query. When a listener has been
 * set, it also installs that shared item click listener on each row as the row is bound.
 */
package com.miraro.cellwine.firebase;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.miraro.cellwine.model.firebase.Wine;
import com.google.firebase.database.Query;

public class WineAdapter extends FirebaseRecyclerAdapter<Wine, WineViewHolder> {

	private View.OnClickListener m_clickListener;

	public WineAdapter(@LayoutRes int layout, Query q) {
		super(Wine.class, layout, WineViewHolder.class, q);
	}

	/**
	 * Takes effect only for rows bound after this call.
	 */
	public void setOnItemClickListener(View.OnClickListener l) {
		m_clickListener = l;
	}

	@Override
	protected void populateViewHolder(WineViewHolder holder, Wine model, int position) {
		holder.bind(getRef(position).getKey(), model, position);
		if (m_clickListener != null) {
			holder.setOnClickListener(m_clickListener);
		}
	}
}
