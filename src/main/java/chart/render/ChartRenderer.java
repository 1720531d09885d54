package chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ChartRenderer extends BaseRenderer {

    protected ChartAnimator animator;

    /**
     * Paint for drawing the actual entries.
     */
    protected Paint fillPaint;

    /**
     * paint used for the text that represents values inside the chart
     */
    protected Paint labelPaint;

    /**
     * Paint used for highlighting values
     */
    protected Paint highlightPaint;

    protected Paint bitmapPaint;

    /**
     * Every paint is built here, so all of them are non-null after construction.
     */
    public ChartRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        this.animator = animator;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.rgb(63, 63, 63));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // The default value text size of 9 goes through the helper before it is applied.
        labelPaint.setTextSize(Utils.convertDpToPixel(9f));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    /**
     * Replaces the label typeface and size with the data set's own; call it before drawing that
     * set's values.
     */
    protected void applyValueTextStyle(IDataSet dataSet) {
        labelPaint.setTypeface(dataSet.getValueTypeface());
        labelPaint.setTextSize(dataSet.getValueTextSize());
    }

    public abstract void drawData(Canvas c);

    /**
     * Draws the value of the given entry by using the provided formatter.
     *
     * @param canvas         canvas
     * @param formatter      formatter for custom value-formatting
     * @param value          the value to be drawn
     * @param entry          the entry the value belongs to
     * @param dataSetIndex   the index of the DataSet the drawn Entry belongs to
     * @param x              position
     * @param y              position
     * @param color          text color
     */
    public void drawValue(Canvas canvas, IValueFormatter formatter, float value, Entry entry,
                          int dataSetIndex, float x, float y, int color) {

        // The color stays on the shared label paint and carries over to later draws until it is
        // changed again.
        labelPaint.setColor(color);

        // The text comes from the formatter, which is also given the view port handler.
        canvas.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler), x, y, labelPaint);
    }

    public abstract void drawValues(Canvas c);

    /**
     * @param c
     * @param indices the highlighted values
     */
    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    public abstract void drawExtras(Canvas c);
}
