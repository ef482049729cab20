/*
 * Reads JSON snapshots from the shared disk cache, keyed by the MD5 hex of the caller's key, and
 * parses them with Gson into UnicornSnapshotDataModel. CacheHolder must set diskCache first; until
 * then every lookup returns null.
 */
package cache

import app.models.UnicornSnapshotDataModel
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import com.bumptech.glide.disklrucache.DiskLruCache
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class CacheManager {
    fun loadFromCache(key: String): Any? {
        val json: String?
        synchronized(this@CacheManager) {
            json = try {
                // A null diskCache, a missing entry or an IOException all leave json null, and so
                // the result is null.
                val snapshot = diskCache?.get(md5(key))
                snapshot?.getString(0)
            } catch (e: IOException) {
                e.localizedMessage
                null
            }
        }
        var data: Any? = null
        if (json != null) {
            try {
                // Malformed JSON is swallowed and also returns null, so callers cannot tell a
                // cache miss from a bad entry.
                data = Gson().fromJson(json, UnicornSnapshotDataModel::class.java)
            } catch (e: JsonSyntaxException) {
                e.message
            }
        }
        return data
    }

    companion object {
        @JvmField
        var instance: CacheManager? = null
        @JvmField
        var diskCache: DiskLruCache? = null

        @JvmStatic
        fun md5(s: String): String? {
            var hashtext: String? = null
            try {
                val m = MessageDigest.getInstance("MD5")
                val messageDigest = m.digest(s.toByteArray(Charsets.UTF_8))
                val no = BigInteger(1, messageDigest)
                hashtext = no.toString(16)
                // BigInteger drops leading zero digits: a digest starting 0x00 0x0f prints 29 hex
                // characters, so three zeros are added back to reach 32.
                while (hashtext!!.length < 32) {
                    hashtext = "0$hashtext"
                }
            } catch (e: NoSuchAlgorithmException) {
                e.localizedMessage
            }
            return hashtext
        }
    }
}
