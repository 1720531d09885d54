// Stand-in for MPAndroidChart's AxisBase (the library is not served here): range, labels and formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    /**
     * Here the minimum is never taken from data and a NaN maximum means unset; the library
     * computes both from data unless they were set.
     */
    protected float axisMinimum;
    protected float axisMaximum = Float.NaN;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected boolean drawLabels = true;
    protected IAxisValueFormatter valueFormatter;
    protected boolean granularityEnabled;
    protected float granularity = 1f;
    protected boolean centerAxisLabels;
    // Computed by the axis renderer: the label values, their centred positions, their count and decimals.
    public float[] mEntries = new float[]{};
    public float[] mCenteredEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public float getAxisMinimum() { return axisMinimum; }

    public float getAxisMaximum() { return axisMaximum; }

    /**
     * Stores any count; the library clamps it to 2 through 25.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    public int getLabelCount() { return labelCount; }

    public boolean isForceLabelsEnabled() { return forceLabels; }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public float getGranularity() { return granularity; }

    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }
}
