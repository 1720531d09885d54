/*
 * Assembles the parts an ImageManager needs, creating a default in build() for every field that is
 * still null. The order in build() matters: both executors and the caches must exist before the
 * Engine is made from them, and one CacheSizeCalculator sizes both the bitmap pool and the LRU
 * cache. The diskCache built here is the same object handed to both the Engine and the
 * ImageManager.
 */
package app.imageload;

import android.content.Context;

import app.cache.CacheSizeCalculator;
import app.cache.DiskCacheFactory;
import app.cache.ImageDiskCacheConfig;
import app.cache.Trimmable;
import app.cache.TrimmableLruCache;
import app.image.DecodeFormat;
import engine.Engine;
import executor.PoolExecutor;
import pool.ApiService;
import pool.BoundedPool;

import java.util.concurrent.ExecutorService;

public class ImageManagerBuilder {
    private final Context appContext;
    private ApiService bitmapPool;
    private Engine engine;

    private DiskCacheFactory memoryCache;
    private ExecutorService diskExecutor;
    private ExecutorService sourceExecutor;
    private Trimmable diskCache;
    private DecodeFormat options;

    public ImageManagerBuilder(Context context) {
        // Keeps only the application context, so the builder never retains an Activity.
        this.appContext = context.getApplicationContext();
    }

    ImageManager build() {
        if (sourceExecutor == null) {
            // One source thread per core, for example 8 on an eight-core device; Math.max keeps
            // the count at 1 or more.
            final int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            sourceExecutor = new PoolExecutor(cores);
        }

        if (diskExecutor == null) {
            // Built with a count of 1, where the source executor uses the core count.
            diskExecutor = new PoolExecutor(1);
        }


        final CacheSizeCalculator sizeCalculator = new CacheSizeCalculator(appContext);

        if (bitmapPool == null) {
            int bitmapPoolSize = sizeCalculator.getBitmapPoolSize();
            bitmapPool = new BoundedPool(bitmapPoolSize);
        }

        if (diskCache == null) {
            // This LRU is sized by getMemoryCacheSize, and is also the cache that ImageManager
            // later clears and trims.
            diskCache = new TrimmableLruCache(sizeCalculator.getMemoryCacheSize());
        }

        if (memoryCache == null) {
            memoryCache = new ImageDiskCacheConfig(appContext);
        }

        if (engine == null) {
            // Receives the caches and executors set above, so this step has to come after them.
            engine = new Engine(diskCache, memoryCache, diskExecutor, sourceExecutor);
        }

        if (options == null) {
            options = DecodeFormat.DEFAULT;
        }

        return new ImageManager(engine, diskCache, bitmapPool, appContext, options);
    }
}
