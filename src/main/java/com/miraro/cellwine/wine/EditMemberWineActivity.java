/*
 * Edits a member's wine record, or builds a new one, from a form of text inputs, a colour/style
 * chooser, a vintage picker and a photo. onCreate wires the views and fills the form from a passed
 * MemberWine, from a GlobalWine, or not at all. It also observes the stored wine for the
 * "my_wine_id" extra, so later data refills the form. Every bind re-registers the done button with
 * the current wine. On done, a changed photo is uploaded first and its returned URL goes to
 * saveWine, which either updates the existing wine through MemberApiClient and syncs, or returns a
 * new MemberWine to the caller as the activity result.
 */
package com.miraro.cellwine.wine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.api.MemberApiClient;
import app.ui.BaseActivity;
import app.data.CloudSyncManager;
import app.data.ViewModelObservers;
import image.PicassoHelper;
import app.util.PhotoUtil;
import app.util.ViewUtils;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.ui.ApplyNewWineInputText;
import com.miraro.cellwine.ui.WineColorStyleChooseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMemberWineActivity extends BaseActivity {


    ImageView wineImageView;
    ApplyNewWineInputText nameInput;
    ApplyNewWineInputText countryInput;
    ApplyNewWineInputText regionInput;
    ApplyNewWineInputText wineryInput;
    ApplyNewWineInputText grapeInput;
    EditText vintageInput;
    WineColorStyleChooseView colorStyleChooser;
    /**
     * Set only after a crop result arrives in onActivityResult; when true, the done button uploads
     * the image shown in wineImageView before saving.
     */
    boolean imageChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_wine);
        enableBackConfirm();
        colorStyleChooser = findViewById(R.id.wineColorStyleChooseView);
        nameInput = findViewById(R.id.anwit_wine_name);
        countryInput = findViewById(R.id.anwit_wine_country);
        vintageInput = findViewById(R.id.et_vintage);
        regionInput = findViewById(R.id.anwit_wine_region);
        wineryInput = findViewById(R.id.anwit_winery);
        grapeInput = findViewById(R.id.anwit_grape_type);
        wineImageView = findViewById(R.id.img_wine);

        grapeInput.setupAddButton();
        countryInput.initCountry();

        nameInput.setTitle(R.string.k_9_2_check_title_winename);
        countryInput.setTitle(R.string.k_9_2_check_title_country);
        regionInput.setTitle(R.string.k_9_2_check_title_region);
        wineryInput.setTitle(R.string.k_9_2_check_title_winery);
        grapeInput.setTitle(R.string.k_9_2_check_title_grape);
        // Tapping the vintage field opens the picker, preselected from the field's current text.
        vintageInput.setOnClickListener(view -> {
            showVintagePicker(vintageInput.getText().toString());
        });

        findViewById(R.id.tv_edit).setOnClickListener((v) -> {
            // Request code 9 is handled in onActivityResult, which sends the picked image on to
            // cropping.
            PhotoUtil.pickImage(this, 9);
        });
        makeReadOnly(vintageInput);

        //modify
        if (getIntent().hasExtra("keyMemberWine")) {
            MemberWine wine = getIntent().getExtras().getParcelable("keyMemberWine");
            bindWine(wine);
        } else if (getIntent().hasExtra("keyGlobalWine")) {
            prefillFromGlobalWine();
        } else {
            //create new
            bindWine(null);
        }

        // With no extras the observed id is empty. Null emissions are ignored, so a form filled
        // above is not cleared, and each non-null emission refills the form and rebinds the done
        // button to that wine.
        new ViewModelObservers(this).observeMemberWine(getIntent().getExtras() != null ? getIntent().getExtras().getString("my_wine_id", "") : "", new Observer<MemberWine>() {
            @Override
            public void onChanged(@Nullable MemberWine memberWine) {
                if (memberWine == null) {
                    return;
                }
                bindWine(memberWine);
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.k_T5_0_Navigation_Bar_editwine);
    }

    /**
     * Copies the catalogue wine's fields into a fresh MemberWine so it binds like an existing one.
     * The country name comes from the first region name, the winery is copied only when present,
     * and no vintage is copied.
     */
    private void prefillFromGlobalWine() {
        MemberWine wine = new MemberWine();
        GlobalWine globalWine = getIntent().getExtras().getParcelable("keyGlobalWine");
        wine.setCwWineName(globalWine.getName());
        wine.setSmallestRegionName(globalWine.getRegion().getSmallestRegionName());
        wine.setGrapeName(globalWine.getGrape());
        wine.setStyle(globalWine.getStyle());
        wine.setColor(globalWine.getColor());
        wine.setImageUrl(globalWine.getImageUrl());
        wine.setCountryCode(globalWine.getCountryCode());
        wine.setCountryName(globalWine.getFirstRegionName());
        if (globalWine.getWinery() != null) {
            wine.setWineryName(globalWine.getWinery().getName());
        }
        bindWine(wine);
    }

    /**
     * Not being focusable keeps the soft keyboard and direct typing away, while staying clickable
     * lets the click listener open the vintage picker instead.
     */
    public void makeReadOnly(EditText editText) {
        editText.setFocusable(false);
        editText.setClickable(true);
    }

    /**
     * Flat set of form values sent to MemberApiClient.updateMemberWine; memberWineId comes from
     * the "my_wine_id" extra and is empty when that is absent.
     */
    public class WineFormData {
        public String memberWineId;
        public String name;
        public String region;
        public String winery;
        public String wineType;
        public String wineColor;
        public String grapeType;
        public String vintage;
        public String imageUrl;
        public String countryCode;
        public String country;
    }

    /**
     * Builds WineFormData from the current inputs and picks a path: with both a bound wine and a
     * non-empty id it updates the server record, otherwise it packs the values into a new
     * MemberWine returned as the result under "keyMemberWine".
     */
    private void saveWine(MemberWine wine, String imageUrl) {
        WineFormData data = new WineFormData();
        data.memberWineId = getIntent().getExtras() != null ? getIntent().getExtras().getString("my_wine_id", "") : "";
        data.name = nameInput.getText();
        data.region = regionInput.getText();
        data.winery = wineryInput.getText();
        data.grapeType = grapeInput.getGrapeType();
        data.wineType = colorStyleChooser.getWineType();
        data.wineColor = colorStyleChooser.getWineColor();
        data.vintage = vintageInput.getText().toString();
        // An empty imageUrl means nothing new was uploaded, so an existing wine keeps its stored
        // URL; with no wine the empty string stays.
        data.imageUrl = imageUrl.equals("") && wine != null ? wine.getImageUrl() : imageUrl;
        data.countryCode = countryInput.getCountryCode();
        data.country = countryInput.getText();

        new StringBuilder().append("data.memberWineId:").append(data.memberWineId);

        // Example: opened with "keyGlobalWine" and no "my_wine_id", wine is non-null but the id is
        // empty, so the else branch returns the form as a new MemberWine without calling the
        // server.
        if (wine != null && !("").equals(data.memberWineId)) {
            new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                @Override
                public void onResult(boolean success, String content, String message) {
                    hideProgress();
                    if (success) {
                        // On success both sync calls are started before the activity closes; on
                        // failure the activity stays open and shows the server message.
                        new CloudSyncManager(EditMemberWineActivity.this).syncTastings();
                        new CloudSyncManager(EditMemberWineActivity.this).syncMemberStatus();
                        finish();
                    } else {
                        ViewUtils.showConfirmDialog(EditMemberWineActivity.this, message, null);
                    }

                }
            }).updateMemberWine(data);

        } else {

            MemberWine wine1 = new MemberWine();
            Intent intent = new Intent();
            wine1.setCwWineName(data.name);
            wine1.setSmallestRegionName(data.region);
            wine1.setWineryName(data.winery);
            wine1.setGrapeName(data.grapeType);
            wine1.setStyle(data.wineType);
            wine1.setColor(data.wineColor);
            wine1.setVintage(data.vintage);
            wine1.setImageUrl(data.imageUrl);
            wine1.setCountryCode(data.countryCode);
            wine1.setCountryName(data.country);
            intent.putExtra("keyMemberWine", wine1);
            setResult(RESULT_OK, intent);
            finish();
        }
    }



    /**
     * Reads the bitmap that the crop step put into wineImageView, saves it through PhotoUtil and
     * uploads it; the "url" field of the response JSON is passed to saveWine.
     */
    private void uploadImageAndSave(MemberWine wine) {
        Bitmap bitmap = ((BitmapDrawable) wineImageView.getDrawable()).getBitmap();
        new MemberApiClient(this).setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
            @Override
            public void onResult(boolean success, String content, String message) {

                String url = "";
                if (success) {
                    try {
                        JSONObject imageJson = new JSONObject(content);
                        // optString yields an empty string when "url" is missing, and a parse
                        // failure also leaves url empty, so saveWine falls back to the wine's
                        // existing image URL.
                        url = imageJson.optString("url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    saveWine(wine, url);

                } else {
                    // Progress is hidden here only on failure; on success the update callback in
                    // saveWine hides it.
                    hideProgress();
                    ViewUtils.showConfirmDialog(EditMemberWineActivity.this, message, null);
                }
            }
        }).uploadImage(PhotoUtil.saveIdCardImage(EditMemberWineActivity.this, bitmap));
    }

    /**
     * The listener captures memberWine, so a later bindWine call replaces it with one bound to the
     * newer wine.
     */
    private void setupDoneButton(MemberWine memberWine) {
        findViewById(R.id.cellBtn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                if (imageChanged) {
                    uploadImageAndSave(memberWine);
                } else {
                    saveWine(memberWine,"");
                }
            }
        });
    }

    /**
     * A null wine leaves the form blank but still wires the done button, which then takes the
     * new-wine path in saveWine.
     */
    private void bindWine(MemberWine memberWine) {
        if (memberWine != null) {
            vintageInput.setText(memberWine.getVintage());
            fillForm(memberWine);
        }
        setupDoneButton(memberWine);
    }

    private void fillForm(MemberWine memberWine) {
        // Looks the text inputs up again by the same ids used in onCreate.
        nameInput = (ApplyNewWineInputText) findViewById(R.id.anwit_wine_name);
        countryInput = (ApplyNewWineInputText) findViewById(R.id.anwit_wine_country);
        regionInput = (ApplyNewWineInputText) findViewById(R.id.anwit_wine_region);
        wineryInput = (ApplyNewWineInputText) findViewById(R.id.anwit_winery);
        grapeInput = (ApplyNewWineInputText) findViewById(R.id.anwit_grape_type);

        String wine_name = memberWine.getCwWineName();
        String country = memberWine.getCountryName();
        String region = memberWine.getSmallestRegionName();
        String winery_name = memberWine.getWineryName();
        String grape = memberWine.getGrapeName();

        nameInput.setText(wine_name);
        countryInput.setText(country);
        regionInput.setText(region);
        wineryInput.setText(winery_name);

        // An empty grape name leaves the grape input untouched.
        if (!grape.equals("")) {
            grapeInput.setGrapeType(grape);
        }

        colorStyleChooser.setWineColor(memberWine.getColor());
        colorStyleChooser.setWineType(memberWine.getStyle());

        // Shows the wine's image URL in wineImageView, with the default wine image as placeholder.
        new PicassoHelper(this)
                .setPlaceholderResId(R.mipmap.wine_default_s)
                .load(wineImageView, memberWine.getImageUrl());

    }

    /**
     * Lists the years 1790 to 2020 followed by "NV", 232 entries indexed 0 to 231. The picker
     * starts on "NV" at index 231 and moves to the current text when it matches, e.g. "2015"
     * selects index 225.
     */
    private void showVintagePicker(String inputVintage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final NumberPicker picker = new NumberPicker(this);
        // Blocking descendant focus keeps the picker's inner edit field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        builder.setTitle(R.string.k_9_1_hint_vintage);
        builder.setView(picker);
        picker.setMinimumWidth(400);
        List<String> displayedValues = new ArrayList<>();
        for (int i = 1790; i <= 2020; i++) {
            displayedValues.add(String.valueOf(i));
        }
        displayedValues.add("NV");
        picker.setMinValue(0);
        picker.setMaxValue(displayedValues.size() - 1);
        picker.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
        picker.setValue(displayedValues.size() - 1);
        if (inputVintage != null && displayedValues.contains(inputVintage)) {
            picker.setValue(displayedValues.indexOf(inputVintage));
        }
        builder.setPositiveButton(R.string.k_button_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The displayed string, not the index, is written back, so the field holds a year
                // or "NV".
                String selectedYear = picker.getDisplayedValues()[picker.getValue()];
                vintageInput.setText(selectedYear);
            }
        });
        builder.setNegativeButton(R.string.k_2_4_1_search_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, leaving the image and imageChanged as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9: {
                    // The picked image is cropped to 960 by 1280 under request code 2, whose
                    // result is handled below.
                    PhotoUtil.startCrop(this, data, new Size(960, 1280), 2);
                    break;
                }
                case 2: {
                    Bitmap bitmap = PhotoUtil.getCroppedBitmap(this, data);
                    wineImageView.setImageBitmap(bitmap);
                    // Tells the done button it must upload this bitmap before saving.
                    imageChanged = true;
                    break;
                }
            }
        }
    }
}
