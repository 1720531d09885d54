/*
 * Screen shown when a scan finds no matching wine: it displays the scanned photo from the
 * ScanConfirmData passed as keyScanData and offers three ways on, each logged to Analytics before
 * acting. Scanning again opens ScanWineActivity and closes this screen; text search passes the
 * scan data to SearchWineActivity; adding a new wine sends a submitted addwine WineActionData
 * carrying the image URL to WineActionActivity. The last two leave this screen on the back stack.
 */
package com.miraro.cellwine.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import analytics.Analytics;
import app.ui.BaseActivity;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.ScanConfirmData;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.wine.WineActionActivity;
import com.squareup.picasso.Picasso;

public class ScanNoResultActivity extends BaseActivity {
    ScanConfirmData scanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_no_result);
        Bundle bundle = getIntent().getExtras();
        // keyScanData must be present, since scanData is read here for the image and later by both
        // the text search and add-wine handlers.
        scanData = bundle.getParcelable("keyScanData");

        ImageView imgWine = findViewById(R.id.img_wine);
        Picasso.get().load(scanData.getImageUri()).into(imgWine);

        findViewById(R.id.action_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("Search", "ScanFail_Click_ScanSearch", "");
                openActivity(ScanWineActivity.class);
                finish();
            }
        });
        findViewById(R.id.action_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("Search", "ScanFail_Click_TextSearch", "");
                Intent intent = new Intent();
                intent.setClass(ScanNoResultActivity.this, SearchWineActivity.class);
                // setIndex changes this activity's own scanData object, so the value 1 stays set
                // here if the user returns to this screen.
                scanData.setIndex(1);
                intent.putExtra("keyScanData", scanData);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_apply_new_wine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("Search", "ScanFail_Click_AddNewWine", "");
                startAddWine();
            }
        });
    }

    /**
     * Passes scanData's image URL, not the image URI used for display, and marks the data
     * submitted before setting the addwine action.
     */
    private void startAddWine(){
        WineActionData wineActionData = new WineActionData();

        Intent intent = new Intent();
        intent.setClass(this, WineActionActivity.class);
        wineActionData.markSubmitted();
        wineActionData.setAction("addwine");
        wineActionData.setImageUrl(scanData.getImageUrl());
        intent.putExtra("keyWineActionData", wineActionData);

        startActivity(intent);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setToolbarTitleRes(R.string.k_T3_0_Navigation_Bar_confirm);
    }
}
