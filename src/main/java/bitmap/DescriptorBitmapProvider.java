/*
 * Keeps the bitmap pool and decode format it is built with, in final fields set once;
 * CombinedBitmapProvider holds one beside its stream provider.
 */
package bitmap;

import app.image.DecodeFormat;
import pool.ApiService;

/**
 * Decodes bitmaps from file descriptors, reusing pooled bitmaps.
 */
public class DescriptorBitmapProvider {
    private final ApiService bitmapPool;
    private final DecodeFormat decodeFormat;

    public DescriptorBitmapProvider(ApiService bitmapPool, DecodeFormat decodeFormat) {
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
