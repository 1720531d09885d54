/*
 * Lists the member's shipping orders. onCreate finds the list view and clears the shipping badge.
 * Each onResume fetches the shipping info from the member API. When the call returns it either
 * swaps in a fresh adapter built from the JSON or shows the error message in a toast.
 */
package com.miraro.cellwine.shipping_list;

import android.os.Bundle;
import android.widget.ListView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.ShippingListData;

import app.adapter.ShippingListAdapter;
import app.api.MemberApiClient;
import app.ui.BaseActivity;
import app.util.BadgeCounter;

/**
 * The member's shipping lists; a row opens ShippingListDetailActivity with EXTRA_WINE_DATA.
 */
public class ShippingListActivity extends BaseActivity {

    /**
     * Intent extra key; the detail screen reads it as a parcelable WineData and looks up its order
     * by shipping code.
     */
    public static final String EXTRA_WINE_DATA = "wine_data";

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_list);
        listView = findViewById(R.id.lv_shipping_list);
        // Reset on open, before any fetch starts, so the badge clears even when the request later
        // fails.
        BadgeCounter.clearShipping();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_2_6_shippinglist_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so an order imported on the detail screen shows as opened.
        showProgress();
        new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String json, String message) {
                hideProgress();
                if (isSuccess) {
                    // A new adapter replaces the old one on every successful resume, so the rows
                    // always reflect the latest response.
                    listView.setAdapter(new ShippingListAdapter(ShippingListActivity.this, new ShippingListData(json)));
                } else {
                    showToast(message);
                }
            }
        }).fetchShippingInfo();
    }
}
