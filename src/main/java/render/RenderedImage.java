package render;

/**
 * An image ready to be drawn in a view.
 */
public class RenderedImage {
}
