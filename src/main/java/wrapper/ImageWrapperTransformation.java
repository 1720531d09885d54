package wrapper;

import bitmap.PooledBitmapTransform;
import pool.ApiService;

/**
 * Applies a bitmap transform to the still bitmap of a wrapped image.
 */
public class ImageWrapperTransformation {
    private final ApiService bitmapPool;
    private final PooledBitmapTransform bitmapTransform;

    public ImageWrapperTransformation(ApiService bitmapPool, PooledBitmapTransform bitmapTransform) {
        this.bitmapPool = bitmapPool;
        this.bitmapTransform = bitmapTransform;
    }
}
