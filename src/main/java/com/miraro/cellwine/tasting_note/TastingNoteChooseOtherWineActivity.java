/*
 * Shows the wine matches from a scan next to the scanned photo and returns the chosen wine under
 * "keyGlobalWine". Tapping a listed wine returns it at once. The create button instead opens
 * TastingNoteEditWineActivity with request code 1111 and passes on "keyUserChooseGlobalWine";
 * onActivityResult then forwards the new wine from that screen. Both paths use the same result
 * key, so the caller receives them in the same form.
 */
package com.miraro.cellwine.tasting_note;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.ScanConfirmData;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.ui.YourPhotoView;

import app.adapter.JsonWineAdapter;
import analytics.Analytics;
import app.ui.BaseActivity;

public class TastingNoteChooseOtherWineActivity extends BaseActivity {

    RecyclerView recyclerView;
    ScanConfirmData scanData;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // created new wine from TastingNoteEditWineActivity
        if (resultCode == RESULT_OK && requestCode == 1111) {

            Intent intent = new Intent();
            // The cast selects the Parcelable overload of putExtra for the generically typed
            // getParcelable result.
            intent.putExtra("keyGlobalWine", (Parcelable) data.getExtras().getParcelable("keyGlobalWine"));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasting_note_choose_other_wine);
        recyclerView = findViewById(R.id.recycler);
        YourPhotoView yourPhotoView = findViewById(R.id.yourPhotoView);

        // This extra is required: it supplies both the candidate wine list and the photo URL used
        // below.
        scanData = getIntent().getExtras().getParcelable("keyScanData");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Auto-measure together with disabled nested scrolling lets the list size itself to its
        // items and scroll along with its parent.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        JsonWineAdapter adapter = new JsonWineAdapter(TastingNoteChooseOtherWineActivity.this, scanData.getGlobalWineShas());
        recyclerView.setAdapter(adapter);

        yourPhotoView.setImageUrl(scanData.getImageUrl());
        yourPhotoView.loadPhoto();

        adapter.setOnWineClickListener(new JsonWineAdapter.OnWineClickListener() {
            @Override
            public void onWineClicked(GlobalWine globalWine) {

                Analytics.logEvent("WinePost", "OtherWine_Click_Wine", "");

                Intent intent = new Intent();
                intent.putExtra("keyGlobalWine", globalWine);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.fl_go_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("WinePost", "OtherWine_CreateNewWine", "");

                Intent intent = new Intent();
                // Passes the caller's chosen wine on to the edit screen so its fields can be
                // prefilled.
                intent.putExtra("keyUserChooseGlobalWine", (Parcelable) getIntent().getExtras().getParcelable("keyUserChooseGlobalWine"));
                intent.setClass(TastingNoteChooseOtherWineActivity.this, TastingNoteEditWineActivity.class);
                startActivityForResult(intent, 1111);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_T3_0_Navigation_Bar_choosewine);
    }
}
