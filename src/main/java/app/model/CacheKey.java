package app.model;

/**
 * Key of the entries a cache store holds.
 */
public class CacheKey {
}
