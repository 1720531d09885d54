/*
 * Bundles a Trimmable repository, an ApiService and a DecodeFormat mapper with a Handler bound to
 * the main looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import app.api.ApiService;
import app.cache.Trimmable;
import app.image.DecodeFormat;

public final class MainThreadExecutor {
    private final Trimmable repository;
    private final ApiService apiService;
    private final DecodeFormat mapper;
    /**
     * Built from Looper.getMainLooper(), so work posted to it runs on the UI thread whichever
     * thread built this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor(Trimmable repository, ApiService apiService, DecodeFormat mapper) {
        this.repository = repository;
        this.apiService = apiService;
        this.mapper = mapper;
    }
}
