/*
 * Holds entries in access order and evicts from the least recently used end until their summed
 * size is at most a target. Subclasses give each value's size through sizeOf and hear of each
 * removal through entryRemoved.
 */
package lru;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Size-bounded cache that drops its least recently used entries first.
 */
public class BaseLruCache<K, V> {
    /**
     * The true flag orders by access, so iteration starts at the least recently used entry.
     */
    private final LinkedHashMap<K, V> cache = new LinkedHashMap<>(100, 0.75f, true);
    private final int maxSize;
    private int currentSize;

    public BaseLruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    protected int sizeOf(V value) {
        return 1;
    }

    protected void entryRemoved(K key, V value) {
    }

    public void clear() {
        trimToSize(0);
    }

    public synchronized void trimToSize(int size) {
        Iterator<Map.Entry<K, V>> iterator = cache.entrySet().iterator();
        // clear passes 0, so with the default size of 1 every entry is removed, oldest access
        // first.
        while (currentSize > size && iterator.hasNext()) {
            Map.Entry<K, V> last = iterator.next();
            iterator.remove();
            currentSize -= sizeOf(last.getValue());
            entryRemoved(last.getKey(), last.getValue());
        }
    }
}
