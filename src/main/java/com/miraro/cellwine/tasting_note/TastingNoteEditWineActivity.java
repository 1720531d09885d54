/*
 * A form for creating a wine by hand from its name, country, region, color and style, optionally
 * prefilled from "keyUserChooseGlobalWine". On done it requires a non-empty name, builds a new
 * GlobalWine from the inputs and returns it as "keyGlobalWine". The incoming wine only supplies
 * the prefill values and the image URL that is carried over; the returned object is always a fresh
 * one.
 */
package com.miraro.cellwine.tasting_note;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.ui.ApplyNewWineInputText;
import com.miraro.cellwine.ui.WineColorStyleChooseView;

import analytics.Analytics;
import app.ui.base.BaseActionToolbarActivity;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TastingNoteEditWineActivity extends BaseActionToolbarActivity {

    ApplyNewWineInputText wineNameInput, countryInput, regionInput;
    WineColorStyleChooseView colorStyleChooser;
    /**
     * Prefill source. It stays null when the intent has no extras or no "keyUserChooseGlobalWine".
     */
    GlobalWine wine;

    /**
     * Country text comes from the first region name and region text from the smallest region name,
     * which is the inverse of how onClick builds the Region. This requires getRegion() to be
     * non-null.
     */
    private void fillFields() {
        wineNameInput.setText(wine.getName());
        countryInput.setText(wine.getFirstRegionName());
        regionInput.setText(wine.getRegion().getSmallestRegionName());
        colorStyleChooser.setWineColor(wine.getColor());
        colorStyleChooser.setWineType(wine.getStyle());
    }

    private void showRequiredHint() {
        findViewById(R.id.tv_required_hint).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasting_note_edit_wine);
        showRequiredHint();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wine = extras.getParcelable("keyUserChooseGlobalWine");
        }

        colorStyleChooser = findViewById(R.id.wineColorStyleChooseView);
        wineNameInput   = findViewById(R.id.anwit_wine_name);
        countryInput    = findViewById(R.id.anwit_wine_country);
        regionInput     = findViewById(R.id.anwit_wine_region);

        wineNameInput.showRequiredHint();

        // Runs before fillFields below, so the country input is set up before any prefilled text
        // is applied.
        countryInput.initCountry();

        wineNameInput.setTitle(R.string.k_9_2_check_title_winename);
        countryInput.setTitle(R.string.k_9_2_check_title_country);
        regionInput.setTitle(R.string.k_9_2_check_title_region);

        if (wine != null) fillFields();

        setActionButton(R.string.k_button_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("WinePost", "CreateNewWine_Click_Complete", "");

                // An empty name shows a dialog and returns without setting a result, so the form
                // stays open.
                if (TextUtils.isEmpty(wineNameInput.getText())) {
                    ViewUtils.showConfirmDialog(TastingNoteEditWineActivity.this, getString(R.string.k_9_0_title_winename), null);
                    return;
                }

                // This local shadows the field, so the prefill wine is reached through the
                // qualified TastingNoteEditWineActivity.this.wine.
                GlobalWine wine = new GlobalWine();
                List<String> regionString = new ArrayList<>();

                String countryCode = countryInput.getText();

                // The region list gets a single entry, the country input's text, matching
                // fillFields reading it back as the first region name. The country code is stored
                // separately from getCountryCode().
                GlobalWine.Region region = new GlobalWine.Region();
                regionString.add(countryCode);
                region.setRegions(regionString);
                region.setSmallestRegionName(regionInput.getText());
                // The image URL is carried over only when a prefill wine exists; otherwise the new
                // wine has none set here.
                if (TastingNoteEditWineActivity.this.wine != null)
                    wine.setImageUrl(TastingNoteEditWineActivity.this.wine.getImageUrl());

                wine.setColor(colorStyleChooser.getWineColor());
                wine.setStyle(colorStyleChooser.getWineType());
                wine.setName(wineNameInput.getText());
                wine.setCountryCode(countryInput.getCountryCode());
                wine.setRegion(region);

                Intent intent = new Intent();
                intent.putExtra("keyGlobalWine", wine);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_2_5_1_5_editmywine);
    }
}
