/*
 * Draws a chart piece by piece on a Canvas by handing each element to its own renderer. The
 * constructor builds one anti-aliased fill Paint and gives the same instance, with the
 * ChartSettings, to every renderer, so a paint setting changed by one renderer carries over to the
 * next one drawn. setViewport stores an origin and scale that each draw method forwards, so it
 * should be called before drawing; until then all three are zero. The order in which callers
 * invoke the draw methods is the order in which the layers are painted.
 */
package chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import model.ChartSettings;
import renderer.AreaRenderer;
import renderer.BackgroundRenderer;
import renderer.BarRenderer;
import renderer.GridRenderer;
import renderer.LabelRenderer;
import renderer.LegendRenderer;
import renderer.OverlayRenderer;
import renderer.PointRenderer;
import renderer.TitleRenderer;
import renderer.TooltipRenderer;
import value.ChartValue;

/**
 * Holds the renderers and draws each chart element with a shared paint.
 */

public class ChartRenderer {

    private PointRenderer pointRenderer;
    private BarRenderer barRenderer;

    private BackgroundRenderer backgroundRenderer;
    private GridRenderer gridRenderer;
    private OverlayRenderer overlayRenderer;
    private LabelRenderer labelRenderer;

    private TitleRenderer titleRenderer;
    private AreaRenderer areaRenderer;
    private LegendRenderer legendRenderer;
    private TooltipRenderer tooltipRenderer;

    /**
     * Viewport state read by every draw method; the label, legend, area and title renderers
     * receive only originY and scale.
     */
    private int originX;
    private int originY;
    private int scale;

    public ChartRenderer(@NonNull ChartSettings context) {

        // Only FILL style and anti-aliasing are set here; every other paint setting starts at the
        // Paint defaults unless a renderer changes it.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        backgroundRenderer = new BackgroundRenderer(paint, context);
        gridRenderer = new GridRenderer(paint, context);

        pointRenderer = new PointRenderer(paint, context);

        titleRenderer = new TitleRenderer(paint, context);
        areaRenderer = new AreaRenderer(paint, context);
        barRenderer = new BarRenderer(paint, context);
        legendRenderer = new LegendRenderer(paint, context);

        labelRenderer = new LabelRenderer(paint, context);
        tooltipRenderer = new TooltipRenderer(paint, context);

        overlayRenderer = new OverlayRenderer(paint, context);


    }

    public void drawBackground(@NonNull  Canvas canvas, boolean isGrid) {
        if (gridRenderer != null) backgroundRenderer.draw(canvas, originX, isGrid, originY, scale);
    }

    /**
     * Like the other draw methods, this forwards the target and the current viewport to one
     * renderer without changing either.
     */
    public void drawGrid(@NonNull  Canvas canvas, @NonNull ChartValue target) {
        if (gridRenderer != null) gridRenderer.draw(canvas, target, originX, originY, scale);
    }

    public void drawLabels(@NonNull  Canvas canvas, @NonNull ChartValue target) {
        if (labelRenderer != null) labelRenderer.draw(canvas, target, originY, scale);
    }

    public void drawBars(@NonNull  Canvas canvas, @NonNull ChartValue target) {
        if (barRenderer != null) barRenderer.draw(canvas, target, originX, originY, scale);
    }

    public void drawPoints(@NonNull  Canvas canvas, @NonNull ChartValue target) {
        if (pointRenderer != null) pointRenderer.draw(canvas, target, originX, originY, scale);
    }

    public void drawOverlay(@NonNull  Canvas canvas, @NonNull ChartValue target) {
        if (overlayRenderer != null) overlayRenderer.draw(canvas, target, originX, originY, scale);
    }

    public void drawLegend(@NonNull  Canvas canvas, @NonNull ChartValue target) {
        if (legendRenderer != null) legendRenderer.draw(canvas, target, originY, scale);
    }

    public void drawTooltip(@NonNull  Canvas canvas, @NonNull ChartValue target) {
        if (tooltipRenderer != null) tooltipRenderer.draw(canvas, target, originX, originY, scale);
    }

    public void drawArea(@NonNull  Canvas canvas, @NonNull ChartValue target) {
        if (areaRenderer != null) areaRenderer.draw(canvas, target, originY, scale);
    }

    public void drawTitle(@NonNull  Canvas canvas, @NonNull ChartValue target) {
        if (titleRenderer != null) titleRenderer.draw(canvas, target, originY, scale);
    }

    /**
     * Only stores the values for later draw calls; nothing is redrawn here, so the canvas has to
     * be drawn again to show the new origin or scale.
     */
    public void setViewport(int originX, int originY, int scale) {
        this.originX = originX;
        this.originY = originY;
        this.scale = scale;
    }

}
