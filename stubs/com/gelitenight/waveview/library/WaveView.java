// Stand-in for WaveView (com.gelitenight.waveview; not served here): a circle filled with water up to a level,
// its surface drawn as two sine waves (behind and front colour) inside an optional border.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveShiftRatio;
    private boolean showWave;
    private int borderWidth;
    private int borderColor;
    private int behindWaveColor = 0x2847C0BB;
    private int frontWaveColor = 0x3C47C0BB;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = ratio;
        invalidate();
    }

    public void setAmplitudeRatio(float ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    public void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderWidth = width;
        borderColor = color;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), radius = Math.min(w, h) / 2f;
        if (showWave && radius > 0) {
            Path circle = new Path();
            circle.addCircle(w / 2f, h / 2f, radius - borderWidth, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(circle);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(behindWaveColor);
            canvas.drawPath(wave(w, h, waveShiftRatio + 0.25f), paint);
            paint.setColor(frontWaveColor);
            canvas.drawPath(wave(w, h, waveShiftRatio), paint);
            canvas.restore();
        }
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawCircle(w / 2f, h / 2f, radius - borderWidth / 2f, paint);
        }
    }

    /** The water below one sine period across the width, shifted by shift of a period. */
    private Path wave(float w, float h, float shift) {
        Path path = new Path();
        float level = h * (1f - waterLevelRatio), amplitude = h * amplitudeRatio;
        path.moveTo(0, h);
        // One sine period always spans the width here; the library has the same default but lets
        // setWaveLengthRatio change it.
        for (int x = 0; x <= (int) w; x++) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / w + shift)));
        }
        path.lineTo(w, h);
        path.close();
        return path;
    }
}
