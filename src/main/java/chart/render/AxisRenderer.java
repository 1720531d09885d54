package chart.render;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Baseclass of all axis renderers.
 *
 */

public abstract class AxisRenderer extends BaseRenderer {

    /**
     * base axis this axis renderer works with
     */
    protected AxisBase axis;

    protected Paint gridPaint;
    protected Paint zeroLinePaint;

    protected Paint labelPaint;

    protected Paint axisPaint;

    protected Transformer trans;

    /**
     * Paints are created only when a view port handler is given; with a null handler every paint
     * stays null.
     */
    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);

        this.trans = trans;
        this.axis = axis;

        if (this.viewPortHandler != null) {
            axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            gridPaint = new Paint();
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1f);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAlpha(90);

            zeroLinePaint = new Paint();
            zeroLinePaint.setColor(Color.BLACK);
            zeroLinePaint.setStrokeWidth(1f);
            zeroLinePaint.setStyle(Paint.Style.STROKE);

            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Computes the axis values.
     *
     * @param min - the minimum value in the data object for this axis
     * @param max - the maximum value in the data object for this axis
     */
    public void computeAxis(float min, float max, boolean inverted) {

        if (viewPortHandler != null && viewPortHandler.contentWidth() > 10 &&
                !viewPortHandler.isFullyZoomedOutY()) {

            MPPointD p1 = trans.getValuesByTouchPoint(viewPortHandler.contentLeft(), viewPortHandler.contentTop());
            MPPointD p2 = trans.getValuesByTouchPoint(viewPortHandler.contentLeft(), viewPortHandler.contentBottom());

            if (!inverted) {
                min = (float) p2.y;
                max = (float) p1.y;
            } else {
                min = (float) p1.y;
                max = (float) p2.y;
            }

            MPPointD.recycleInstance(p1);
            MPPointD.recycleInstance(p2);
        }

        computeAxisValues(min, max);
    }

    /**
     * Sets up the axis values. Computes the desired number of labels between the two given extremes.
     */
    protected void computeAxisValues(float min, float max) {

        // A label count of 0, or a range that is zero (min equal to max) or infinite, leaves the
        // axis with empty arrays and a count of 0.
        int labelCount = axis.getLabelCount();

        double range = Math.abs(max - min);

        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            axis.mEntries = new float[]{};
            axis.mCenteredEntries = new float[]{};
            axis.mEntryCount = 0;
            return;
        }

        // Find out how much spacing (in y value space) between axis values
        double rawInterval = range / labelCount;
        // For example, a range of 100 with 6 labels gives a raw interval of about 16.67 before the
        // helper is applied.
        double interval = Utils.roundToNextSignificant(rawInterval);

        // If granularity is enabled, then do not allow the interval to go below specified granularity.
        // This is used to avoid repeated values when rounding values for display.
        if (axis.isGranularityEnabled())
            interval = interval < axis.getGranularity() ? axis.getGranularity() : interval;

        // Normalize interval
        double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        // Leading digit of the interval: with a magnitude of 10, an interval of 70 gives 7, which
        // is above 5, so the interval becomes 100.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        boolean centeringEnabled = axis.isCenterAxisLabelsEnabled();
        // Starts at 1 when centering is on, so the unforced count is one more than the multiples
        // counted below.
        int n = centeringEnabled ? 1 : 0;

        // force label count
        if (axis.isForceLabelsEnabled()) {

            // A forced count includes both ends: 0 to 100 with 5 labels gives a step of 25.
            interval = (float) range / (labelCount - 1);
            axis.mEntryCount = labelCount;

            // The arrays only ever grow; axis.mEntryCount, not the array length, tells how many entries are
            // valid.
            if (axis.mEntries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                axis.mEntries = new float[labelCount];
            }

            float v = min;
            for (int i = 0; i < labelCount; i++, v += interval) {
                axis.mEntries[i] = v;
            }

            n = labelCount;

            // no forced count
        } else {

            // The first label is the smallest multiple of the interval at or above min, e.g. min 3
            // with interval 5 gives 5.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;

            if (centeringEnabled) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);

            if (interval != 0.0) {
                // Counts the multiples from first to last inclusive, e.g. 5 to 20 in steps of 5
                // gives 4.
                for (double f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            axis.mEntryCount = n;

            if (axis.mEntries.length < n) {
                // Ensure stops contains at least numStops elements.
                axis.mEntries = new float[n];
            }

            double f = first;
            int i = 0;
            while (i < n) {

                if (f == 0.0) // Fix for negative zero case (Where value == -0.0,
                    // and 0.0 == -0.0)
                    f = 0.0;

                axis.mEntries[i] = (float) f;

                f += interval;
                ++i;
            }
        }

        // set decimals
        if (interval < 1) {
            // The number of decimals follows the interval, e.g. 0.5 gives 1 and 0.05 gives 2.
            axis.mDecimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            axis.mDecimals = 0;
        }

        if (centeringEnabled) {

            if (axis.mCenteredEntries.length < n) {
                // Ensure stops contains at least numStops elements.
                axis.mCenteredEntries = new float[n];
            }

            // Centered entries sit half an interval past each label, e.g. an interval of 10 moves
            // them up by 5.
            float offset = ((float) interval) / 2f;

            for (int i = 0; i < n; i++) {
                axis.mCenteredEntries[i] = axis.mEntries[i] + offset;
            }
        }
    }
}
