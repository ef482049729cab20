package app.image.cache;

import com.bumptech.glide.load.engine.cache.DiskCache.Writer;
import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * Interface for on disk cache.
 */
public interface DiskCache {

    /**
     * Factory for {@link DiskCache} instances.
     */
    public interface Factory {

    }

    /**
     * Stores data supplied by the writer under the key.
     *
     * @param loadKey Unique key for the data
     * @param writer The Writer which supplies the data
     */
    void put(Key loadKey, Writer writer);

    /**
     * Get the file from cache with the key.
     *
     * @param loadKey The id is used to lookup the file in disk cache.
     */
    File getFile(Key loadKey);

}
