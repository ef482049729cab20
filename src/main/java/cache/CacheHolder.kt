package cache

import com.caldeto.tc2.core.utils.AppContextHolder
import java.io.IOException
import yh.a_2

class CacheHolder {
    val diskCache : a_2?
    val cacheManager : CacheManager?
    init {
        diskCache = try {
            // 500 * 1024 * 1024 is 524,288,000 bytes. If opening fails, diskCache stays null and
            // every cache lookup returns null.
            a_2.i(AppContextHolder.mSharedInstance.appContext.filesDir, 66202 , 500 * 1024 * 1024.toLong())
        }
        catch (e: IOException) {
            e.localizedMessage
            null
        }
        // This runs on every construction, so the latest holder's disk cache replaces the shared
        // one even after CacheManager exists.
        CacheManager.diskCache = diskCache
        if (CacheManager.instance == null) {
            synchronized(CacheManager::class.java) {
                // Checked again inside the lock so that concurrent holders create only one
                // CacheManager.
                if (CacheManager.instance == null) {
                    CacheManager.instance = CacheManager()
                }
            }
        }
        cacheManager = CacheManager.instance
    }
}
