package bitmap;

/**
 * A drawable made from a decoded bitmap.
 */
public class LazyFactory {
}
