package app.model;

/**
 * Header that picks one of the entries stored under a cache key.
 */
public class CacheHeader {
}
