/*
 * Resolves a host name on the IO dispatcher and probes whether it is reachable, returning false on
 * any exception.
 */
package app.camera2

import kotlinx.coroutines.Dispatchers
import java.net.InetAddress
import kotlinx.coroutines.withContext

class PingDomainCoroutine(private val domain: String) {

    suspend fun execute() : Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val address = InetAddress.getByName(domain)
                // The timeout is in milliseconds. A host that resolves but never answers yields
                // false after the wait instead of throwing.
                address.isReachable(1000 * 3) // 3 sec
            } catch (e: Exception) {
                CamerasManager.instance.logTrace { e.localizedMessage }
                false
            }
        }
    }
}
