package app.cache;

import android.content.Context;

/**
 * Disk cache configuration with a default directory name and a default size of 250 MB.
 *
 */

public final class ImageDiskCacheConfig extends DiskCacheConfig {

    public ImageDiskCacheConfig(Context context) {
        // 262144000 bytes is 250 × 1024 × 1024, the 250 MB default.
        this(context, "image_manager_disk_cache", 262144000);
    }

    public ImageDiskCacheConfig(Context context, String directoryName, int maxSizeBytes) {
        super(new DiskCacheFactory() {
        }, maxSizeBytes);
    }
}
