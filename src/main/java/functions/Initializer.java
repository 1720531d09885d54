package functions;

import kotlin.jvm.functions.Function0;

/**
 * Computes a lazy value on first use.
 */
public interface Initializer<T> extends Function0<T> {
}
