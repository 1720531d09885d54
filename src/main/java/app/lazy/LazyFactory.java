package app.lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Makes Kotlin lazy values, synchronized on first access.
 */
public final class LazyFactory {

    private LazyFactory() {
    }

    public static <T> Lazy<T> create(Function0<T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
