// Stand-in for MPAndroidChart's IDataSet (the library is not served here): what a renderer asks of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

public interface IDataSet {
    boolean isVisible();

    boolean isDrawValuesEnabled();

    boolean isDrawIconsEnabled();

    Typeface getValueTypeface();

    float getValueTextSize();
}
