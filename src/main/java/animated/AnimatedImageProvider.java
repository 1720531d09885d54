/*
 * Keeps the application context and the given ApiService pool for decoding; storing the
 * application context avoids holding on to an activity.
 */
package animated;

import android.content.Context;

import pool.ApiService;

/**
 * Decodes animated images from input streams.
 */
public class AnimatedImageProvider {
    private final Context context;
    private final ApiService bitmapPool;

    public AnimatedImageProvider(Context context, ApiService bitmapPool) {
        this.context = context.getApplicationContext();
        this.bitmapPool = bitmapPool;
    }
}
