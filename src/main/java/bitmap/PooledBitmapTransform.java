package bitmap;

import pool.ApiService;

/**
 * Transforms bitmaps to fit their target, taking new bitmaps from the pool.
 */
public class PooledBitmapTransform {
    protected final ApiService bitmapPool;

    public PooledBitmapTransform(ApiService bitmapPool) {
        this.bitmapPool = bitmapPool;
    }
}
