/*
 * Holds maps of active and cached resources, a memory cache, executor pools and a recycler, and
 * recycles items that a Trimmable reports as trimmed. The constructor wires these together and
 * then registers the Engine as the Trimmable's trim listener. When an item is trimmed,
 * onItemTrimmed hands it to the ResourceRecycler on the main thread. The package-private
 * constructor lets callers inject maps, cache, pools and recycler; any left null gets a fresh
 * default, while the decode job factory is always built from the CacheFactory.
 */
package engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import cache.CacheFactory;
import app.cache.Trimmable;
import app.image.CacheKey;
import util.Util;

public class Engine implements ResourceListener, Trimmable.TrimListener {
    private final Map<CacheKey, WeakReference<Object>> activeResources;
    private final MemoryCache memoryCache;
    private final DecodeJobFactory decodeJobFactory;
    private final ResourceRecycler recycler;
    private final Map<CacheKey, Object> cachedResources;
    private final ExecutorPools executorPools;
    private final Trimmable resourceManager;

    public Engine(Trimmable resourceManager, CacheFactory loadFactory,
                  ExecutorService sourceExecutor, ExecutorService diskExecutor) {
        // Passes null for every injectable collaborator, so all of them are created as defaults.
        this(resourceManager, loadFactory, sourceExecutor, diskExecutor, null, null, null, null, null);
    }

    Engine(Trimmable resourceManager, CacheFactory loadFactory, ExecutorService sourceExecutor,
           ExecutorService diskExecutor, Map<CacheKey, Object> cachedResources, MemoryCache memoryCache,
           Map<CacheKey, WeakReference<Object>> activeResources, ExecutorPools executorPools, ResourceRecycler recycler) {
        this.resourceManager = resourceManager;

        //generate job factory
        this.decodeJobFactory = new DecodeJobFactory(loadFactory);

        this.activeResources = activeResources == null ? new HashMap<>() : activeResources;

        this.memoryCache = memoryCache == null ? new MemoryCache() : memoryCache;

        this.cachedResources = cachedResources == null ? new HashMap<>() : cachedResources;

        //generate executor pool
        this.executorPools = executorPools == null ? new ExecutorPools(sourceExecutor, diskExecutor, this) : executorPools;

        this.recycler = recycler == null ? new ResourceRecycler() : recycler;

        // Runs after all fields are assigned, so a trim callback arriving from here on finds the
        // recycler ready; a null resourceManager throws NullPointerException at this call.
        resourceManager.setTrimListener(this);
    }

    @Override
    public void onItemTrimmed(Resource<?> resource) {
        // Trims are checked to be on the main thread; ResourceRecycler posts any recycle that
        // starts while another is running to the main looper instead of recursing.
        Util.assertMainThread();
        recycler.recycle(resource);
    }

    /**
     * Holds the source and disk executors with a listener, which in the default setup is the
     * Engine itself.
     */
    static class ExecutorPools {
        private final ExecutorService sourceExecutor;
        private final ExecutorService diskExecutor;
        private final ResourceListener listener;

        public ExecutorPools(ExecutorService sourceExecutor, ExecutorService diskExecutor, ResourceListener listener) {
            this.sourceExecutor = sourceExecutor;
            this.diskExecutor = diskExecutor;
            this.listener = listener;
        }
    }

    private static class DecodeJobFactory {
        private final CacheFactory loadFactory;

        public DecodeJobFactory(CacheFactory loadFactory) {
            this.loadFactory = loadFactory;
        }
    }
}
