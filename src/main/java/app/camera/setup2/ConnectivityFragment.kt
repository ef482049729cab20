/*
 * Shows the camera's connectivity screen with one WiFi row and one Ethernet row, and routes taps
 * and Bluetooth results through it. refreshConnectionStatus opens a progress dialog.
 * Configurations then arrive in onStatusChanged: the WiFi one is stored in viewModel, and the
 * Ethernet one in secondaryViewModel, after which reloadItems runs and the dialog closes. Going
 * back sends a Bluetooth off command, and a successful write of that command reaches
 * finishOrReturnHome, which either closes the activity or starts provisioning.
 * AppSettings.connectTimeout chooses between those two endings and also picks the next button
 * label.
 */
package app.camera.setup2

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import ble.BleConnectionState
import ble.BleMode
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.diy.view.DIYBaseActivity
import app.models.BleVx3EthernetConfiguration
import app.models.BleVx3WifiConfiguration
import app.settings2.AppSettings
import app.camera.setup.BleConnectionStatus
import app.camera.setup.BleWifiSetupHandler
import app.camera.setup.BleWriteStatus
import app.camera.setup.ElementInfo
import app.camera.setup.NetworkType
import app.camera.setup.RowItemInfo
import app.camera.setup.ScreenInfo
import app.unicorn.util.CameraUtils

open class ConnectivityFragment : UnicornOutdoorBaseFragment(), View.OnClickListener {
    /**
     * Only Result.Success payloads change state, and the payload's type decides which branch runs.
     */
    override fun onStatusChanged(status: Result<*>) {
        if (status is Result.Success) {
            when (val result = status.data) {
                is BleVx3WifiConfiguration -> {
                    AppSettings.getInstance().primaryProvider = result
                    result.toString()
                    // The WiFi payload does not close the progress dialog; only the Ethernet
                    // payload or a Bluetooth timeout closes it.
                    if (!itemState.hasEthernetStatus()) {
                        showConnectionFailureDialog(null)
                    }
                    viewModel = result
                }

                is BleVx3EthernetConfiguration -> {
                    AppSettings.getInstance().secondaryProvider = result
                    result.toString()
                    secondaryViewModel = result
                    // Rows reload when the Ethernet configuration arrives; a WiFi configuration
                    // alone does not reload them in this method.
                    reloadItems()
                    dismissProgressBar()
                }

                is BleWriteStatus -> {
                    // Reached after goBack sends the off command; only a successful write of that
                    // command ends the flow, and any other write result is ignored.
                    if (result.operation == BleMode.BLEOffCommand && result.status) {
                        result.toString()
                        finishOrReturnHome()
                    } else {
                        result.toString()
                    }
                }

                is BleConnectionStatus -> if (result.status == BleConnectionState.Timeout) {
                    dismissProgressBar()
                } else {
                    result.toString()
                }

                else -> result.toString()
            }
        } else {
            status.toString()
        }
    }

    final override fun onItemClicked(rowItemInfo: RowItemInfo) {
        // Only NetworkOptionAndNavigation rows react. The row is identified by comparing its title
        // to the localized WiFi or Ethernet string, so these titles must match the ones
        // refreshItems builds.
        when (rowItemInfo.itemType) {
            NetworkType.NetworkOptionAndNavigation -> {
                if (rowItemInfo.rowTitle == getString(R.string.wifi)) {
                    AppSettings.getInstance().readTimeout = 1019
                    // Status 1: connected, 2: connected without internet
                    val connected = viewModel?.status == 1

                    // Status 1 or 2 opens the WiFi details; anything else, including a null
                    // viewModel, goes to network selection.
                    if (connected || viewModel?.status == 2) {
                        navigateTo("WIFI_INFO_SCREEN")
                    } else {
                        openWifiSelection()
                    }
                } else if (rowItemInfo.rowTitle == getString(R.string.ethernet)) {
                    // The Ethernet row navigates only when status is 1; taps in any other state do
                    // nothing.
                    if (secondaryViewModel?.status == 1) {
                        AppSettings.getInstance().readTimeout = 1018
                        navigateTo("ETHERNET_INFO_SCREEN")
                    }
                }
            }

            else -> {}
        }
    }

