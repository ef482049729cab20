/*
 * Observer that wraps a received list of settings items in a new SettingsAdapter and installs it
 * on the motion-zone summary list; it does nothing when the fragment has no context.
 */
package app.unicorn.ui

import app.listitems.SettingsAdapter
import com.caldeto.tc2.core.settings.SettingsItem

class SettingsListCallback(val view: MotionZoneSummaryFragment) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Unchecked cast: a value that is not a list throws here, before the context check runs.
        val settingItemList = it as ArrayList<SettingsItem>
        // updating the setting list
        view.run {
            if (context != null) {
                val settingsAdapter = SettingsAdapter((context)!!, viewModel, settingItemList, this)
                settingsList?.adapter = settingsAdapter
            }
        }
    }
}
