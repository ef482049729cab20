package cache

import app.models.UnicornSnapshotDataModel
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import no.j_2
import no.u_2
import yh.a_2

class CacheManager {
    /**
     * Entries are looked up by the MD5 hex of the key. A read error, a missing entry or a parse
     * failure all return null.
     */
    fun loadFromCache(key: String): Any? {
        val json: String?
        synchronized(this@CacheManager) {
            // The read holds this instance's lock, so concurrent loads on the shared instance do
            // not overlap.
            json = try {
                val snapshot = diskCache?.f(md5(key))
                snapshot?.a()
            } catch (e: IOException) {
                e.localizedMessage
                null
            }
        }
        var data: Any? = null
        if (json != null) {
            try {
                data = j_2().b(UnicornSnapshotDataModel::class.java, json)
            } catch (e: u_2) {
                e.message
            }
        }
        return data
    }

    companion object {
        @JvmField
        var instance: CacheManager? = null
        @JvmField
        var diskCache: a_2? = null

        @JvmStatic
        fun md5(s: String): String? {
            var hashtext: String? = null
            try {
                val m = MessageDigest.getInstance("MD5")
                // BigInteger drops leading zero bytes. For example, a digest whose first byte is
                // 0x0f gives 31 hex digits, and the loop pads it to 32.
                val messageDigest = m.digest(s.toByteArray(zu.a_2.a))
                val no = BigInteger(1, messageDigest)
                hashtext = no.toString(16)
                while (hashtext!!.length < 32) {
                    hashtext = "0$hashtext"
                }
            } catch (e: NoSuchAlgorithmException) {
                e.localizedMessage
            }
            // This is null only when MD5 is unavailable.
            return hashtext
        }
    }
}
