package request;

/**
 * Where a loaded image goes.
 */
public interface Target {
}
