package app.image;

/**
 * Writes source data of type T to the disk cache.
 */
public interface SourceEncoder<T> {
}
