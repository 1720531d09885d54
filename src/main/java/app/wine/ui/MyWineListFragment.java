/*
 * Shows the user's wines in a RecyclerView that is backed by a WineListAdapter and narrowed by a
 * WineFilterHelper. onViewCreated builds the adapter first, registers this fragment as its change
 * listener, and then creates the helper, which merges the fragment arguments into its filters and
 * applies them. If enableFilter was called beforehand, the filter bar is also wired up. Results
 * that come back from the filter panel arrive in onActivityResult and are forwarded to the helper.
 * Each adapter change then switches between the list and the empty view.
 */
package app.wine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.realm.data.RealmFilterableWine;
import com.miraro.cellwine.scan.ScanWineActivity;
import com.miraro.cellwine.ui.FilterControlBar;
import com.google.android.material.appbar.AppBarLayout;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import app.cellar.WineListAdapter;
import app.ui.BaseRecyclerFragment;

/**
 * Receives adapter result changes through onChange; headerView and recyclerView come from
 * BaseRecyclerFragment.
 */
public class MyWineListFragment extends BaseRecyclerFragment implements RealmChangeListener<RealmResults<RealmFilterableWine>> {
    protected WineListAdapter adapter;
    protected WineFilterHelper filterHelper;
    View footerView2;
    public ViewGroup wineEmptyView;
    /**
     * Remembers only the last sort choice from the filter bar, so that selecting the same option
     * twice clears it; the helper keeps its own copy of the filters.
     */
    Bundle filterArgs = new Bundle();
    private LinearLayout detailLayout;
    /**
     * Read by getItemLayout and passed to the adapter; only a non-null value can pick the activity
     * row layout.
     */
    private String filterAction;
    private boolean filterRequested;

    /**
     * Needs adapter to exist already, because the helper keeps that reference for every later
     * applyFilters call.
     */
    private void setupFilterHelper() {
        filterHelper = new WineFilterHelper(this, adapter);

        // Merge in any additional filters
        filterHelper.mergeFilters(getArguments());

        // Apply the merged filters
        filterHelper.applyFilters();
    }

    public static MyWineListFragment newInstance(Bundle bundle) {
        MyWineListFragment fragment = new MyWineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Depends on filterHelper and recyclerView, so it must run after setupFilterHelper;
     * onViewCreated keeps that order.
     */
    public void setupFilterBar() {
        FilterControlBar filterBar = (FilterControlBar) getView().findViewById(R.id.filterControlBar);
        filterBar.setVisibility(View.VISIBLE);
        filterHelper.bindFilterBar(filterBar);

        filterHelper.setRecyclerView(recyclerView);

        recyclerView.setNestedScrollingEnabled(true);
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
        // ScrollingViewBehavior makes the list scroll together with the AppBarLayout above it
        // inside the CoordinatorLayout.
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        recyclerView.requestLayout();

        filterBar.setOnFilterSelectListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, or any position not listed, leaves the name as the empty string.
                String filterName = "";
                switch (position) {
                    case 1:
                        filterName = "filter_expensive";
                        break;
                    case 2:
                        filterName = "filter_gainer";
                        break;
                    case 3:
                        filterName = "filter_cheap";
                        break;
                    case 4:
                        filterName = "filter_loser";
                        break;
                }
                // Toggles the choice. Picking position 2 stores "filter_gainer"; picking 2 again
                // matches the stored value, so the key is removed and the sort is cleared.
                // Position 0 with no stored filter compares "" with "", which also clears.
                if (filterArgs.getString("filter", "").equals(filterName)) {
                    filterArgs.remove("filter");
                    filterHelper.clearSortFilter();
                } else {
                    filterArgs.putString("filter", filterName);
                    filterHelper.setSortFilter(filterName);
                }
                // Re-applies every filter, not just the sort, so the adapter reloads with the full
                // criteria.
                filterHelper.applyFilters();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Only takes effect if called before onViewCreated runs, because the flag is checked only
     * there.
     */
    public void enableFilter() {
        filterRequested = true;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // The second argument is an orientation; the 1 returned by getSpanCount equals
        // LinearLayoutManager.VERTICAL, so the list scrolls vertically.
        return new LinearLayoutManager(getContext(), getSpanCount(), false);
    }

    protected int getSpanCount() {
        return 1;
    }

    protected int getItemLayout() {
        // The activity row layout is chosen only for the two FILTER_ACTION_MY_WINE_ENJOY and
        // FILTER_ACTION_MY_WINE_BOUGHT actions; any other value, or null, uses the value row.
        return (filterAction != null && (filterAction.equals("FILTER_ACTION_MY_WINE_ENJOY") || filterAction.equals("FILTER_ACTION_MY_WINE_BOUGHT"))) ? R.layout.item_my_wine_activity : R.layout.item_my_wine_value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The helper acts only on request code 1 with RESULT_OK, but the summary below is redrawn
        // on every result.
        filterHelper.onFilterResult(requestCode, resultCode, data);
        filterHelper.showFilterSummary(getView(), detailLayout);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_my_wine_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Null until onViewCreated has built the adapter.
        if (adapter != null) adapter.close();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wineEmptyView = (ViewGroup) getView().findViewById(R.id.my_wine_empty);
        detailLayout = (LinearLayout) getView().findViewById(R.id.ll_showing_detail);

        // Stays hidden until onChange reports at least one result.
        headerView.setVisibility(View.GONE);

        adapter = new WineListAdapter(getContext(), getItemLayout());
        // Must be set before setupFilterHelper applies filters, so the first results reach
        // onChange.
        adapter.setChangeListener(this);

        adapter.setActionFilter(filterAction);

        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);

        // attachToRoot is true, so the empty layout is added inside wineEmptyView.
        LayoutInflater.from(getContext()).inflate(R.layout.empty_wine, wineEmptyView, true);
        // Tapping the logo in the empty view opens the scanner.
        wineEmptyView.findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ScanWineActivity.class));
            }
        });

        setupFilterHelper();

        if (filterRequested) setupFilterBar();
    }

    @Override
    public void onChange(RealmResults<RealmFilterableWine> results) {
        // An empty result shows the empty view and hides the header and the list; one or more
        // results do the reverse. The optional second footer follows the empty view.
        boolean dataExists = results.size() > 0;

        headerView.setVisibility(dataExists ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(dataExists ? View.VISIBLE : View.GONE);
        wineEmptyView.setVisibility(dataExists ? View.GONE : View.VISIBLE);
        if (footerView2 != null) footerView2.setVisibility(dataExists ? View.GONE : View.VISIBLE);

        stopSync();
    }

}
