package renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.Context2;
import value.ChartValue;

public class TooltipRenderer extends ElementRenderer {

    public TooltipRenderer(Paint paint, Context2 context) {
        super(paint, context);
    }

    public void draw(Canvas canvas, ChartValue target, int originX, int originY, int scale) {
    }
}
