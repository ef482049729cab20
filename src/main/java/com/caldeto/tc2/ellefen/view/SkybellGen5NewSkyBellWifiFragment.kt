/*
 * Lists the Wi-Fi networks a device reports and sends the chosen network's credentials to it.
 * startWifiScanRequest fetches and converts the list and hands it to onWifiScanResult.
 * connectToSelectedNetwork then builds a WifiConnectRequest with the token the start-setup screen
 * kept in SkybellGen5Repository.lastMessage. The success and failure hooks lead to other screens
 * instead of dialogs.
 */
package com.caldeto.tc2.ellefen.view

import androidx.lifecycle.lifecycleScope
import app.util.AppHelper
import app.camera.setup2.WifiNetworkSetupFragment
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity
import kotlinx.coroutines.launch
import ellefen.repository.SkybellGen5Repository
import wifirequest.WifiConnectRequest
import wifirequest.WifiCredentials
import java.net.SocketTimeoutException
import java.util.Date
import java.util.Locale

class SkybellGen5NewSkyBellWifiFragment : WifiNetworkSetupFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun isNavigationVisible(): Boolean = false

    override fun onNext() {

    }

    override fun connectToSelectedNetwork() {
        lifecycleScope.launch {
            SkybellGen5Repository.cutoffDate = Date()
            // Throws if no network has been chosen.
            val selectedNetwork = network!!

            // staging maps to 1, prod to 4 and any other environment to 3.
            val environmentCode = when (AppHelper.environment) {
                "staging" -> 1
                "prod" -> 4
                else -> 3
            }

            // The language field holds the lowercased country of the default locale, so a device
            // set to en_US sends us; a missing security type gives an empty mode.
            val request = WifiConnectRequest(
                environment = environmentCode,
                token = SkybellGen5Repository.lastMessage ?: "",
                wifiCredentials = WifiCredentials(
                    language = Locale.getDefault().country.lowercase(Locale.ROOT),
                    ssid = selectedNetwork.ssid,
                    securityPassword = selectedNetwork.password,
                    securityMode = selectedNetwork.securityType?.securityTypeValue ?: ""
                )
            )
            val result = CamerasManager.getInstance().sendInviteToken(request)
            // On success the stored state plus settings_state 102 goes to turn_off_airplane_mode;
            // on failure the activity is closed with its result.
            if (result) {
                initArguments()
                arguments.putInt("settings_state", 102)
                navigateTo("turn_off_airplane_mode")
            } else {
                (requireActivity() as DIYBaseActivity).finishWithResult()
            }
        }
    }

    override fun startWifiScan() {
        startWifiScanRequest()
    }

    override fun startWifiScanRequest() {
        lifecycleScope.launch {
            // Clears any progress bar left from an earlier scan before showing a new one.
            dismissProgressBar()
            showProgress(getString(R.string.fetching_wifi_list))


            try {
                val deviceList = CamerasManager.getInstance().fetchGen5WifiList()

                wifiList.run {
                    clear()
                    // Entries whose toRawNetwork gives null are dropped.
                    addAll(deviceList.mapNotNull { it.toRawNetwork() })

                    // An empty list still reaches onWifiScanResult after the error dialog.
                    if (this.isEmpty()) {
                        showErrorDialog(
                            getString(R.string.msg_your_skybell_was),
                            getString(R.string.error)
                        )
                    }

                    onWifiScanResult(wifiList)
                }
            } catch (e: SocketTimeoutException) {
                // Only a socket timeout is caught here; other exceptions leave the coroutine,
                // while finally still hides the progress bar.
                showConfirmationDialog(
                    "",
                    getString(R.string.msg_skybell_gen1_registration),
                    getString(R.string.ok),
                    "",
                    { finishEnrollmentSuccess() },
                    null
                )
            } finally {
                dismissProgressBar()
            }
        }
    }

    override fun showSuccessDialog() {
        initArguments()
        navigateTo("CONFIGURATION_COMPLETE")
    }

    override fun showFailureDialog() {
        initArguments()
        navigateTo("ADD_NEW_WIFI_NETWORK")
    }
}
