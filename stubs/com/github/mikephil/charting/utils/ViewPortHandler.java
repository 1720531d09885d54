// Stand-in for MPAndroidChart's ViewPortHandler (the library is not served here): the chart's content
// area and its zoom.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF contentRect = new RectF();
    protected float scaleY = 1f;
    protected float minScaleY = 1f;

    public float contentWidth() { return contentRect.width(); }

    public float contentLeft() { return contentRect.left; }

    public float contentTop() { return contentRect.top; }

    public float contentBottom() { return contentRect.bottom; }

    public boolean isFullyZoomedOutY() { return scaleY <= minScaleY; }
}
