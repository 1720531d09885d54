package app.cache;

/**
 * A disk cache configuration, usable wherever a DiskCacheFactory is asked for.
 */
public interface DiskCache extends DiskCacheFactory {
}
