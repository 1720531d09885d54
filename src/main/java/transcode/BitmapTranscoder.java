package transcode;

import android.content.res.Resources;

import pool.ApiService;

/**
 * Turns decoded bitmaps into drawables for the given resources.
 */
public class BitmapTranscoder {
    private final Resources resources;
    private final ApiService bitmapPool;

    public BitmapTranscoder(Resources resources, ApiService bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }
}
