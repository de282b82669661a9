package ad.mobile;

/**
 * No-op cache implementation.
 * All operations are no-ops — readCache returns null, writeCache/release do nothing.
 */
public final class NoOpConfigCache implements ConfigCache {
    @Override public CacheEntry readCache(String key) { return null; }
    @Override public void writeCache(String key, CacheEntry data) { }
    @Override public void release() { }
}
