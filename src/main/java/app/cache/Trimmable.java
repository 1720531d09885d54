package app.cache;

import engine.Resource;

/**
 * Interface for elements that can be trimmed.
 *
 */
public interface Trimmable {

    /**
     * Trim as needed.
     *
     * @param level trim level
     */
    void trimToLevel(int level);

    /**
     * Clears all elements.
     */
    void clear();

    /**
     * Sets trim listener.
     *
     * @param trimListener listener notified of removed items
     */
    void setTrimListener(TrimListener trimListener);

    /**
     * TrimmableLruCache calls this from its removal hook, passing the removed value.
     */
    interface TrimListener {

        /**
         * Called when one of the items is removed from the cache.
         *
         * @param item item that was removed
         */
        void onItemTrimmed(Resource<?> item);
    }
}
