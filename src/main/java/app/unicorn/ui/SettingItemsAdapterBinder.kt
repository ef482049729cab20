package app.unicorn.ui

import app.listitems.SettingsAdapter
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment

/**
 * Binder for associating the setting adapter to the setting items to be rendered.
 * @param fragment Currently displayed camera settings fragment.
 */
class SettingItemsAdapterBinder(private val fragment: UnicornSettingsCommonFragment) :
    Function1<ArrayList<SettingsItem>, Unit> {
    override fun invoke(t: ArrayList<SettingsItem>) {
        // Throws if the fragment has no attached context; every call replaces the adapter with one
        // built from the given list.
        val callback = SettingsAdapter(fragment.attachedContext!!, fragment.viewModel, t, fragment)
        fragment.summaryList?.adapter = callback
    }
}
