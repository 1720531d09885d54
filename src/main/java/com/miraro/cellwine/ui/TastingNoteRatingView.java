/*
 * Shows a wine's total rating as a number over a wave view whose water level is the total divided
 * by 100. The constructor inflates the layout and sets the wave half full. Each setter then sets
 * the level and the text, hides the default text and starts a WaveAnimator on the wave. Only the
 * RateData and MemberWinePostRating setters keep ratingData, which getRatingData returns.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.RateData;
import com.miraro.cellwine.room.local_storage_data.MemberWinePostRating;
import com.miraro.cellwine.room.local_storage_data.WineRating;
import com.gelitenight.waveview.library.WaveView;

import animation.WaveAnimator;

import org.json.JSONException;
import org.json.JSONObject;

public class TastingNoteRatingView extends LinearLayout {

    TextView defaultText;

    /**
     * Null until one of the two setters that store it has run.
     */
    private RateData ratingData;

    WaveView waveView;
    public TastingNoteRatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    void initView(){
        inflate(this.getContext(), R.layout.cell_tasting_note_rating, this);
        waveView = findViewById(R.id.tasting_note_wave);
        defaultText = findViewById(R.id.tv_default);
        this.setupWave();
    }

    public RateData getRatingData() {
        return ratingData;
    }

    /**
     * The cast to float happens before the division so fractions survive: 80 gives 0.8, where
     * integer division would give 0. The score is not kept in ratingData.
     */
    public void setScore(int score){
        final TextView titleTextView = findViewById(R.id.tv_rating_score);
        waveView.setWaterLevelRatio((float) score/100);
        titleTextView.setText(score+"");
        defaultText.setVisibility(View.GONE);
        new WaveAnimator(waveView).start();
    }

    /**
     * There is no null check here, so data must not be null. The same total drives both the level
     * and the text; for example, 65 shows "65" at a level of 0.65.
     */
    public void setWaterView(RateData data){
        this.ratingData = data;
        final TextView titleTextView = findViewById(R.id.tv_rating_score);
        waveView.setWaterLevelRatio((float) data.getTotal()/100);
        titleTextView.setText(data.getTotal()+"");
        defaultText.setVisibility(View.GONE);
        new WaveAnimator(waveView).start();
    }

    /**
     * Shows the total without storing ratingData; a null argument returns early and leaves the
     * view unchanged.
     */
    public void setWaterView(WineRating wineRatingNote){
        if(wineRatingNote == null){
            return;
        }
        final TextView titleTextView = findViewById(R.id.tv_rating_score);
        waveView.setWaterLevelRatio((float) wineRatingNote.getTotal()/100);
        titleTextView.setText(wineRatingNote.getTotal()+"");
        defaultText.setVisibility(View.GONE);
        new WaveAnimator(waveView).start();
    }

    /**
     * Rebuilds a RateData from the four rating fields through JSON, so that getRatingData matches
     * what is shown.
     */
    public void setWaterView(MemberWinePostRating wineRatingNew){
        if(wineRatingNew == null){
            return;
        }

        // A null getter value makes put drop that key. On a JSONException the trace is printed and
        // the partial object is still used.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aroma", wineRatingNew.getAroma());
            jsonObject.put("flavor", wineRatingNew.getFlavor());
            jsonObject.put("overview", wineRatingNew.getOverview());
            jsonObject.put("total", wineRatingNew.getTotal());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.ratingData = new RateData(jsonObject.toString());

        final TextView titleTextView = findViewById(R.id.tv_rating_score);
        waveView.setWaterLevelRatio((float) wineRatingNew.getTotal()/100);
        titleTextView.setText(wineRatingNew.getTotal()+"");
        defaultText.setVisibility(View.GONE);
        new WaveAnimator(waveView).start();
    }

    /**
     * Looks up waveView from the layout again, sets a border of width 2 and two wave colors, and
     * starts at half height until a score is set.
     */
    public void setupWave(){
        waveView = findViewById(R.id.tasting_note_wave);
        waveView.setBorder(2, Color.parseColor("#00000000"));
        waveView.setWaveColor(Color.parseColor("#2047c0bb"), Color.parseColor("#204eb9a6"));
        waveView.setShowWave(true);
        waveView.setWaterLevelRatio(0.5f);
    }

}
