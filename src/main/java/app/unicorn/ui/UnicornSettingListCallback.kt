package app.unicorn.ui

import app.listitems.SettingsAdapter
import app.ui.widgets.ListItem
import com.caldeto.tc2.video.unicorn.view.UnicornSettingListFragment

class UnicornSettingListCallback(val view: UnicornSettingListFragment) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // A null or non-ArrayList value throws here; element types are not checked by this cast.
        val settingItemList = it as ArrayList<ListItem>
        // updating the setting list
        view.run {
            // With no context, no adapter is built and the list on screen stays unchanged.
            if (appContext != null) {
                val settingsAdapter = SettingsAdapter((appContext)!!, enrollmentViewModel, settingItemList, view)
                settingsList?.adapter = settingsAdapter
            }
        }
    }
}
