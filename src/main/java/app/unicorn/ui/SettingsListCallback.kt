package app.unicorn.ui

import app.listitems.SettingsAdapter
import app.ui.widgets.ListItem

class SettingsListCallback(val view: MotionZoneSummaryFragment) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Throws on null or non-ArrayList input; elements are not type-checked.
        val settingItemList = it as ArrayList<ListItem>
        // updating the setting list
        view.run {
            // Without a context no adapter is built and the old list stays.
            if (appContext != null) {
                val settingsAdapter = SettingsAdapter((appContext)!!, viewModel, settingItemList, view)
                settingsList?.adapter = settingsAdapter
            }
        }
    }
}
