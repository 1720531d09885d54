package renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.Context2;
import value.ChartValue;

public class LabelRenderer extends ElementRenderer {

    public LabelRenderer(Paint paint, Context2 context) {
        super(paint, context);
    }

    public void draw(Canvas canvas, ChartValue target, int originY, int scale) {
    }
}
