/*
 * An ElementRenderer for the chart background; unlike the others its draw takes no ChartValue,
 * only origins, scale and an isGrid flag.
 */
package renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.ChartSettings;

public class BackgroundRenderer extends ElementRenderer {

    public BackgroundRenderer(Paint paint, ChartSettings context) {
        super(paint, context);
    }

    public void draw(Canvas canvas, int originX, boolean isGrid, int originY, int scale) {
    }
}
