package app.lazy;

import functions.Initializer;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Makes Kotlin lazy values, synchronized on first access.
 */
public final class LazyFactory {

    private LazyFactory() {
    }

    public static <T> Lazy<T> create(Initializer<T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
