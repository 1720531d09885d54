package renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import model.Context2;

public class BackgroundRenderer extends ElementRenderer {

    public BackgroundRenderer(Paint paint, Context2 context) {
        super(paint, context);
    }

    public void draw(Canvas canvas, int originX, boolean isGrid, int originY, int scale) {
    }
}
