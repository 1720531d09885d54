/*
 * Holds the three collaborators it is built with, a CombinedBitmapProvider, an
 * AnimatedImageProvider and an ApiService kept as bitmapPool, in final fields that are set once
 * and never reassigned.
 */
package wrapper;

import animated.AnimatedImageProvider;
import bitmap.CombinedBitmapProvider;
import pool.ApiService;

/**
 * Decodes wrapped images: animated where the data is animated, else still bitmaps.
 */
public class ImageWrapperProvider {
    private final CombinedBitmapProvider bitmapProvider;
    private final AnimatedImageProvider animatedProvider;
    private final ApiService bitmapPool;

    public ImageWrapperProvider(CombinedBitmapProvider bitmapProvider, AnimatedImageProvider animatedProvider,
                                ApiService bitmapPool) {
        this.bitmapProvider = bitmapProvider;
        this.animatedProvider = animatedProvider;
        this.bitmapPool = bitmapPool;
    }
}
