/*
 * Declares a closeable, worker-thread store of cache entries grouped by CacheKey, with operations
 * to count, test and list keys, fetch entries (possibly null), delete entries, and read or record
 * per-key last-access milliseconds.
 */
package app.cache2;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;

import app.model.CacheKey;

@WorkerThread
public interface CacheStore extends Closeable {

    int size();

    boolean contains(CacheKey key);

    Iterable<CacheKey> getKeys();

    Iterable<CacheEntry> getEntries(CacheKey key);

    @Nullable
    CacheEntry getEntry(
            CacheKey key,
            app.model.CacheHeader header);

    void delete(Iterable<CacheEntry> entries);

    void deleteAll(Iterable<CacheEntry> entries);

    long getLastAccess(CacheKey key);

    void setLastAccess(
            CacheKey key, long lastAccessTimeMillis);
}
