/*
 * An ElementRenderer for chart tooltips, built on the shared paint and settings; draw takes a
 * canvas, one ChartValue, both origins and scale.
 */
package renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.ChartSettings;
import value.ChartValue;

public class TooltipRenderer extends ElementRenderer {

    public TooltipRenderer(Paint paint, ChartSettings context) {
        super(paint, context);
    }

    public void draw(Canvas canvas, ChartValue target, int originX, int originY, int scale) {
    }
}
