/*
 * Runnable that refreshes the WalkTestManager view. With type 0 it also ends a running test by
 * hiding the overlay and banner and refreshing the dashboard.
 */
package com.caldeto.tc2.core.utils

import android.view.View

class WalkTestStopTask(
    val manager: WalkTestManager,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                manager.updateView()
                if (manager.testRunning) {
                    manager.testOverlayView?.visibility = View.GONE
                    manager.bannerContainer?.visibility = View.GONE
                    manager.refreshDashboardFragment()
                    // Cleared last, so a repeated stop finds testRunning false and skips the
                    // hiding.
                    manager.testRunning = false
                }
            }
            else -> {
                manager.updateView()
            }
        }
    }
}
