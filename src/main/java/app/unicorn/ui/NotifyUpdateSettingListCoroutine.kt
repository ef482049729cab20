/*
 * Shows loading, then suspends while the automation refresh runs inside withContext, then
 * dismisses the progress bar, rebuilds the setting items and gives them to the adapter.
 */
package app.unicorn.ui

import app.automation.AutomationManager
import com.caldeto.tc2.video.unicorn.view.UnicornSummaryFragment
import kotlinx.coroutines.withContext

suspend fun notifyUpdateSettingList(fragment2: UnicornSummaryFragment) {
    fragment2.run {
        showLoading2()
        withContext(bv.p0_2.c) {
            AutomationManager.refresh()
        }
        dismissProgressBar()
        prepareSettingList()
        settingsAdapter?.settingsItems = settingItemList
        settingsAdapter?.g()

    }
}
