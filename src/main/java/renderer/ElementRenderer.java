package renderer;

import android.graphics.Paint;

import model.Context2;

/**
 * Base of the chart element renderers; all of them draw with one shared paint.
 */
public abstract class ElementRenderer {
    protected final Paint paint;
    protected final Context2 context;

    protected ElementRenderer(Paint paint, Context2 context) {
        this.paint = paint;
        this.context = context;
    }
}
