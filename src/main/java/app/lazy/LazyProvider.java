package app.lazy;

import functions.Initializer;
import kotlin.Lazy;

public final class LazyProvider extends BaseLazyProvider {

    /**
     * Delegates to LazyFactory; this class adds no state or behaviour of its own.
     */
    public static Lazy createLazy(final Initializer initializer) {
        return LazyFactory.create(initializer);
    }
}
