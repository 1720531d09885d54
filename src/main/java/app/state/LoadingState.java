package app.state;

/**
 * Whether a screen is loading.
 */
public class LoadingState {
}
