/*
 * Lets the user pick aromas, grouped into categories, and then either sends the picks to the
 * server for an existing wine or hands them back to the calling screen. onCreate takes the aroma
 * groups from the cached JSON, or fetches and caches them when the cache is empty.
 * populateAromaGroups then builds one AromaGroupView per group, reads the wine id from the intent
 * and preselects any aromas passed in. With a non-empty wineId the done button runs submitAromas;
 * otherwise it returns the selection under "keyAroma". wineId is set only inside
 * populateAromaGroups, so a failed load leaves the screen in return-to-caller mode.
 */
package com.miraro.cellwine.tasting_note;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.Gson.aroma.Aroma;
import com.miraro.cellwine.ui.AromaGroupView;

import analytics.Analytics;
import app.api.MemberApiClient;
import aroma.AromaGroup;
import aroma.AromaResponse;
import app.data.CloudSyncManager;
import com.google.gson.GsonBuilder;
import app.ui.base.BaseActionToolbarActivity;
import app.util.LocalDataStore;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TastingNoteAromaActivity extends BaseActionToolbarActivity {

    ArrayList<AromaGroupView> aromaGroupViews = new ArrayList<>();

    /**
     * Groups take colors by index modulo the array length, so the list wraps: group index 13 gets
     * 13 % 12 = 1, which is "#eeb0b0". Several colors appear more than once.
     */
    public static final String THEME_COLORS[] = {
            "#a7c153", "#eeb0b0", "#eeb0b0", "#d97777",
            "#47c0bb", "#4e000000", "#4e000000", "#4e000000",
            "#8b572a", "#a7c153", "#d97777", "#4e000000",
    };

    /**
     * An empty value means no existing wine. In that case done returns the selection instead of
     * submitting, and back logs the exit event.
     */
    String wineId = "";


    /**
     * Sends {"aroma": [ids]} built from the picks of every group; picks with ids 3 and 7 give
     * {"aroma":[3,7]}. On success it runs a full sync and then closes. On failure it shows the
     * server error and the screen stays open.
     */
    private void submitAromas() {
        showProgress();
        JSONObject params = new JSONObject();

        JSONArray array = new JSONArray();
        for (Aroma aroma : getSelectedAromas()) {
            array.put(aroma.getAromaId());
        }

        try {
            params.put("aroma", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean hasSucceed, String result, String err) {
                hideProgress();
                if (hasSucceed) {

                    new CloudSyncManager(TastingNoteAromaActivity.this).syncAll();

                    finish();
                } else {
                    ViewUtils.showConfirmDialog(TastingNoteAromaActivity.this, err, null);
                }
            }
        }).updateWineAromas(params, wineId);

    }

    /**
     * Offers every passed aroma to every group view, whichever group it came from. This is called
     * only after populateAromaGroups has checked that the extras exist.
     */
    private void restoreIntentAromas() {
        Bundle extras = getIntent().getExtras();
        ArrayList<Aroma> intentArray = extras.getParcelableArrayList("keyAroma");

        if (intentArray == null) return;

        for (AromaGroupView aromaGroupView : aromaGroupViews) {
            for (Aroma intentAroma : intentArray) {
                aromaGroupView.selectAroma(intentAroma);
            }
        }
    }

    /**
     * Null groups return early, before wineId is read, so the screen keeps returning its selection
     * to the caller.
     */
    private void populateAromaGroups(List<AromaGroup> groups) {
        if (groups == null) return;
        aromaGroupViews.clear();

        LinearLayout container = findViewById(R.id.ll_tag_view_container);

        int i = 0;
        for (AromaGroup group : groups) {

            AromaGroupView aromaGroupView = new AromaGroupView(this);
            aromaGroupView.setAromaGroup(group);
            // Index 0 gets "#a7c153" and index 4 gets "#47c0bb".
            aromaGroupView.setThemeColor(THEME_COLORS[i % THEME_COLORS.length]);
            aromaGroupView.setupTags();
            container.addView(aromaGroupView);
            aromaGroupViews.add(aromaGroupView);
            i++;

        }

        // restore the aromas passed in the intent
            if (getIntent().getExtras() != null) {
                // This is the only place wineId is assigned. It must come before
                // restoreIntentAromas, and both must run after the loop, because restoring walks
                // the group views built above.
                wineId = getIntent().getExtras().getString("my_wine_id", "");
                restoreIntentAromas();
            }
    }

    /**
     * Concatenates the picks in group order. The list is empty when no groups were built.
     */
    public ArrayList<Aroma> getSelectedAromas() {
        ArrayList<Aroma> aromas = new ArrayList<>();
        for(AromaGroupView aromaGroupView: aromaGroupViews) {
            aromas.addAll(aromaGroupView.getSelectedAroma());
        }
        return aromas;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit event is logged only when picking for the caller, never when editing an
        // existing wine.
        if (TextUtils.isEmpty(wineId)) {
            Analytics.logEvent("WinePost", "PickAroma_Click_Exit", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasting_note_aroma);

        // check if local data is available
        if (!TextUtils.isEmpty(LocalDataStore.getLocalAroma())) {
            // The cache holds the raw response string stored by the network path below, so both
            // paths parse the same AromaResponse shape.
            populateAromaGroups(new GsonBuilder().create().fromJson(LocalDataStore.getLocalAroma(), AromaResponse.class).getAromaGroups());

        // otherwise reload from network
        } else {
            // Progress stays up until the callback fires. A failed fetch stores nothing, so the
            // next visit tries the network again.
            showProgress();
            new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean hasSucceed, String jsonData, String err) {
                    hideProgress();
                    if (hasSucceed) {
                        LocalDataStore.setLocalAroma(jsonData);
                        populateAromaGroups(new GsonBuilder().create().fromJson(jsonData, AromaResponse.class).getAromaGroups());
                    } else {
                        ViewUtils.showConfirmDialog(TastingNoteAromaActivity.this, err, null);
                    }
                }
            }).fetchAromas();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_2_5_1_1_wineinfor_aromas);
        setActionButton(R.string.k_button_done , new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This branch mirrors the onBackPressed check: a non-empty wineId submits to the
                // server, an empty one returns the picks as RESULT_OK.
                if (!TextUtils.isEmpty(wineId)) {
                    submitAromas();
                } else {
                    Analytics.logEvent("WinePost", "PickAroma_Click_Complete", "");
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("keyAroma", getSelectedAromas());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
