package processing;

/**
 * How to blur a view: the blur radius, the downsampling factor and the view's size in pixels.
 */
public class BlurOptions {
    public int radius = 25;
    public int sampling = 1;
    public int width;
    public int height;
}
