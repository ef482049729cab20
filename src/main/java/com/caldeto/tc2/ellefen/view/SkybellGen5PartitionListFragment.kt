/*
 * Summary step whose continue action loads lock info and picks the next screen: LOCK_LIST when any
 * locks exist, otherwise SETUP_SUCCESS.
 */
package com.caldeto.tc2.ellefen.view

import androidx.lifecycle.lifecycleScope
import app.automation.AutomationManager
import app.unicorn.ui.UnicornSummaryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ellefen.repository.SkybellGen5Repository

class SkybellGen5PartitionListFragment : UnicornSummaryFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read once when the fragment is created, and 0 if lastSyncTime is null; getDeviceId returns
     * it.
     */
    val setupStartTime: Long = SkybellGen5Repository.lastSyncTime ?: 0L

    override fun getDeviceId(): Long = setupStartTime


    override fun onContinue() {
        lifecycleScope.launch {
            // The fetch runs on the IO dispatcher; the check and navigation after it run back on
            // the main thread.
            withContext(Dispatchers.IO) {
                AutomationManager.fetchLockInfos()
            }

            dismissProgressBar()

            val nextDestination = if (AutomationManager.lockInfos.isNotEmpty()) {
                "LOCK_LIST"
            } else {
                "SETUP_SUCCESS"
            }
            navigateTo(nextDestination)
        }
    }

    override fun onNext() {}

    override fun goBack() {
        viewModel?.save()
    }
}
