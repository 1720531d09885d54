package cache;

import app.image.Provider;

/**
 * A provider with nothing to provide, for loaders that have no cache decoder.
 */
public final class EmptyProvider<T> implements Provider<T> {
    private static final EmptyProvider<?> EMPTY = new EmptyProvider<>();

    @SuppressWarnings("unchecked")
    public static <T> Provider<T> get() {
        return (Provider<T>) EMPTY;
    }
}
