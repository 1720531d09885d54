/*
 * Shows marketplace offers for a wine as a list of tappable rows and feeds the first offer to an
 * optional repurchase dialog. loadWines fetches offers by wine id, while loadMemberWine first
 * observes the stored member wine and fetches by its global wine id and vintage each time that
 * data changes; both hand the response text to setWineDatas. Tapping a row opens
 * MarketPlaceActivity at that offer's URL, and showRepurchaseDialog shows the dialog only after a
 * response with at least one offer has been bound to it.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.api.MemberApiClient;
import app.data.ViewModelObservers;
import dialog.RepurchaseDialog;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.WineData;
import com.miraro.cellwine.marketplace.MarketPlaceActivity;
import com.miraro.cellwine.room.local_storage_data.MemberWine;

import repurchase.RepurchaseData;
import repurchase.RepurchaseData.RepurchaseItem;

import java.util.ArrayList;

public class WineInfoMarketplaceView extends LinearLayout {
    public WineInfoMarketplaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WineInfoMarketplaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.fragment_wine_info_marketplace, this);
        cellContainer = findViewById(R.id.ll_cell_container);
        mainLayout = findViewById(R.id.ll_main);
    }

    private void setWineDatas(String content) {
        final RepurchaseData data = new RepurchaseData(content);
        final ArrayList<RepurchaseItem> results = data.getItems();

        // An empty result leaves the view as it was: the section's visibility is not changed and
        // earlier rows are not cleared.
        if(results.size() > 0) {
            mainLayout.setVisibility(VISIBLE);
            // The ready flag is set only when a dialog is already attached at response time, so a
            // dialog set later stays hidden until the next non-empty response.
            if(repurchaseDialog != null) {
                markReady();
                repurchaseDialog.setItem(results.get(0));
                repurchaseDialog.bindData();
            }
            // Old rows are cleared only here, after a non-empty response, so each such response
            // replaces the list rather than adding to it.
            cellContainer.removeAllViews();
            for(final RepurchaseItem item : results) {
                ArrayList<WineData> wineDataArrayList = item.getWines();
                // Every wine of an offer gets its own row, and all rows of one offer show that
                // offer's price and currency and open its URL.
                for(final WineData wineData : wineDataArrayList ) {
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.cell_wine_in_marketplace,null);
                    TextView tvVintage = itemView.findViewById(R.id.tv_vintage);
                    TextView tvVolume = itemView.findViewById(R.id.tv_volume);
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);
                    tvVintage.setText(wineData.getVintage());
                    tvVolume.setText(String.format("%s %s", wineData.getVolume(), " ml"));
                    tvPrice.setText(String.format("%s %s",item.getPrice(), item.getCurrency()));

                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), MarketPlaceActivity.class);
                            intent.putExtra(MarketPlaceActivity.marketPlaceUrlKey, item.getUrl());
                            getContext().startActivity(intent);
                        }
                    });

                    cellContainer.addView(itemView);
                }
            }
        }
    }

    boolean repurchaseReady = false;
    public void markReady() {
        repurchaseReady = true;
    }

    public void loadMemberWine(String wineId){
        // The view's context must be a FragmentActivity, or this cast throws ClassCastException.
        ViewModelObservers viewModelObservers = new ViewModelObservers((FragmentActivity) getContext());
        viewModelObservers.observeMemberWine(wineId, new Observer<MemberWine>() {
            @Override
            public void onChanged(@Nullable MemberWine memberWine) {
                // A missing member wine skips the request and leaves the rows from any earlier
                // response in place.
                if(memberWine == null)
                    return;
                MemberApiClient apiClient = new MemberApiClient(getContext());
                apiClient.setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                    @Override
                    public void onResult(boolean isSuccessful, String content, String errorCode) {
                        setWineDatas(content);
                    }
                }).fetchRefCommoditiesByVintage(memberWine.getGlobalWineSha(), memberWine.getVintage());
            }
        });
    }

    public void loadWines(String wineId) {
        MemberApiClient apiClient = new MemberApiClient(getContext());
        apiClient.setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {

            @Override
            public void onResult(boolean isSuccessful, String content, String errorCode) {
                setWineDatas(content);
            }
        }).fetchRefCommodities(wineId);
    }


    LinearLayout cellContainer;
    LinearLayout mainLayout;

    RepurchaseDialog repurchaseDialog;
    public void showRepurchaseDialog() {
        if(repurchaseDialog != null && repurchaseReady)
            repurchaseDialog.show();
    }

    public void setRepurchaseDialog(RepurchaseDialog dialog) {
        this.repurchaseDialog = dialog;
    }
}
