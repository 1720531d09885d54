/*
 * Lets the user pick an overall wine score from 50 to 100 on a seek bar and returns it to the
 * caller as a RateData. The seek bar holds the offset above 50, and each change updates the rating
 * view and a wording line chosen by score band. A rate passed in under "keyRate" replaces the
 * default of 75. On done the score is packed into JSON, wrapped in RateData and returned with
 * RESULT_OK; pressing back instead logs an exit analytics event.
 */
package com.miraro.cellwine.wine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.BaseActivity;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.RateData;
import com.miraro.cellwine.ui.RateWineRangeBarView;
import com.miraro.cellwine.ui.TastingNoteRatingView;

import dialog.CellWineAlertDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class EditMyWineRateActivity extends BaseActivity {


    SeekBar scoreSeekBar;
    TastingNoteRatingView ratingView;
    TextView scoreWording;
    private RateWineRangeBarView rangeBarView;
    ArrayList<RateWineRangeBarView> rangeBarViews = new ArrayList<>();
    RateData existingRate;
    boolean shouldTrackExit = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_wine_rate);
        scoreSeekBar = findViewById(R.id.sb_score);
        ratingView = findViewById(R.id.tasting_rating);
        scoreWording = findViewById(R.id.tv_score_wording);
        Bundle bundle;
        if (getIntent().getExtras() == null) {
            bundle = new Bundle();
        } else {
            bundle = getIntent().getExtras();
        }

        shouldTrackExit = true;

        if (bundle.containsKey("keyRate")) {
            existingRate = bundle.getParcelable("keyRate");
        }

        initSeekBar();

        setupDoneButton();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitleRes(R.string.k_2_5_1_1_title_myrating);
        // The info button opens a dialog explaining the rating bands.
        setToolbarRightButton(R.mipmap.info_24_w, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CellWineAlertDialog alertDialog = new CellWineAlertDialog(EditMyWineRateActivity.this);
                alertDialog.setTitle(R.string.k_2_5_1_3_ratings_popup_title_rating);
                alertDialog.setCustomView(getLayoutInflater().inflate(R.layout.view_rate_info, null));
                alertDialog.setBlackButtonDismiss();
                alertDialog.show();
            }
        });
    }

    private void setupDoneButton() {
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logEvent("WinePost", "MyRating_Click_Complete", "");

                // Example: progress 30 gives flavor 30 and total 80, while aroma and overview are
                // fixed at 50 and 0.
                JSONObject scoreJSON = new JSONObject();
                try {
                    scoreJSON.put("aroma", 50);
                    scoreJSON.put("flavor", scoreSeekBar.getProgress());
                    scoreJSON.put("overview", 0);
                    scoreJSON.put("total", scoreSeekBar.getProgress() + minScore);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RateData rate = new RateData(scoreJSON.toString());

                setResult(RESULT_OK, new Intent().putExtra("keyRate", rate));
                finish();
            }
        });
    }

    /**
     * Seek bar progress stores score minus minScore, and through setMax minScore is also the range
     * width, so progress 0 to 50 means scores 50 to 100.
     */
    final int minScore = 50;
    int defaultScore = 75;

    /**
     * Turns progress into a display score by adding 50, the same offset as minScore.
     */
    private int toDisplayScore(int num) {
        return num + 50;
    }

    private void initSeekBar() {

        scoreSeekBar.setMax(minScore);
        // The default of 75 puts the thumb at progress 25.
        scoreSeekBar.setProgress(defaultScore - minScore);
        updateScoreWording(toDisplayScore(defaultScore- minScore));
        ratingView.setScore(defaultScore);
        rangeBarViews.add(rangeBarView);

        // The listener is registered before the existing rate is applied, so the setProgress below
        // also refreshes the rating view and the wording.
        scoreSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ratingView.setScore(toDisplayScore(progress));
                updateScoreWording(toDisplayScore(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        if (existingRate != null) {
            // A stored total of 88 sets progress 38 and shows the 80 to 89 wording.
            scoreSeekBar.setProgress(existingRate.getTotal() - minScore);
        }
    }

    /**
     * The bands cover 50 to 100, with the top split at 95/96; a score outside them clears the
     * wording.
     */
    private void updateScoreWording(int num) {

        String w = "";
        if (num >= 50 && num <= 59) {
            w = getString(R.string.k_2_5_1_3_ratings_popup_5059_text);
        }
        if (num >= 60 && num <= 69) {
            w = getString(R.string.k_2_5_1_3_ratings_popup_6069_text);
        }
        if (num >= 70 && num <= 79) {
            w = getString(R.string.k_2_5_1_3_ratings_popup_7079_text);
        }
        if (num >= 80 && num <= 89) {
            w = getString(R.string.k_2_5_1_3_ratings_popup_8089_text);
        }
        if (num >= 90 && num <= 95) {
            w = getString(R.string.k_2_5_1_3_ratings_popup_9095_text);
        }
        if (num >= 96 && num <= 100) {
            w = getString(R.string.k_2_5_1_3_ratings_popup_96100_text);
        }

        scoreWording.setText(w);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // shouldTrackExit is set in onCreate, so a back press after creation is logged.
        if (shouldTrackExit) {
            Analytics.logEvent("WinePost", "MyRating_Click_Exit", "");
        }
        super.onBackPressed();

    }
}
