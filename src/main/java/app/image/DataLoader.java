package app.image;

/**
 * Loads data of type T; it also serves as the encoder of that data.
 */
public interface DataLoader<T> extends SourceEncoder<T> {
}
