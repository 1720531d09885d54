/*
 * Holds a ModelCache keyed and valued by UrlKey, created with size 500 in the constructor; release
 * leaves that cache untouched.
 */
package app.loader;

import model.ModelCache;
import model.Releasable;
import model.UrlKey;

import java.io.InputStream;

public class CachedModelLoaderFactory implements Releasable<UrlKey, InputStream> {
    private final ModelCache<UrlKey, UrlKey> cache;

    public CachedModelLoaderFactory() {
        int modelCacheSize = 500;
        this.cache = new ModelCache<>(modelCacheSize);
    }

    @Override
    public void release() {
    }
}
