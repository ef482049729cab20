package com.caldeto.tc2.ellefen.view

import android.content.IntentFilter
import android.net.ConnectivityManager
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.ellefen.data.broadcast.WifiConnectionReceiver

/**
 * Host of the doorbell set-up steps. While it is in the foreground it listens for Wi-Fi connection
 * changes; the credential step registers itself as the receiver's listener to go on once the phone
 * is back on the home network.
 */
open class ElleFenNewSetupActivity : DIYBaseActivity() {
    @JvmField
    val connectionReceiver = WifiConnectionReceiver()

    override fun onResume() {
        super.onResume()
        @Suppress("DEPRECATION")
        registerReceiver(connectionReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onPause() {
        unregisterReceiver(connectionReceiver)
        super.onPause()
    }
}
