// Stand-in for MPAndroidChart's ComponentBase (the library is not served here): the settings the app sets.
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;
    protected float xOffset;
    protected float yOffset;
    protected int textColor;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setXOffset(float xOffset) { this.xOffset = xOffset; }

    public void setYOffset(float yOffset) { this.yOffset = yOffset; }

    public void setTextColor(int color) { this.textColor = color; }

    public void setTextSize(float size) { this.textSize = size; }
}
