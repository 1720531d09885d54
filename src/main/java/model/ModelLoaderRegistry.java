/*
 * Keeps factories in a map from model class to data class, changed through the synchronized
 * register method. Registering empties the cached loaders and reports which factory it displaced.
 */
package model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ModelLoaderRegistry {
  @SuppressWarnings("rawtypes")
  private static final ModelLoader<Object, Object> NULL_MODEL_LOADER = new ModelLoader<Object, Object>() {
    @Override
    public String toString() {
      return "NULL_MODEL_LOADER";
    }
  };
  @SuppressWarnings("rawtypes")
  private final Map<Class, Map<Class, Releasable>> modelLoaders = new HashMap<>();

  /**
   * Emptied on every register, so cached lookups never outlive a change to the factories.
   */
  private final Map<Class, Map<Class, ModelLoader<?, ?>>> cachedLoaders = new HashMap<>();
  private final Context appContext;

  public ModelLoaderRegistry(Context context) {
    // Only the application context is kept, which outlives any activity context passed in.
    appContext = context.getApplicationContext();
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Model, Data> Releasable<Model, Data> register(Class<Model> modelClass,
                                                             Class<Data> dataClass, Releasable<Model, Data> factory) {
    // Invalidate the cache so later lookups pick up the new entry.
    cachedLoaders.clear();
    // put returns the factory previously mapped for this model and data pair, or null if there was
    // none.
    Releasable previous = getOrCreateFactories(modelClass).put(dataClass, factory);
    if (previous != null) {
      // A replaced factory that is still registered elsewhere is not handed back.
      for (Map<Class, Releasable> factories : modelLoaders.values()) {
        if (factories.containsValue(previous)) {
          return null;
        }
      }
    }
    return previous;
  }

  @SuppressWarnings("rawtypes")
  private Map<Class, Releasable> getOrCreateFactories(Class<?> modelClass) {
    Map<Class, Releasable> result = modelLoaders.get(modelClass);
    if (result == null) {
      result = new HashMap<>();
      modelLoaders.put(modelClass, result);
    }
    return result;
  }
}
