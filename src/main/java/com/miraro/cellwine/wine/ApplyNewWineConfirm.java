/*
 * Shows a read-only summary of a wine action passed in the launching Intent and submits it when
 * the user confirms. onCreate reads the data, shows its photo, and fills a container with label
 * and value rows. The done button sends the data through MemberApiClient. On success it starts
 * syncs and opens the main screen followed by the new wine's detail screen. On failure it
 * re-enables the button and shows the server's error message.
 */
package com.miraro.cellwine.wine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miraro.cellwine.MainActivity;
import com.miraro.cellwine.R;
import com.miraro.cellwine.data.WineActionData;
import com.miraro.cellwine.widget.CellButton;
import com.squareup.picasso.Picasso;

import app.api.MemberApiClient;
import app.data.CloudSyncManager;
import app.ui.BaseActivity;
import app.util.ViewUtils;

public class ApplyNewWineConfirm extends BaseActivity {

    /**
     * Disabled while a submission is pending, and re-enabled only when a submission fails.
     */
    CellButton doneButton;
    /**
     * Read once from the Intent in onCreate. The photo, the rows and the submission all use it.
     */
    WineActionData wineActionData;

    private void showWinePhoto() {
        if (wineActionData.getImageUrl().equals("http://")) {
            findViewById(R.id.ll_photo).setVisibility(View.GONE);
        } else {
            ImageView imageView = (ImageView) findViewById(R.id.img_wine);

            Picasso
                    .get()
                    .load(wineActionData.getImageUrl())
                    .into(imageView);
        }
    }

    View addInfoRow(String key, String val) {
        // Inflated without a parent, so layout attributes on the row's root are not applied and
        // the container's default layout params are used when the row is added.
        View rowView = getLayoutInflater().inflate(R.layout.cell_apply_wine_confirm, null);

        TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);
        TextView tv_val = (TextView) rowView.findViewById(R.id.tv_value);

        tv_title.setText(key);
        tv_val.setText(val);

        return rowView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_new_wine_confirm);

        // The key must match the one the launching screen used, because every later step in
        // onCreate dereferences this object.
        wineActionData = getIntent().getParcelableExtra("keyWineActionData");

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_container);

        doneButton = (CellButton) findViewById(R.id.cellBtn_done);

        showWinePhoto();

        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_purpose), wineActionData.getOperationLabel(this)));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_winename), wineActionData.getComment()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_winecolor), wineActionData.getCountry()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_winetype), wineActionData.getOrigin()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_grape), wineActionData.getLabel()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_country), wineActionData.getWineName()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_region), wineActionData.getProducer()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_winery), wineActionData.getRegion()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_vintage), wineActionData.getCellarId()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_volume), String.format("%s ml", wineActionData.getScore())));
        // The cost row appears only for the "buy" operation, right after the volume row, and it
        // joins two values with a space.
        if (wineActionData.getOperation().equals("buy")) {
            linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_costperbottle),
                    String.format("%s %s", wineActionData.getVolume(), wineActionData.getPrice())));
        }
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_bottles), wineActionData.getTitle()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_cellar), wineActionData.getGrapeVariety()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_date), wineActionData.getBottleSize()));
        linearLayout.addView(addInfoRow(getString(R.string.k_9_2_check_title_note), wineActionData.getWineType()));


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat taps so that one confirmation sends a single request.
                doneButton.setClickable(false);
                showProgress();

                new MemberApiClient(ApplyNewWineConfirm.this)
                        .setOnHttpCallBack(new MemberApiClient.OnHttpCallBack() {
                            @Override
                            public void onResult(boolean success, String test, String errorMsg) {
                                hideProgress();
                                if (success) {
                                    showToastResource(R.string.k_2_6_0_2_entershippingcode_loading_alert);
                                    // Three separate managers start the tasting, member status and
                                    // activity syncs before any navigation.
                                    new CloudSyncManager(ApplyNewWineConfirm.this).syncTastings();
                                    new CloudSyncManager(ApplyNewWineConfirm.this).syncMemberStatus();
                                    new CloudSyncManager(ApplyNewWineConfirm.this).syncActivities();
                                    Intent intent = new Intent(ApplyNewWineConfirm.this, MainActivity.class);
                                    // If MainActivity already runs in this task, CLEAR_TOP closes
                                    // the activities above it, including this screen, and the
                                    // detail screen is then started on top.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                    startActivity(intent);

                                    intent = new Intent(ApplyNewWineConfirm.this, WineInfoActivity.class);
                                    // The wine id is parsed from the response text that the
                                    // callback delivers as its second argument.
                                    intent.putExtra("my_wine_id", WineActionActivity.parseMemberWineId(test));
                                    startActivity(intent);

                                } else {
                                    doneButton.setClickable(true);
                                    // The error dialog has no click handler, so dismissing it
                                    // leaves the user on this screen to try again.
                                    ViewUtils.showConfirmDialog(ApplyNewWineConfirm.this, errorMsg, null);
                                }
                            }
                        }).addWineAction(wineActionData);
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title is set only after the base class's post-create step has run.
        setToolbarTitleRes(R.string.k_T1_0_Navigation_Bar_addnewwine);
    }
}
