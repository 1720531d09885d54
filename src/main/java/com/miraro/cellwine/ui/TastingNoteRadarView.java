/*
 * Shows a six-axis radar chart of a wine's tasting profile, inside an inflated layout that
 * switches from a default view to the chart container once real data is applied. The constructor
 * inflates the layout and styles the chart, which immediately draws with isDefault true, so the
 * default view stays visible. Callers then supply data through updateRadar or one of the two
 * setRadar overloads. Each of them builds six RadarEntry values in the same axis order, styles one
 * filled data set and replaces the chart's data. The note field holds the last NoteData passed to
 * updateRadar with isDefault false, or built by the MemberWinePostTasting overload, and
 * getNoteData returns it.
 */
package com.miraro.cellwine.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.miraro.cellwine.R;
import com.miraro.cellwine.data.NoteData;
import com.miraro.cellwine.room.local_storage_data.MemberWinePostTasting;
import com.miraro.cellwine.room.local_storage_data.WineTastingNote;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;

import java.util.ArrayList;

import com.github.mikephil.charting.animation.Easing;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class TastingNoteRadarView extends LinearLayout {

    FrameLayout defaultView;
    LinearLayout radarContainer;

    /**
     * Null until a note is applied with isDefault false or built from a MemberWinePostTasting;
     * while it is null, setupChart draws with isDefault true.
     */
    private NoteData note;

    public TastingNoteRadarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    /**
     * Applies the chart styling and then redraws it: from the stored note when there is one,
     * otherwise with isDefault true, so visibility and note stay unchanged. initView calls it
     * first, before any note can have been stored.
     */
    public void setupChart(){
        RadarChart chart = findViewById(R.id.tasting_radar_chart);
        chart.getDescription().setEnabled(false);

        // Spokes from the centre get zero width, while the inner web lines are drawn at width 1 in
        // light gray.
        chart.setWebLineWidth(0f);
        chart.setWebColor(Color.LTGRAY);
        chart.setWebLineWidthInner(1f);
        chart.setWebColorInner(Color.LTGRAY);
        chart.setWebAlpha(100);

        // Touch rotation is off and the start angle is fixed at -60 degrees, so the six axes
        // always keep the same orientation.
        chart.setRotationEnabled(false);

        chart.getLegend().setEnabled(false);
        chart.setRotationAngle(-60);
        // Both axes animate over 1400 ms with the same easing.
        chart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutExpo, Easing.EasingOption.EaseInOutExpo);
        XAxis xAxisSettings = chart.getXAxis();
        xAxisSettings.setXOffset(0f);
        xAxisSettings.setYOffset(0f);
        xAxisSettings.setTextColor(Color.GRAY);
        xAxisSettings.setTextSize(2f);

        // A label is looked up by the axis value modulo the six-slot array length, so any index
        // stays in range; for example, value 7 wraps to slot 1.
        xAxisSettings.setValueFormatter(new IAxisValueFormatter() {

            private String[] labels = new String[]{"", "", "", "", "", ""};


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return labels[(int) value % labels.length];
            }
        });

        YAxis yAxisSettings = chart.getYAxis();
        // A fixed range of 0 to 5 with six forced labels gives steps of one (0, 1, 2, 3, 4, 5), so
        // every note is plotted on the same scale.
        yAxisSettings.setAxisMinimum(0f);
        yAxisSettings.setAxisMaximum(5f);
        yAxisSettings.setLabelCount(6, true);
        yAxisSettings.setTextSize(9f);
        yAxisSettings.setDrawLabels(false);
        if(note == null){
            this.updateRadar(new NoteData(""), true);
        }else{
            this.updateRadar(note, false);
        }
    }

    /**
     * Inflates the layout into this view and caches the default and container views that the
     * update methods toggle. It also clears the chart's touch listener and makes the chart
     * non-clickable before styling it.
     */
    void initView(){
        inflate(this.getContext(), R.layout.tasting_note_radar, this);
        defaultView = findViewById(R.id.fl_default);
        radarContainer = findViewById(R.id.ll_radar_container);

        RadarChart chart = findViewById(R.id.tasting_radar_chart);
        chart.setOnTouchListener(null);
        chart.setClickable(false);
        this.setupChart();
    }

    /**
     * Stores noteData and switches from the default view to the chart only when isDefault is
     * false. With true, the chart is redrawn but the stored note and the visibility stay as they
     * were.
     */
    public void updateRadar(NoteData noteData, boolean isDefault){
        if(!isDefault){
            this.note = noteData;
            defaultView.setVisibility(View.GONE);
            radarContainer.setVisibility(View.VISIBLE);
        }
        RadarChart chart = findViewById(R.id.tasting_radar_chart);
        // The list order fixes the axis order: 0 sweetness, 1 alcohol, 2 length and finish, 3
        // body, 4 tannin, 5 acidity. Both setRadar overloads use the same order, so all three
        // paths draw the same axes.
        ArrayList<RadarEntry> tastingEntries = new ArrayList<>();
        tastingEntries.add(new RadarEntry(noteData.getSweetness()));
        tastingEntries.add(new RadarEntry(noteData.getAlcohol()));
        tastingEntries.add(new RadarEntry(noteData.getLengthAndFinish()));//Length and Finish
        tastingEntries.add(new RadarEntry(noteData.getBody()));//Body
        tastingEntries.add(new RadarEntry(noteData.getTannin()));//Tannin
        tastingEntries.add(new RadarEntry(noteData.getAcidity()));//Acidity

        // The label is null because the legend is disabled. The fill is drawn at alpha 180 of 255
        // over a 0.3-wide outline, with highlight circles and indicators turned off.
        RadarDataSet tastingDataSet = new RadarDataSet(tastingEntries, null);
        tastingDataSet.setColor(Color.parseColor("#00929f"));
        tastingDataSet.setFillColor(Color.parseColor("#4eb9a6"));
        tastingDataSet.setDrawFilled(true);
        tastingDataSet.setFillAlpha(180);
        tastingDataSet.setLineWidth(0.3f);
        tastingDataSet.setDrawHighlightCircleEnabled(false);
        tastingDataSet.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> radarDataSets = new ArrayList<>();
        radarDataSets.add(tastingDataSet);


        // Value text settings are applied, but drawValues false keeps the numbers off the chart.
        ChartData<IRadarDataSet> data = new RadarData(radarDataSets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        // setData replaces any earlier data set, and invalidate forces the redraw.
        chart.setData(data);

        chart.invalidate();
    }

    /**
     * Returns null until a note has been stored; the WineTastingNote overload of setRadar does not
     * change it.
     */
    public NoteData getNoteData(){
        return this.note;
    }

    /**
     * Plots a WineTastingNote directly without assigning note, so getNoteData keeps returning the
     * earlier value. A null argument returns before the default view is hidden.
     */
    public void setRadar(WineTastingNote note){
        if(note == null){
            return;
        }
        defaultView.setVisibility(View.GONE);
        radarContainer.setVisibility(View.VISIBLE);

        RadarChart chart = findViewById(R.id.tasting_radar_chart);

        ArrayList<RadarEntry> tastingEntries = new ArrayList<>();
        tastingEntries.add(new RadarEntry(note.getSweetness()));
        tastingEntries.add(new RadarEntry(note.getAlcohol()));
        tastingEntries.add(new RadarEntry(note.getLengthAndFinish()));
        tastingEntries.add(new RadarEntry(note.getBody()));
        tastingEntries.add(new RadarEntry(note.getTannin()));
        tastingEntries.add(new RadarEntry(note.getAcidity()));

        RadarDataSet tastingDataSet = new RadarDataSet(tastingEntries, null);
        tastingDataSet.setColor(Color.parseColor("#00929f"));
        tastingDataSet.setFillColor(Color.parseColor("#4eb9a6"));
        tastingDataSet.setDrawFilled(true);
        tastingDataSet.setFillAlpha(180);
        tastingDataSet.setLineWidth(0.3f);
        tastingDataSet.setDrawHighlightCircleEnabled(false);
        tastingDataSet.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> radarDataSets = new ArrayList<>();
        radarDataSets.add(tastingDataSet);

        ChartData<IRadarDataSet> data = new RadarData(radarDataSets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Converts a MemberWinePostTasting into a NoteData through JSON so that getNoteData matches
     * the plot, then draws it. A null argument returns early and changes nothing.
     */
    public void setRadar(MemberWinePostTasting wineTastingNoteNew){
        if(wineTastingNoteNew == null){
            return;
        }

        defaultView.setVisibility(View.GONE);
        radarContainer.setVisibility(View.VISIBLE);
        // A getter that returns null is passed to JSONObject.put, which removes that key instead
        // of storing it. If put throws, the trace is printed and the partly filled object is still
        // used.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tannin", wineTastingNoteNew.getTannin());
            jsonObject.put("acidity", wineTastingNoteNew.getAcidity());
            jsonObject.put("sweetness", wineTastingNoteNew.getSweetness());
            jsonObject.put("alcohol", wineTastingNoteNew.getAlcohol());
            jsonObject.put("body", wineTastingNoteNew.getBody());
            jsonObject.put("lengthAndFinish", wineTastingNoteNew.getLengthAndFinish());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.note = new NoteData(jsonObject.toString());

        RadarChart chart = findViewById(R.id.tasting_radar_chart);
        // Each getter is null-checked and a null is plotted as 0; for example, a missing tannin
        // puts the fifth point at the centre.
        ArrayList<RadarEntry> tastingEntries = new ArrayList<>();
        tastingEntries.add(new RadarEntry(wineTastingNoteNew.getSweetness() == null ? 0 : wineTastingNoteNew.getSweetness()));
        tastingEntries.add(new RadarEntry(wineTastingNoteNew.getAlcohol() == null ? 0 : wineTastingNoteNew.getAlcohol()));
        tastingEntries.add(new RadarEntry(wineTastingNoteNew.getLengthAndFinish() == null ? 0 : wineTastingNoteNew.getLengthAndFinish()));
        tastingEntries.add(new RadarEntry(wineTastingNoteNew.getBody()== null ? 0 : wineTastingNoteNew.getBody()));
        tastingEntries.add(new RadarEntry(wineTastingNoteNew.getTannin() == null ? 0 : wineTastingNoteNew.getTannin()));
        tastingEntries.add(new RadarEntry(wineTastingNoteNew.getAcidity() == null ? 0 : wineTastingNoteNew.getAcidity()));

        RadarDataSet tastingDataSet = new RadarDataSet(tastingEntries, null);
        tastingDataSet.setColor(Color.parseColor("#00929f"));
        tastingDataSet.setFillColor(Color.parseColor("#4eb9a6"));
        tastingDataSet.setDrawFilled(true);
        tastingDataSet.setFillAlpha(180);
        tastingDataSet.setLineWidth(0.3f);
        tastingDataSet.setDrawHighlightCircleEnabled(false);
        tastingDataSet.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> radarDataSets = new ArrayList<>();
        radarDataSets.add(tastingDataSet);

        ChartData<IRadarDataSet> data = new RadarData(radarDataSets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        chart.setData(data);
        chart.invalidate();
    }
}
