package chart.render;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartRenderer extends ChartRenderer {

    public BarLineChartRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /**
     * Checks if the provided entry object is in bounds for drawing.
     */
    protected boolean isInBounds(Entry e, IBarLineScatterCandleBubbleDataSet set) {
        // A null entry is never in bounds; otherwise the set's value for the entry is compared
        // with a product, and being equal counts as out of bounds.
        return e != null && !(set.getEntryIndex(e) >= set.getEntryCount() * animator.getPhaseX());
    }

    /**
     * Checks if the provided DataSet is allowed to be drawn or not.
     */
    protected boolean isDrawable(IDataSet dataSet) {

        // A hidden set is never drawn, whatever the other two flags are.
        return dataSet.isVisible() && (dataSet.isDrawValuesEnabled()
                || dataSet.isDrawIconsEnabled());
    }

    protected class Cache {}

    protected Cache cache = new Cache();
}
