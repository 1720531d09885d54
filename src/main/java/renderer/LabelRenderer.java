/*
 * An ElementRenderer for chart labels, built on the shared paint and settings; draw takes a
 * canvas, one ChartValue, originY and scale.
 */
package renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.ChartSettings;
import value.ChartValue;

public class LabelRenderer extends ElementRenderer {

    public LabelRenderer(Paint paint, ChartSettings context) {
        super(paint, context);
    }

    public void draw(Canvas canvas, ChartValue target, int originY, int scale) {
    }
}
