package app.image.cache;

/**
 * Marker interface for caches that report evicted items.
 */
public interface EvictionAware {

    /**
     * Receives items evicted from a cache.
     */
    public interface EvictionListener {

    }

}
