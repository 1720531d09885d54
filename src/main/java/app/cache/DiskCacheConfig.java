package app.cache;

/**
 * Disk cache configuration holding a factory and a maximum size.
 *
 */

public class DiskCacheConfig implements DiskCache {
    private final int size;
    private final DiskCacheFactory factory;

    /**
     * size is a maximum in bytes, as ImageDiskCacheConfig passes it; neither argument is checked.
     */
    public DiskCacheConfig(DiskCacheFactory factory, int size) {
        this.size = size;
        this.factory = factory;
    }

    public interface DiskCacheFactory {

    }
}
