package wrapper;

/**
 * A decoded image that is either a still bitmap or an animated image.
 */
public class ImageWrapper {
}
