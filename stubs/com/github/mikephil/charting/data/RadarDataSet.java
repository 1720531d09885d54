// Stand-in for MPAndroidChart's RadarDataSet (the library is not served here): entries and their look.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RadarDataSet implements IRadarDataSet {
    private final List<RadarEntry> entries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private int fillColor = 0xFF8CEAFF;
    private int fillAlpha = 85;
    private boolean drawFilled;
    private float lineWidth = 2.5f;
    private boolean drawHighlightCircle;
    private boolean drawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<RadarEntry>() : entries;
        this.label = label;
    }

    public void setColor(int color) { this.color = color; }

    public void setFillColor(int color) { this.fillColor = color; }

    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }

    public void setFillAlpha(int alpha) { this.fillAlpha = alpha; }

    /**
     * Stored as pixels with no bounds; the library clamps it to 0 through 10 dp and converts it to
     * pixels.
     */
    public void setLineWidth(float width) { this.lineWidth = width; }

    /**
     * Kept but never read, as the stub chart draws no highlights.
     */
    public void setDrawHighlightCircleEnabled(boolean enabled) { this.drawHighlightCircle = enabled; }

    public void setDrawHighlightIndicators(boolean enabled) { this.drawHighlightIndicators = enabled; }

    @Override public int getEntryCount() { return entries.size(); }

    @Override public RadarEntry getEntryForIndex(int index) { return entries.get(index); }

    @Override public int getColor() { return color; }

    @Override public int getFillColor() { return fillColor; }

    @Override public int getFillAlpha() { return fillAlpha; }

    @Override public boolean isDrawFilledEnabled() { return drawFilled; }

    @Override public float getLineWidth() { return lineWidth; }
}
