/*
 * Observer that builds a new SettingsAdapter from received settings items and the enrollment view
 * model. It installs the adapter on the summary settings list only while the fragment has an
 * attached context.
 */
package app.unicorn.ui

import app.listitems.SettingsAdapter
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.video.unicorn.view.UnicornSummaryFragment

class UnicornSettingListCallback(val view: UnicornSummaryFragment) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        @Suppress("UNCHECKED_CAST")
        val settingItemList = it as ArrayList<SettingsItem>
        // updating the setting list
        view.run {
            // The !! below relies on this null check; without an attached context, the list is
            // dropped.
            if (attachedContext != null) {
                val settingsAdapter = SettingsAdapter((attachedContext)!!, enrollmentViewModel, settingItemList, this)
                settingsList?.adapter = settingsAdapter
            }
        }
    }
}
