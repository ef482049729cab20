/*
 * Runnable that drives the dashboard's main fragment: type 0 dismisses its progress bar, and any
 * other type shows loading. A null fragment is skipped.
 */
package com.caldeto.tc2.core.utils

import com.caldeto.tc2.core.view.DashboardActivity

class DashboardFragmentTask(
    val dashboardActivity: DashboardActivity,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> dashboardActivity.mainFragment?.dismissProgressBar()
            else -> dashboardActivity.mainFragment?.showLoading2()
        }
    }
}
