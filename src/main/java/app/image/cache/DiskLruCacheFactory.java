package app.image.cache;

/**
 * {@link DiskCache.Factory} holding a cache directory provider and a maximum size.
 */
public class DiskLruCacheFactory implements DiskCache.Factory {

    /**
     * Typed as CacheDirectory, but the constructor accepts only an AppCacheDirectory.
     */
    public final CacheDirectory directoryProvider;

    public final long maxSize;


    /**
     * @param directoryProvider Provider of the cache directory.
     * @param maxSize Max size of the cache.
     */
    public DiskLruCacheFactory(final AppCacheDirectory directoryProvider, final long maxSize) {
        // maxSize is stored as given, with no check for zero or negative values.
        this.maxSize = maxSize;
        this.directoryProvider = directoryProvider;
    }

    public interface CacheDirectory {

    }

}
