// Stand-in for MPAndroidChart's ChartAnimator (the library is not served here): how far the chart's
// appearance animation has come along x.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float phaseX = 1f;

    public float getPhaseX() { return phaseX; }
}
