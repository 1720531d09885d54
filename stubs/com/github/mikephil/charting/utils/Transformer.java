// Stand-in for MPAndroidChart's Transformer (the library is not served here): maps chart values to pixels.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {
    protected final Matrix valueToPixel = new Matrix();

    /** The chart values at a pixel, through the inverse of the value-to-pixel matrix. */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        Matrix pixelToValue = new Matrix();
        valueToPixel.invert(pixelToValue);
        float[] point = {x, y};
        pixelToValue.mapPoints(point);
        return MPPointD.getInstance(point[0], point[1]);
    }
}
