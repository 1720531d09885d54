/*
 * Shows one tasting attribute as a labeled seek bar with a live numeric score. setType must be
 * called before bindType, which attaches the progress-to-text listener and sets the labels, range
 * and default for that type. hasScoreChanged compares the bar with baseScore, which holds the last
 * default or setScore value. getScore reads the number back from the score text, not from the bar.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;

public class RateWineRangeBarView extends LinearLayout{
    private RatingType type;

    TextView typeLabel, lessLabel, moreLabel, scoreText;

    SeekBar seekBar;

    /**
     * Holds the starting value for the current type, or the last value passed to setScore;
     * hasScoreChanged reports any difference from it.
     */
    int baseScore;

    public interface OnScoreChangeListener{

    }
    public enum RatingType{
        Aroma,
        Flavor,
        Overview,

        Tanin,
        Acidity,
        Sweetness,
        Alcoho,
        Body,
        LengthFinish,
    }
    public RateWineRangeBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateWineRangeBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.rate_wine_range_bar, this);

        typeLabel = (TextView)findViewById(R.id.tv_type);
        lessLabel = (TextView)findViewById(R.id.tv_less);
        moreLabel = (TextView)findViewById(R.id.tv_more);
        scoreText = (TextView)findViewById(R.id.tv_score);
        seekBar = (SeekBar)findViewById(R.id.sb_score);


    }

    /**
     * Requires setType first: if type is still null, the switch below throws NullPointerException.
     */
    public void bindType(){
        // Attached before the defaults below, so that setProgress also updates scoreText whenever
        // it changes the bar's value. That text is what getScore parses.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                scoreText.setText(""+progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Ranges: Aroma and Flavor run from 0 to 15 starting at 10, Overview from 0 to 20 starting
        // at 15, and the other attributes from 0 to 5 starting at 3. Each case calls setMax before
        // setProgress because the bar clamps progress to its current maximum.
        switch (type){
            case Aroma:
                typeLabel.setText(R.string.k_2_5_1_3_ratings_aroma);
                lessLabel.setText(R.string.k_2_5_1_3_ratings_thin);
                moreLabel.setText(R.string.k_2_5_1_3_ratings_strong);

                seekBar.setMax(15);
                seekBar.setProgress(10);
                baseScore = 10;
                break;
            case Flavor:
                typeLabel.setText(R.string.k_2_5_1_3_ratings_flavor);
                lessLabel.setText(R.string.k_2_5_1_3_ratings_dull);
                moreLabel.setText(R.string.k_2_5_1_3_ratings_delicious);

                seekBar.setMax(15);
                seekBar.setProgress(10);
                baseScore = 10;
                break;
            case Overview:
                typeLabel.setText(R.string.k_2_5_1_3_ratings_overview);
                lessLabel.setText(R.string.k_2_5_1_3_ratings_poor);
                moreLabel.setText(R.string.k_2_5_1_3_ratings_excellent);

                seekBar.setMax(20);
                seekBar.setProgress(15);
                baseScore = 15;
                break;
            case Tanin:
                typeLabel.setText(R.string.k_2_5_1_2_note_tanin);
                lessLabel.setText(R.string.k_2_5_1_2_note_tanin_soft);
                moreLabel.setText(R.string.k_2_5_1_2_note_tanin_bitter);
                seekBar.setMax(5);
                seekBar.setProgress(3);
                baseScore = 3;
                break;
            case Acidity:
                typeLabel.setText(R.string.k_2_5_1_2_note_actidity);
                lessLabel.setText(R.string.k_2_5_1_2_note_actidity_low);
                moreLabel.setText(R.string.k_2_5_1_2_note_actidity_high);
                seekBar.setMax(5);
                seekBar.setProgress(3);
                baseScore = 3;
                break;
            case Sweetness:
                typeLabel.setText(R.string.k_2_5_1_2_note_sweetness);
                lessLabel.setText(R.string.k_2_5_1_2_note_sweetness_dry);
                moreLabel.setText(R.string.k_2_5_1_2_note_sweetness_sweet);
                seekBar.setMax(5);
                seekBar.setProgress(3);
                baseScore = 3;
                break;
            case Alcoho:
                typeLabel.setText(R.string.k_2_5_1_2_note_alcohol);
                lessLabel.setText(R.string.k_2_5_1_2_note_alcohol_low);
                moreLabel.setText(R.string.k_2_5_1_2_note_alcohol_high);
                seekBar.setMax(5);
                seekBar.setProgress(3);
                baseScore = 3;
                break;
            case Body:
                typeLabel.setText(R.string.k_2_5_1_2_note_body);
                lessLabel.setText(R.string.k_2_5_1_2_note_body_light);
                moreLabel.setText(R.string.k_2_5_1_2_note_body_full);
                seekBar.setMax(5);
                seekBar.setProgress(3);
                baseScore = 3;
                break;
            case LengthFinish:
                typeLabel.setText(R.string.k_2_5_1_2_note_length);
                lessLabel.setText(R.string.k_2_5_1_2_note_length_short);
                moreLabel.setText(R.string.k_2_5_1_2_note_length_long);
                seekBar.setMax(5);
                seekBar.setProgress(3);
                baseScore = 3;
                break;
        }
    }

    /**
     * False right after bindType or setScore. True once the user moves the bar, or when setScore
     * received a value outside the range: the bar clamps it but baseScore keeps the original, so
     * setScore(25) on an Overview bar leaves progress at 20.
     */
    public boolean hasScoreChanged(){
        return baseScore!=seekBar.getProgress();
    }

    /**
     * Parses scoreText, so it returns 0 if the text is empty or not a whole number; a bar at 12
     * shows "12" and returns 12.
     */
    public int getScore(){
        int score = 0;
        try{
            score = Integer.valueOf(scoreText.getText().toString());
        }catch (NumberFormatException e){
            score = 0;
        }

        return score;
    }

    public void setType(RatingType type){
        this.type= type;
    }

    /**
     * Sets the bar and baseScore together so a restored value does not count as a change. Call it
     * after bindType, or bindType's defaults overwrite both.
     */
    public void setScore(int score){
        seekBar.setProgress(score);
        baseScore=score;
    }

    public void setOnScoreChangeListener(OnScoreChangeListener listener){

    }
}
