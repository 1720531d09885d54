package app.cache;

/**
 * Supplies the engine's disk cache.
 */
public interface DiskCacheFactory extends cache.CacheFactory {
}
