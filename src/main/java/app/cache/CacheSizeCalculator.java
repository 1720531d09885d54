package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes the memory cache and the bitmap pool from the screen size, within 40% of the app's memory
 * class: the cache holds two screens of ARGB_8888 pixels, the pool four.
 */
public class CacheSizeCalculator {
    private final int memoryCacheSize;
    private final int bitmapPoolSize;

    public CacheSizeCalculator(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int maxSize = Math.round(activityManager.getMemoryClass() * 1024 * 1024 * 0.4f);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenSize = metrics.widthPixels * metrics.heightPixels * 4;
        int cacheSize = screenSize * 2;
        int poolSize = screenSize * 4;
        if (cacheSize + poolSize > maxSize) {
            // Too big for the app's memory: split the allowance in the same 2:4 proportion.
            cacheSize = maxSize / 6 * 2;
            poolSize = maxSize / 6 * 4;
        }
        memoryCacheSize = cacheSize;
        bitmapPoolSize = poolSize;
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public int getBitmapPoolSize() {
        return bitmapPoolSize;
    }
}
