/*
 * A RecyclerView that shows or hides a separate empty view based on the adapter's item count. An
 * observer on the current adapter re-checks the count on full data changes. setEmptyView and
 * setVisibility run the same check.
 */
package com.miraro.cellwine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ObservedRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Only onChanged is overridden, so range notifications such as item inserts do not update the
     * empty view.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }
    };

    public ObservedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateEmptyView() {
        if (emptyView == null || getAdapter() == null) {
            return;
        }

        boolean shouldShowEmptyView = getAdapter().getItemCount() <= 0;
        // The empty view shows only when the count is zero or less and it has no tag. Any tag
        // keeps it hidden.
        emptyView.setVisibility(shouldShowEmptyView && emptyView.getTag() == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The observer is removed from the old adapter so its changes no longer drive the
            // empty view.
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (emptyView != null && visibility != View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        } else {
            updateEmptyView();
        }

    }
}
