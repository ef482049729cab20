/*
 * Rebuilds the summary list whenever a new list of settings items arrives, giving it a fresh
 * adapter bound to the fragment's view model and the fragment itself. Nothing happens while the
 * fragment has no attached context.
 */
package app.unicorn.ui

import app.listitems.SettingsAdapter
import com.caldeto.tc2.core.settings.SettingsItem

class SettingsListUpdater(val fragment : UnicornSummaryFragment) : (Any?) -> Unit {
    override fun invoke(value : Any?) {
        @Suppress("UNCHECKED_CAST")
        val settingsItems = value as ArrayList<SettingsItem>
        if (this.fragment.attachedContext != null) {
            val context = this.fragment.attachedContext!!
            val settingsAdapter = SettingsAdapter(context, this.fragment.viewModel, settingsItems, this.fragment)
            val summaryList = this.fragment.summaryList
            if (summaryList != null) {
                summaryList.adapter = settingsAdapter
            }
        }
    }
}
