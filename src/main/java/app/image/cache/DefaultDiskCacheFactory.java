package app.image.cache;

import android.content.Context;

/**
 * Disk cache factory using an {@link AppCacheDirectory}.
 */
public final class DefaultDiskCacheFactory extends DiskLruCacheFactory {

    /**
     * Constructor.
     *
     * @param context The application context.
     * @param diskCacheSize The maximum size of the disk cache.
     */
    public DefaultDiskCacheFactory(Context context, long diskCacheSize) {
        // diskCacheSize passes through unchanged as maxSize.
        super(new AppCacheDirectory(context), diskCacheSize);
    }
}
