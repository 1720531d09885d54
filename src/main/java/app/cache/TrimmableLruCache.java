/*
 * Keeps resources in an LRU cache keyed by CacheKey, weighing each by its reported size, and
 * shrinks it at memory-pressure levels; removed entries are passed to an optional trim listener.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import engine.Resource;
import app.image.CacheKey;
import lru.BaseLruCache;

/**
 * Memory cache that evicts resources in LRU order and can be trimmed.
 *
 */
public class TrimmableLruCache extends BaseLruCache<CacheKey, Resource<?>> implements Trimmable {

    public TrimmableLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void trimToLevel(int level) {
        // Moderate or higher empties the cache; background up to moderate halves the budget, e.g.
        // a max size of 100 trims to 50; lower levels keep everything.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clear();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    protected int sizeOf(Resource<?> value) {
        return value.getSize();
    }

    @Override
    protected void entryRemoved(CacheKey key, Resource<?> oldValue) {
        if (trimListener != null) {
            trimListener.onItemTrimmed(oldValue);
        }
    }

    @Override
    public void setTrimListener(TrimListener trimListener) {
        this.trimListener = trimListener;
    }

    private TrimListener trimListener;
}
