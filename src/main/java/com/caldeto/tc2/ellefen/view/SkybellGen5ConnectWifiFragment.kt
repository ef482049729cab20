/*
 * Routes Wi-Fi selection to CONNECT_WIFI after storing state in the arguments.
 */
package com.caldeto.tc2.ellefen.view

import app.unicorn.ui.EnrollmentWifiPasswordFragment

class SkybellGen5ConnectWifiFragment : EnrollmentWifiPasswordFragment() {
    override fun navigateToWifiSelect() {
        initArguments()
        navigateTo("CONNECT_WIFI")
    }
}
