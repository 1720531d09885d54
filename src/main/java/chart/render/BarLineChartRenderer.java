package chart.render;

import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartRenderer extends ChartRenderer {

    public BarLineChartRenderer(m2.a_2 chart, u2.g_2 viewPortHandler) {
        super(chart, viewPortHandler);
    }

    /**
     * Checks if the provided entry object is in bounds for drawing.
     */
    protected boolean isInBounds(Entry e, r2.b_2 set) {
        // A null entry is never in bounds; otherwise the set's value for the entry is compared
        // with a product, and being equal counts as out of bounds.
        return e != null && !(set.i(e) >= set.b0() * dataProvider.b());
    }

    /**
     * Checks if the provided DataSet is allowed to be drawn or not.
     */
    protected boolean isDrawable(r2.d_2 dataSet) {

        // A hidden set is never drawn, whatever the other two flags are.
        return dataSet.isVisible() && (dataSet.V()
                || dataSet.n());
    }

    protected class Cache {}

    protected Cache cache = new Cache();
}
