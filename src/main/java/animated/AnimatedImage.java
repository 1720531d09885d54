package animated;

/**
 * A decoded animated image.
 */
public class AnimatedImage {
}
