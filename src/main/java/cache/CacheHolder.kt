/*
 * Opens the disk LRU cache in the app's files directory and hands it to CacheManager's static
 * fields, along with a CacheManager singleton that is created only once under a class lock.
 */
package cache

import com.caldeto.tc2.core.utils.AppContextHolder
import java.io.IOException
import com.bumptech.glide.disklrucache.DiskLruCache

class CacheHolder {
    val diskCache : DiskLruCache?
    val cacheManager : CacheManager?
    init {
        diskCache = try {
            // Each entry holds one value, and the cache is capped at 500 MiB (500 * 1024 * 1024
            // bytes); on IOException both diskCache and CacheManager.diskCache become null.
            DiskLruCache.open(AppContextHolder.INSTANCE.context.filesDir, 66202 , 1, 500 * 1024 * 1024.toLong())
        }
        catch (e: IOException) {
            e.localizedMessage
            null
        }
        CacheManager.diskCache = diskCache
        if (CacheManager.instance == null) {
            synchronized(CacheManager::class.java) {
                if (CacheManager.instance == null) {
                    CacheManager.instance = CacheManager()
                }
            }
        }
        cacheManager = CacheManager.instance
    }
}
