// Stand-in for MPAndroidChart's RadarChart (the library is not served here): a plain chart view that keeps
// the data it is given and draws it as a web of spokes with one polygon per data set.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChartData<IRadarDataSet> data;
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.LTGRAY;
    private int webColorInner = Color.LTGRAY;
    private int webAlpha = 150;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private float phase = 1f;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getDescription() { return description; }

    public ComponentBase getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getYAxis() { return yAxis; }

    /**
     * Taken as pixels here, for both web widths; the library converts the given width from dp to
     * pixels.
     */
    public void setWebLineWidth(float width) { webLineWidth = width; }

    public void setWebLineWidthInner(float width) { webLineWidthInner = width; }

    public void setWebColor(int color) { webColor = color; }

    public void setWebColorInner(int color) { webColorInner = color; }

    public void setWebAlpha(int alpha) { webAlpha = alpha; }

    /**
     * Kept but unused: this stub ignores touches, whereas the library lets a drag rotate the chart
     * when this is on.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public void setRotationAngle(float angle) { rotationAngle = angle; }

    public void setData(ChartData<IRadarDataSet> data) { this.data = data; }

    public ChartData<IRadarDataSet> getData() { return data; }

    /** Grows the drawing from the centre over the longer of the two durations. */
    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        // Both easings are ignored and one phase scales only the data polygons; the library
        // animates X and Y separately, each with its own duration and easing.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * The description, legend, axis labels and entry values are set up but never drawn by this
     * stub; the library draws each of them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        int spokes = 0;
        float max = yAxis.getAxisMaximum();
        boolean findMax = Float.isNaN(max);
        for (IRadarDataSet set : data.getDataSets()) {
            spokes = Math.max(spokes, set.getEntryCount());
            for (int i = 0; findMax && i < set.getEntryCount(); i++) {
                max = Float.isNaN(max) ? set.getEntryForIndex(i).getValue() : Math.max(max, set.getEntryForIndex(i).getValue());
            }
        }
        if (spokes == 0) return;
        float min = yAxis.getAxisMinimum();
        float range = max > min ? max - min : 1f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidthInner);
        // Always four inner rings; the library draws one per y-axis label value, so the label
        // count changes them.
        for (int ring = 1; ring <= 4; ring++) {
            canvas.drawPath(polygon(cx, cy, spokes, null, radius * ring / 4f, 0f, 1f), paint);
        }
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidth);
        for (int i = 0; i < spokes; i++) {
            double angle = Math.toRadians(rotationAngle + 360f * i / spokes);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
        }
        for (IRadarDataSet set : data.getDataSets()) {
            Path path = polygon(cx, cy, spokes, set, radius * phase, min, range);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
    }

    /** The closed path through each spoke at value/range of the radius (the full radius without a set). */
    private Path polygon(float cx, float cy, int spokes, IRadarDataSet set, float radius, float min, float range) {
        Path path = new Path();
        for (int i = 0; i < spokes; i++) {
            float value = set == null ? 1f : i < set.getEntryCount() ? (set.getEntryForIndex(i).getValue() - min) / range : 0f;
            double angle = Math.toRadians(rotationAngle + 360f * i / spokes);
            float x = cx + (float) (radius * value * Math.cos(angle)), y = cy + (float) (radius * value * Math.sin(angle));
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
