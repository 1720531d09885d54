package chart.render;

import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of the chart renderers: they draw inside the view port handler's content area.
 */
public abstract class BaseRenderer {

    protected ViewPortHandler viewPortHandler;

    public BaseRenderer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }
}
