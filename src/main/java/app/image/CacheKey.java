package app.image;

/**
 * Key of a cached image resource.
 */
public interface CacheKey {
}
