package bitmap;

import pool.ApiService;

/**
 * The pooled bitmap transform the image loader applies to drawables.
 */
public class ActivityNewTastingPostBinding extends PooledBitmapTransform {

    public ActivityNewTastingPostBinding(ApiService bitmapPool) {
        super(bitmapPool);
    }
}
