package app.image;

/**
 * Provides values of type T.
 */
public interface BaseProvider<T> {
}
