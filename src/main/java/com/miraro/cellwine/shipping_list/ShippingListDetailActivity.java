/*
 * Shows one shipping order and lets the member import it. onCreate reads the order from the
 * intent, and load fetches the whole shipping list and picks the entry with the order's shipping
 * code for show. show fills the vendor, date, total and wine list, and shows the import button
 * only while the order is not submitted. A true result reported through the detail's submit
 * listener runs load again, so the screen redraws from fresh server data.
 */
package com.miraro.cellwine.shipping_list;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.ShippingListData;
import com.miraro.cellwine.data.ShippingListDetailData;
import com.miraro.cellwine.data.WineData;

import app.adapter.ShippingListDetailAdapter;
import app.api.MemberApiClient;
import app.ui.BaseActivity;
import app.util.NumberFormatter;
import dialog.CellarPickerDialog;

/**
 * One shipping order (EXTRA_WINE_DATA: its shipping code) with its wines; an order not yet
 * imported goes into a cellar through CellarPickerDialog and ShippingNoteDialog.
 */
public class ShippingListDetailActivity extends BaseActivity {

    private WineData order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_list_detail);
        // load reads this order's shipping code inside its callback, so the field has to be set
        // before load runs.
        order = getIntent().getParcelableExtra(ShippingListActivity.EXTRA_WINE_DATA);
        load();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_2_6_shippinglist_title);
    }

    private void load() {
        showProgress();
        new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean isSuccess, String json, String message) {
                hideProgress();
                // A failed call and a list without this shipping code both end in a null detail,
                // which shows the call's message and draws nothing.
                ShippingListDetailData detail = isSuccess ? new ShippingListData(json).getDetail(order.getShippingCode()) : null;
                if (detail == null) {
                    showToast(message);
                    return;
                }
                show(detail);
            }
        }).fetchShippingInfo();
    }

    private void show(final ShippingListDetailData detail) {
        ((TextView) findViewById(R.id.tv_vendor_name)).setText(detail.getVendor().getName());
        ((TextView) findViewById(R.id.tv_date)).setText(detail.getTransactionDate());
        ((TextView) findViewById(R.id.tv_total_cost)).setText(String.format("%s %s", detail.getCurrency(), NumberFormatter.formatCompact(detail.getTotalCost())));
        ((ListView) findViewById(R.id.lv_wines)).setAdapter(new ShippingListDetailAdapter(this, detail));

        View importButton = findViewById(R.id.btn_import);
        // Since show runs again after each reload, the button follows the submitted state of the
        // latest response.
        importButton.setVisibility(detail.isSubmitted() ? View.GONE : View.VISIBLE);
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog receives the detail; a true result refetches everything,
                // while false leaves the screen as it is.
                detail.setListener(new ShippingListDetailData.SubmitListener() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) load();
                    }
                });
                CellarPickerDialog dialog = new CellarPickerDialog(ShippingListDetailActivity.this);
                dialog.setShippingList(detail);
                dialog.show();
            }
        });
    }
}
