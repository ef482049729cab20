/*
 * After a QR scan, routes by readTimeout: 1018 goes to Ethernet setup, 1019 to Wi-Fi selection,
 * and anything else to the base navigation.
 */
package app.unicorn.ui

import app.settings2.AppSettings

class UnicornSetupNavigationFragment : QrCodeFragment() {

    override fun navigateAfterQrScan() {
        when (AppSettings.getInstance().readTimeout) {
            1018 -> {
                navigateTo("ETHERNET_SETUP_SCREEN")
            }
            1019 -> {
                navigateTo("SELECT_WIFI_NETWORK")
            }
            else -> super.navigateAfterQrScan()
        }
    }
}
