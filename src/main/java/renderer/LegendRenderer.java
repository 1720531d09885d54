/*
 * An ElementRenderer for the chart legend, built on the shared paint and settings; draw takes a
 * canvas, one ChartValue, originY and scale.
 */
package renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.ChartSettings;
import value.ChartValue;

public class LegendRenderer extends ElementRenderer {

    public LegendRenderer(Paint paint, ChartSettings context) {
        super(paint, context);
    }

    public void draw(Canvas canvas, ChartValue target, int originY, int scale) {
    }
}
