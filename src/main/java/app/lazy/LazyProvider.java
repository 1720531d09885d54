/*
 * Wraps an initializer function in a Kotlin Lazy built by LazyFactory.
 */
package app.lazy;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LazyProvider extends BaseLazyProvider {

    public static Lazy createLazy(final Function0 initializer) {
        return LazyFactory.create(initializer);
    }
}
