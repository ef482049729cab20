/*
 * Listens for connectivity broadcasts and, once the attached network reports connected, starts the
 * SignalR subscription for the screen waiting on Wi-Fi. onReceive reads the NetworkInfo extra and
 * hands off to doInitiateRegistration, which works entirely through the listener field. That field
 * must hold a WifiCredentialFragment before a broadcast arrives.
 */
package com.caldeto.tc2.ellefen.data.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager


import app.cache.CommonCache
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.network.signalr.service.SignalRJobIntentService
import com.caldeto.tc2.ellefen.view.WifiCredentialFragment

class WifiConnectionReceiver : BroadcastReceiver() {
    @JvmField
    var listener: ConnectionListener? = null

    override fun onReceive(context: Context, intent: Intent?) {
        // API 33 and above need the typed getParcelableExtra overload. Either way a null intent
        // yields a null network and nothing happens.
        val network: NetworkInfo? = if (DeviceUtils.isTiramisuOrAbove()){
            intent?.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO, NetworkInfo::class.java)
        }else{
            intent?.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO)
        }

        if (network != null && network!!.isConnected) {
            //Network connected
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectionInfo = wifiManager.connectionInfo
            val ssid = connectionInfo.ssid
            doInitiateRegistration()
        }
    }

    private fun doInitiateRegistration() {
        // The cast below throws ClassCastException if the listener is any other
        // ConnectionListener.
        listener?.run {
            val wifiCredentialFragment = listener as WifiCredentialFragment
            // Messages with code 113 are dropped on every connected broadcast, even when no
            // subscription is enqueued below.
            wifiCredentialFragment.handler.removeMessages(113)
            // A detached fragment or an empty cached session id skips the subscription.
            if (wifiCredentialFragment.activity != null && wifiCredentialFragment.context != null) {
                if (!CommonCache.getInstance().sessionId.isNullOrEmpty()) {
                    val context = wifiCredentialFragment.context
                    val intent = SignalRJobIntentService.newSubscribeIntent(
                        0L,
                        wifiCredentialFragment.context
                    )
                    try {
                        SignalRJobIntentService.enqueueWork(context!!, intent)
                    } catch (ex: SecurityException) {
                        // The service start may be refused; registration is not retried here.
                        ex.message
                    }
                }
            }
        }
    }

    /**
     * Implemented by the screen that waits for the Wi-Fi connection.
     */
    interface ConnectionListener
}
