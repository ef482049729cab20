/*
 * Browses the local network over DNS-SD for one fixed service type and resolves each service it
 * finds. It reports only devices whose TXT records carry both a MAC and a registration code.
 * startDiscovery clears the MAC-keyed map, starts NsdManager discovery and sets a 30-second
 * timeout on the main looper. Each resolved service updates the map and sends a copy of its values
 * to the callback with false; the timeout stops discovery and sends a last copy with true. The map
 * is guarded by its own lock, while isDiscovering is a plain flag that the stop callbacks or the
 * stop coroutine clear.
 */
package unnamed

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MdnsBrowser(context: Context?) {
    val devices = mutableMapOf<String, SearchDevice>()
    /**
     * Null when context is null. Every NsdManager call below is then skipped, yet startDiscovery
     * still sets the flag and the timeout still reports an empty list after 30 seconds.
     */
    private val nsdManager: NsdManager? = context?.getSystemService(Context.NSD_SERVICE) as NsdManager?
    private val serviceType = "_rezi-video-discovery._tcp."

    inner class ServiceResolver : NsdManager.ResolveListener {
        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}

        override fun onServiceResolved(resolvedServiceInfo: NsdServiceInfo) {
            val txtRecords = HashMap<String, String>()
            val attributes = resolvedServiceInfo.attributes

            for ((key, value) in attributes) {
                // TXT values are decoded as UTF-8, and keys whose value is null are skipped, so a
                // later lookup of such a key gives null.
                if (value != null) txtRecords[key] = String(value, Charsets.UTF_8)
            }
            val mac = txtRecords["mac"]
            val boardIdText = txtRecords["board-id"]
            val deviceName = "CX4-$mac"
            val registrationCode = txtRecords["c"]

            txtRecords.toString()

            if (mac == null || registrationCode == null) {
                return
            }

            // A missing or non-numeric board-id gives 0, e.g. "12" gives 12 and "x1" gives 0.
            val boardId = boardIdText?.toIntOrNull() ?: 0
            val searchDevice = SearchDevice(deviceName, boardId, mac, registrationCode)
            // Keyed by MAC, so resolving the same device again replaces its entry. The list is
            // copied inside the lock, so the callback never sees later changes.
            val snapshot = synchronized(devices) {
                devices[mac] = searchDevice
                devices.values.toList()
            }

            searchDevice.toString()
            callback?.invoke(snapshot, false)
        }
    }

    private val discoveryListener = object : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(regType: String) {
        }

        override fun onServiceFound(serviceInfo: NsdServiceInfo) {
            val name = serviceInfo.serviceName
            val type = serviceInfo.serviceType
            // A new listener is made for each call, since NsdManager rejects a ResolveListener
            // that is already in use.
            nsdManager?.resolveService(serviceInfo, ServiceResolver())
        }

        // Lost services are not removed from devices; entries stay until the next startDiscovery
        // clears the map.
        override fun onServiceLost(serviceInfo: NsdServiceInfo) {
            val name = serviceInfo.serviceName
        }

        override fun onDiscoveryStopped(serviceType: String) {
            isDiscovering = false
        }

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            stopDiscovery()
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            isDiscovering = false
        }
    }
    private var isDiscovering = false
    var callback: ((List<SearchDevice>, Boolean) -> Unit)? = null
    private val discoveryTimeoutMs = 30_000L
    private val timeoutHandler = Handler(Looper.getMainLooper())

    fun startDiscovery(block: (List<SearchDevice>, Boolean) -> Unit) {
        // A call made while discovering is ignored, and so is its block.
        if (isDiscovering) return

        callback = block
        synchronized(devices) { devices.clear() }
        isDiscovering = true
        nsdManager?.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener)

        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.postDelayed(
            {
                stopDiscovery()
                block(synchronized(devices) { devices.values.toList() }, true)
            },
            discoveryTimeoutMs,
        )
    }

    fun stopDiscovery() {
        if (!isDiscovering) return

        // isDiscovering is cleared only when this coroutine finishes, so a startDiscovery right
        // after stopDiscovery returns can still return early.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                nsdManager?.stopServiceDiscovery(discoveryListener)
            } catch (e: Exception) {
                e.message
            } finally {
                isDiscovering = false
            }
        }
    }
}
