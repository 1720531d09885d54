package cache;

/**
 * Source of the cache the engine loads through.
 */
public interface CacheFactory {
}
