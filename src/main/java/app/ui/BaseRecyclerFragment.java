/*
 * Fragment version of the refreshable list screen. onCreateView inflates the layout without
 * attaching it. onViewCreated first runs RefreshFragment's setup, then finds the scroll view,
 * list, header and footer, and wires a vertical LinearLayoutManager and the inherited empty view.
 * These fields stay null until onViewCreated has run, so subclasses may use them only after that.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.miraro.cellwine.R;
import com.miraro.cellwine.widget.ObservedRecyclerView;

public class BaseRecyclerFragment extends RefreshFragment {
    protected NestedScrollView scrollView;
    protected ObservedRecyclerView recyclerView;
    protected ViewGroup headerView, footerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recyclerview_refreshable, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Superclass setup runs first, before any view lookups below.
        super.onViewCreated(view, savedInstanceState);

        scrollView = (NestedScrollView) view.findViewById(R.id.scroller);
        recyclerView = (ObservedRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setEmptyView(emptyView);

        // Off, so the list moves with the enclosing NestedScrollView instead of scrolling on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);

        headerView = (ViewGroup) view.findViewById(R.id.header);
        footerView = (ViewGroup) view.findViewById(R.id.footer);
    }
}
