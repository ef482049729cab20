/*
 * Forwards Handler messages to one of three fragment kinds, chosen once by the messageType given
 * at construction. For the detail and lock kinds the message contents are ignored and the
 * fragment's UI is simply refreshed. For the Wi-Fi password kind, msg.what selects an outcome:
 * progress is dismissed, the event is tracked with the time spent on the page, and a result or
 * dialog is shown. The callback always reports the message as handled.
 */
package com.caldeto.tc2.automation.thermostat.view

import android.os.Handler
import android.os.Message

import analytics.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.panelsecurityactions.view.PanelLockActionFragment
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseFragment
import unnamed.SdkHelpers
import wifisetup.WifiPasswordFragment

/**
 * Handler callback forwarding messages to the fragment selected by [messageType]:
 * 0 for [ThermostatDetailFragment], 1 for [PanelLockActionFragment], any other value for [WifiPasswordFragment].
 */
class FragmentMessageCallback(private val fragment: BaseFragment?, private val messageType: Int) :
    Handler.Callback {

    /**
     * see [Handler.Callback.handleMessage]
     */
    override fun handleMessage(msg: Message): Boolean {
        // The branch depends only on the constructor argument, so every message sent to one
        // instance reaches the same kind of fragment.
        when (messageType) {
            0 -> {
                // The cast followed by !! means a null fragment throws NullPointerException, and a
                // fragment of another class throws ClassCastException.
                val detailFragment = fragment as ThermostatDetailFragment?
                detailFragment!!.hasChanges = true
                detailFragment.refreshUi()
            }
            1 -> {
                val lockFragment = fragment as PanelLockActionFragment?
                val lockControl = lockFragment!!.lockControl
                // If the lock control is not set, the message is dropped without any UI update.
                if (lockControl != null) {
                    lockControl.updateLockUi(lockFragment.lockInfo)
                }
            }
            else -> {
                val dialogFragment = fragment as WifiPasswordFragment?
                if (dialogFragment!!.getIsVisible()) {
                    // Only codes 111 to 114 are acted on; any other what value falls through and
                    // does nothing.
                    when (msg.what) {
                        // network connection created
                        111 -> {
                            dialogFragment.dismissProgressBar()
                            // The success flag is set before showSetupResult, while the
                            // wrong-password case 112 leaves it unchanged before showing the same
                            // result screen.
                            dialogFragment.connectionSuccess = true
                            dialogFragment.showSetupResult()
                            AppHelper.trackEvent(
                                dialogFragment.requireContext(),
                                "Wifi Connection Success",
                                SdkHelpers.buildMap(
                                    "Wifi Type Selection",
                                    "Wifi list",
                                    "Duration",
                                    DeviceUtils.formatDuration(dialogFragment.pageViewTime)
                                )
                            )
                        }
                        // wrong password
                        112 -> {
                            dialogFragment.dismissProgressBar()
                            AppHelper.trackWifiFailure(
                                dialogFragment.requireContext(),
                                "Incorrect Password",
                                DeviceUtils.formatDuration(dialogFragment.pageViewTime)
                            )
                            dialogFragment.showSetupResult()
                        }
                        // timeout
                        113 -> {
                            dialogFragment.dismissProgressBar()
                            AppHelper.trackWifiFailure(
                                dialogFragment.requireContext(),
                                "Timeout",
                                DeviceUtils.formatDuration(dialogFragment.pageViewTime)
                            )
                            // The timeout dialog offers both OK and retry buttons and is not
                            // cancelable, judging by the final false argument.
                            dialogFragment.showConfirmationDialog(
                                "TimeoutAlertTag",
                                dialogFragment.getString(R.string.timeout),
                                dialogFragment.getString(R.string.timeout_error),
                                dialogFragment.getString(R.string.ok),
                                dialogFragment.getString(R.string.retry),
                                false
                            )
                        }
                        // bluetooth device disconnected
                        114 -> {
                            dialogFragment.dismissProgressBar()
                            AppHelper.trackWifiFailure(
                                dialogFragment.requireContext(),
                                "Device disconnected",
                                DeviceUtils.formatDuration(dialogFragment.pageViewTime)
                            )
                            // Passing null as the second button leaves the disconnect dialog with
                            // only OK.
                            dialogFragment.showConfirmationDialog(
                                "BleDisconnectedAlertTag",
                                dialogFragment.getString(R.string.bluetooth),
                                dialogFragment.getString(R.string.bluetooth_conn_error),
                                dialogFragment.getString(R.string.ok),
                                null,
                                false
                            )
                        }
                    }
                }
            }
        }
        // Returning true for every message stops the Handler from also calling its own
        // handleMessage.
        return true
    }
}
