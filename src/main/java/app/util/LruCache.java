package app.util;

import lru.BaseLruCache;

/**
 * LRU cache that reports each evicted entry through onItemEvicted.
 */
public class LruCache<K, V> extends BaseLruCache<K, V> {

    public LruCache(int size) {
        super(size);
    }

    @Override
    protected void entryRemoved(K key, V value) {
        onItemEvicted(key, value);
    }

    protected void onItemEvicted(K key, V item) {
    }
}
