/*
 * Holds values in an LRU cache keyed by a model together with a width and a height. Its eviction
 * hook releases the evicted key, which offers it to a shared static pool.
 */
package model;

import app.util.LruCache;
import app.util.QueuePool;

import java.util.Queue;

public class ModelCache<A, B> {
  private final LruCache<ModelCacheKey<A>, B> cache;

  public ModelCache(int size) {
    this.cache = new LruCache<ModelCacheKey<A>, B>(size) {
      @Override
      protected void onItemEvicted(ModelCacheKey<A> key, B item) {
        key.release();
      }
    };
  }
  /**
   * equals and hashCode use width, height and model together; for width 100 and height 50 the hash
   * starts at 31 * 100 + 50 = 3150 before the model hash is mixed in.
   */
  static final class ModelCacheKey<A> {
    private static final Queue<ModelCacheKey<?>> KEY_POOL = QueuePool.createQueue(0);
    private int width;
    private int height;
    private A model;

    public void release() {
      KEY_POOL.offer(this);
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof ModelCacheKey) {
        ModelCacheKey<?> other = (ModelCacheKey<?>) o;
        return height == other.height && width == other.width && model.equals(other.model);
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = width;
      result = 31 * result + height;
      result = 31 * result + model.hashCode();
      return result;
    }
    private ModelCacheKey() {
    }

  }

}