    final override fun refreshItems() {
        val activity = activity

        if (activity is DIYBaseActivity) {
            // The next button starts disabled and is enabled when either WiFi or Ethernet reports
            // status 1. For example, WiFi 2 with Ethernet 1 enables it, while WiFi 2 with no
            // Ethernet data keeps it disabled.
            activity.styleNextButton(false)

            if (viewModel?.status == 1) {
                activity.styleNextButton(true)
            }


            if (secondaryViewModel != null) {
                // Ethernet data being present means the status fetch has finished, so the progress
                // dialog is closed here too.
                dismissProgressBar()

                if (secondaryViewModel?.status == 1) {
                    activity.styleNextButton(true)
                }
            }
        }



        // Status codes: 0 not connected, 1 connected, 2 connected without internet
        items.run {
            // Two rows are added, WiFi first and Ethernet second.
            add(
                RowItemInfo(
                    NetworkType.NetworkOptionAndNavigation, getString(R.string.wifi),
                    when (viewModel?.status) {
                        1 -> {
                            // A status of 1 with a null SSID still shows the not-connected text.
                            viewModel?.sSID?.let {
                                getString(R.string.connected_to).format(it)
                            } ?: getString(R.string.not_conected)
                        }

                        2 -> {
                            getString(R.string.connected_no_internet)
                        }

                        else -> {
                            getString(R.string.not_conected)
                        }
                    },
                    infoImage = context?.let { ctx ->
                        viewModel.let { warning ->
                            if (warning != null) {
                                (if (warning.status != 0 && warning.status != 2) {
                                    // Only status values other than 0 and 2 get a signal-strength
                                    // icon. For example, status 2 with a strong signal still shows
                                    // the grey zero-bar icon, as do a null configuration and a
                                    // drawable lookup that returns null.
                                    ContextCompat.getDrawable(
                                        ctx,
                                        CameraUtils.getSignalIcon(warning.signal)
                                    )
                                } else {
                                    ContextCompat.getDrawable(ctx, R.drawable.signal_wifi_0gr)
                                }) ?: ContextCompat.getDrawable(ctx, R.drawable.signal_wifi_0gr)
                            } else {
                                ContextCompat.getDrawable(ctx, R.drawable.signal_wifi_0gr)
                            }
                        }
                    } ?: kotlin.run {
                        // Without an attached context, no icon is set.
                        null
                    },
                )
            )
            items.add(
                RowItemInfo(
                    NetworkType.NetworkOptionAndNavigation,
                    getString(R.string.ethernet),
                    when (secondaryViewModel?.status) {
                        1 -> {
                            getString(R.string.connected)
                        }

                        2 -> {
                            getString(R.string.connected_no_internet)
                        }

                        else -> {
                            getString(R.string.not_conected)
                        }
                    },
                    infoImage = context?.let { ctx ->
                        secondaryViewModel.let { warning ->
                            if (warning != null) {
                                (if (warning.status != 0 && warning.status != 2) {
                                    // Same rule as the WiFi icon, using the on and off Ethernet
                                    // drawables instead of signal levels.
                                    ContextCompat.getDrawable(ctx, R.drawable.ethernet_on)
                                } else {
                                    ContextCompat.getDrawable(ctx, R.drawable.ethernet_off)
                                }) ?: ContextCompat.getDrawable(ctx, R.drawable.ethernet_off)
                            } else {
                                ContextCompat.getDrawable(ctx, R.drawable.ethernet_off)
                            }
                        }
                    } ?: kotlin.run {
                        null
                    },
                )
            )
        }
        // The fragment handles its own clicks, and onClick reacts only to the refresh link id.
        binding.primaryButton.setOnClickListener(this)
        // Title, a visible info message, a visible refresh link and a hidden fourth element.
        binding.setViewModel(ScreenInfo(
            getString(R.string.connectivity),
            ElementInfo(getString(R.string.msg_connectivity_information), View.VISIBLE),
            ElementInfo(getString(R.string.refresh_connection_status), View.VISIBLE),
            ElementInfo("", View.GONE)
        ))
    }

    /**
     * Open so subclasses can send the WiFi row somewhere other than network selection.
     */
    open fun openWifiSelection() {
        navigateTo("SELECT_WIFI_NETWORK")
    }

    open fun finishOrReturnHome() {
        // A connectTimeout of 1017 selects the finishing path, where the activity closes with
        // RESULT_OK instead of provisioning.
        if (AppSettings.getInstance().connectTimeout == 1017) {
            dismissProgressBar()
            activity?.let {
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }
        } else {
            // Provisioning reports through a RegistrationStatusHandler bound to this fragment.
            itemState.startProvisioning(
                "home.dv.outdoor",
                RegistrationStatusHandler(this)
            )
        }
    }

    open fun refreshConnectionStatus() {
        // The dialog stays up until onStatusChanged receives Ethernet data or a timeout.
        showProgress(getString(R.string.fetching_connection_statuses))

        if (!itemState.hasWifiStatus()) {
            showConnectionFailureDialog(null)
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Closes any open progress dialog so it does not outlive the view.
        dismissProgressBar()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshConnectionStatus()
    }


    final override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_link -> {
                refreshConnectionStatus()
            }
        }
    }

    override fun getNextButtonTextRes(): Int {
        // Uses the same connectTimeout check as finishOrReturnHome, so the label matches the
        // ending that method will take.
        return if (AppSettings.getInstance().connectTimeout == 1017) {
            R.string.done_caps
        } else {
            R.string.next
        }
    }

    override fun isNavigationVisible(): Boolean {
        // True only for ConnectivitySettingsFragment instances and their subclasses.
        return this is ConnectivitySettingsFragment
    }

    override fun onNext() {

    }

    final override fun goBack() {
        if (AppSettings.getInstance().connectTimeout == 1017) {
            showLoading2()
        } else {
            val to = getString(R.string.msg_setting_up_camera) + "\n" + getString(R.string.msg_this_may_take_up_to_3)
            showProgress(
                to
            )
        }
        // A successful write of this command comes back through onStatusChanged and calls
        // finishOrReturnHome. If getInstance returns null, no command is sent.
        BleWifiSetupHandler.getInstance()?.sendBleOffCommand()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
