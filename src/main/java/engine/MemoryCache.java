package engine;

/**
 * The engine's store of resources in memory.
 */
public class MemoryCache {
}
