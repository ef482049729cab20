package app.image.cache;

import android.content.Context;

/**
 * Cache directory provider named "image_manager_disk_cache".
 */
public final class AppCacheDirectory implements DiskLruCacheFactory.CacheDirectory {
    public final Context context;
    public final String cacheDirectoryName;

    /**
     * @param context Context of the application
     */
    public AppCacheDirectory(final Context context) {

        this.context = context;
        // Name is fixed, so every instance uses the same directory name whatever context it gets.
        this.cacheDirectoryName = "image_manager_disk_cache";
    }

}
