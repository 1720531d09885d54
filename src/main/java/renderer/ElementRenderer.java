package renderer;

import android.graphics.Paint;

import model.ChartSettings;

/**
 * Base of the chart element renderers; all of them draw with one shared paint.
 */
public abstract class ElementRenderer {
    protected final Paint paint;
    protected final ChartSettings context;

    protected ElementRenderer(Paint paint, ChartSettings context) {
        this.paint = paint;
        this.context = context;
    }
}
