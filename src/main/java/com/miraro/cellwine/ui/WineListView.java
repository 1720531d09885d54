/*
 * Shows a member's wines, or activity entries with their wines, in a RecyclerView, with a
 * clickable empty-state view that opens the wine scanner. The first setWines, setWinesWithLayout
 * or setActivityWines call creates the adapter; later calls only hand it new data.
 * setupGridLayout, setupListLayout and updateWines use the adapter, so they must come after that
 * first call. The wine type, the layout argument and, in the activity path, the fragment activity
 * reach the adapter only when it is created, so they must be set beforehand.
 */
package com.miraro.cellwine.ui;

import app.adapter.MyWineAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;
import com.miraro.cellwine.scan.ScanWineActivity;

import java.util.List;

import analytics.Analytics;

public class WineListView extends LinearLayout {

    public WineListView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WineListView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    RecyclerView recyclerView;

    Context context;

    private String wineType = MyWineAdapter.TYPE_DEFAULT;
    MyWineAdapter adapter;

    MemberWine[] wines;

    List<ActivityWithWine> activityWines;
    private View emptyView;
    boolean scanHintShown;

    FragmentActivity activity;

    public void setupGridLayout(){
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Replaces the adapter's row layout with the grid cell, and setting the adapter again
        // makes the RecyclerView rebuild its rows with the new layout.
        adapter.setLayoutRes(R.layout.item_wine_grid);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Remembers a custom row layout given at adapter creation so setupListLayout can switch back
     * to it after a grid; 0 means none was given, and the default value-row layout is used.
     */
    int layoutRes = 0;
    public void setupListLayout(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if(layoutRes != 0)
            adapter.setLayoutRes(layoutRes);
        else
            adapter.setLayoutRes(R.layout.item_my_wine_value);
        recyclerView.setAdapter(adapter);
    }

    public void updateWines(MemberWine[] wines){
        adapter.setWines(wines);
        adapter.notifyDataSetChanged();
    }

    public void setActivityWines(List<ActivityWithWine> wines, int layout, String type){
        this.activityWines = wines;
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new MyWineAdapter(context, activityWines);
            adapter.setLayoutRes(layout);
            layoutRes = layout;
            adapter.setActivity(activity);
            adapter.setWineType(wineType);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setActivityWines(activityWines);
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(wines.size() == 0 ? VISIBLE : GONE);
        // The click handler is replaced on every call; the type string only picks which analytics
        // event is logged before the scanner opens, and any value other than the enjoyed filter
        // logs the bought event.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type.equals("FILTER_ACTION_MY_WINE_ENJOY"))
                    Analytics.logEvent("ActivityList", "ActivityEnjoyed_Click_ClickToAddWine", "");
                else
                    Analytics.logEvent("ActivityList", "ActivityBought_Click_ClickToAddWine", "");
                context.startActivity(new Intent(getContext(), ScanWineActivity.class));
            }
        });
    }

    public void setWines(MemberWine[] wines){
        setWinesWithLayout(wines, 0);
    }

    public void setWinesWithLayout(MemberWine[] wines_, int layout){
        this.wines = wines_;
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter = new MyWineAdapter(context, wines);

            // A layout of 0, as setWines passes, keeps whatever row layout the adapter uses by
            // default and leaves layoutRes as it was.
            if(layout != 0) {
                adapter.setLayoutRes(layout);
                layoutRes = layout;
            }
            adapter.setWineType(wineType);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setWines(wines);
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(wines.length == 0 ? VISIBLE : GONE);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("CellarManagement", "CellarDashboard_Click_ClickToAddWine", "");
                context.startActivity(new Intent(getContext(), ScanWineActivity.class));
            }
        });
    }

    /**
     * Looks up the views that every other method relies on; recyclerView and emptyView are null
     * until this runs.
     */
    public void initView(){
        inflate(context, R.layout.ui_wine_list_view, this);
        recyclerView = findViewById(R.id.recycler);
        emptyView = findViewById(R.id.empty_wine);
    }

    public MemberWine[] getMemberWines(){
        return wines;
    }

    /**
     * Does nothing before the adapter exists.
     */
    public void notifyAdapterChanged(){
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void showScanEmptyState() {
        // Recorded so that a later updateEmptyView call with wineEmpty false keeps the scan
        // artwork instead of the plain placeholder.
        scanHintShown = true;
        ImageView logo = emptyView.findViewById(R.id.logo);
        ImageView imgArrow = emptyView.findViewById(R.id.img_arrow);

        logo.setImageResource(R.mipmap.scanaddwine);
        imgArrow.setVisibility(VISIBLE);
    }

    /**
     * visibility only shows or hides the empty view, while wineEmpty picks its content. When
     * wineEmpty is true the view becomes non-clickable, with the no-wine artwork, the no-wine
     * message and no arrow; when it is false the view shows the arrow, opens the scanner on click,
     * and uses the scan artwork if showScanEmptyState ran earlier.
     */
    public void updateEmptyView(boolean visibility, boolean wineEmpty) {
        emptyView.setVisibility(visibility ? VISIBLE : GONE);
        TextView wording = emptyView.findViewById(R.id.tv_empty_view_wording);
        ImageView logo = emptyView.findViewById(R.id.logo);
        ImageView arrowView = emptyView.findViewById(R.id.img_arrow);
        if(wineEmpty) {
            emptyView.setOnClickListener(null);
            logo.setImageResource(R.mipmap.nowine);
            arrowView.setVisibility(GONE);
            wording.setText(R.string.k_system_alert_nowineandgotodrinklist);
        } else {
            arrowView.setVisibility(VISIBLE);
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.logEvent("CellarManagement", "CellarDashboard_Click_ClickToAddWine", "");
                    context.startActivity(new Intent(getContext(), ScanWineActivity.class));
                }
            });
            logo.setImageResource(scanHintShown? R.mipmap.scanaddwine : R.mipmap.no_wine );
            wording.setText(R.string.k_2_0_1_nowines);
        }
    }

    public void setFragmentActivity(FragmentActivity activity){
        this.activity = activity;
    }

    public void setWineType(String wineType) {
        this.wineType = wineType;
    }
}
