/*
 * Chooses the next network setup screen from the stored maxRetries setting.
 */
package app.unicorn.ui

import app.settings2.AppSettings

class NetworkSetupRouter : ChangeWifiFragment() {

    override fun onNext() {
        // Any value other than these two falls back to the parent's next step.
        when(AppSettings.getInstance().maxRetries){
            1022 -> {
                navigateTo("ETHERNET_SETUP_SCREEN")
            }
            1023 -> {
                navigateTo("CONNECTIVITY_SCREEN")
            }
            else -> {
                super.onNext()
            }
        }
    }
}
