/*
 * Hosts the installer's add-devices steps: it titles the toolbar, logs the screen view and
 * installs a DeviceListPresenter as the flow, which FtuiAddDeviceFragment later casts and selects
 * from. A fresh start shows the first leaf, and a restored start navigates to the saved flow name.
 */
package com.caldeto.tc2.ftui.installer.view

import android.os.Bundle
import app.framework.NavArgs
import app.framework.ScreenItem
import analytics.AnalyticsHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity
import ui.devices.DeviceListPresenter

class FtuiInstallerActivity : DIYBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.add_devices))
        AnalyticsHelper.trackScreen(this, "Welcome")

        flow = DeviceListPresenter(NavArgs(null, "MainFlow"), supportFragmentManager)

        val savedCurrentFlow = savedInstanceState?.getString("DiyActivity.CurrentFlow")
        when {
            // A missing or empty saved flow starts from the first step, and only a ScreenItem is
            // shown.
            savedCurrentFlow.isNullOrEmpty() -> {
                val current = flow.nextLeaf()
                if (current is ScreenItem) {
                    showStep(current.createScreen())
                }
            }

            else -> {
                // The saved flow name is passed with null arguments.
                navigateTo(savedCurrentFlow!!, null)
            }
        }
    }
}
