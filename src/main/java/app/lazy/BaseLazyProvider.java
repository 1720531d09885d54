package app.lazy;

/**
 * Base of the lazy value providers.
 */
public abstract class BaseLazyProvider {
}
