package app.image.cache;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;

/**
 * LRU cache of {@link Resource}s that passes evicted resources on for recycling.
 */
public final class ResourceCache extends LruCache<Key,Resource> implements EvictionAware {

    public MemoryCache.ResourceRemovedListener listener;

    /**
     * Constructor for ResourceCache.
     *
     * @param size The maximum size of the cache, the units must match the
     *             units used in {@link #getSize(Resource)}.
     */
    public ResourceCache(final long size) {
        super(size);
    }

    @Override
    public final int getSize(Resource item) {
        // A null entry counts as size 1, so it still takes up capacity.
        return item == null ? 1 : item.getSize();
    }

    @Override
    public final void onItemEvicted(Key cacheKey, Resource eviced) {
        // Evicted resources are recycled only when a listener is set. The listener must be a
        // ResourceEngine or the cast throws.
        if (listener != null && eviced != null) {
            listener.onResourceRemoved(eviced);
        }
    }
}
