/*
 * Routes Handler messages to one of two owning fragments, chosen by the which value given at
 * construction. With 0 the message goes whole to EdimaxCameraListFragment.handleUiMessage; any
 * other value turns message codes into alert dialogs on a WifiNetworkListFragment. Every message
 * is reported as handled.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.os.Handler
import android.os.Message
import com.caldeto.tc2.R
import app.ui.BaseDiyFragment
import wifisetup.WifiNetworkListFragment

/**
 * The owner is cast to the type that which selects, so a mismatched pair throws ClassCastException
 * on the first message.
 */
class AlertHandlerCallback(
    val owner: BaseDiyFragment,
    val which: Int
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        return when (which) {
            0 -> {
                EdimaxCameraListFragment.handleUiMessage(owner as EdimaxCameraListFragment, msg)
                true
            }
            else -> {
                val fragment = owner as WifiNetworkListFragment

                // A hidden fragment consumes the message without touching its progress bar or
                // showing a dialog.
                if (!fragment.getIsVisible()) {
                    true
                } else {
                    // Progress is dismissed for every code, including codes other than 111 and
                    // 112, which show no dialog.
                    fragment.dismissProgressBar()
                    when (msg.what) {
                        111 -> fragment.showConfirmationDialog(
                            "TimeoutAlertTag",
                            fragment.getString(R.string.timeout),
                            fragment.getString(R.string.timeout_error),
                            fragment.getString(R.string.ok),
                            null,
                            false
                        )
                        112 -> fragment.showConfirmationDialog(
                            "BleDisconnectedAlertTag",
                            fragment.getString(R.string.bluetooth),
                            fragment.getString(R.string.bluetooth_conn_error),
                            fragment.getString(R.string.ok),
                            null,
                            false
                        )
                    }
                    true
                }
            }
        }
    }
}
