package app.cache2;

/**
 * One entry of a cache store.
 */
public class CacheEntry {
}
