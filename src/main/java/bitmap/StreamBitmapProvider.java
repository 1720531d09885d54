package bitmap;

import app.image.DecodeFormat;
import pool.ApiService;

/**
 * Decodes bitmaps from input streams, reusing pooled bitmaps.
 */
public class StreamBitmapProvider {
    private final ApiService bitmapPool;
    private final DecodeFormat decodeFormat;

    public StreamBitmapProvider(ApiService bitmapPool, DecodeFormat decodeFormat) {
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
