/*
 * Lists the system settings that the panel reports as available, and passes a tapped row to the
 * listener as a type code. buildSettingsItems reads the current value of PanelStatusManager's
 * commandLiveData once and adds one row, in fixed order, for each flag that is true. onClick maps
 * the tapped row's title back to its code, and any other row goes to the base class.
 */
package com.caldeto.tc2.settings.view

import android.os.Bundle
import android.view.View
import app.webrtc.PartitionCallbacks
import app.panel2.PanelStatusManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.video.unicorn.view.CameraSettingsBaseFragment

class SystemSettingsSummaryFragment : CameraSettingsBaseFragment() {

    companion object {
        fun newInstance(selectedIndex: Int): SystemSettingsSummaryFragment =
            SystemSettingsSummaryFragment().apply {
                arguments = Bundle().apply {
                    // The same value is stored under both keys.
                    putInt("CURRENT_SELECTED_INDEX", selectedIndex)
                    putInt("key_unicorn_settings_type", selectedIndex)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onClick(view: View) {
        // Becomes -1 when there is no recycler view; getOrNull then yields null, and the tap falls
        // back to super.
        val pos = settingsRecyclerView?.getChildAdapterPosition(view) ?: -1
        val item = settingsItems?.getOrNull(pos)

        // Disabled or unresolved rows get the base handling.
        if (item == null || !item.enabled) {
            super.onClick(view)
            return
        }

        when (item.titleId) {
            // Does nothing when no listener is set.
            R.string.chime -> listener?.let { PartitionCallbacks.PartitionCallbackHelper.notifySelection(it, 1036) }
            R.string.instant_arming -> listener?.let { PartitionCallbacks.PartitionCallbackHelper.notifySelection(it, 1033) }
            R.string.remote_configuration -> listener?.let { PartitionCallbacks.PartitionCallbackHelper.notifySelection(it, 1032) }
            R.string.siren_chime_volume -> listener?.let { PartitionCallbacks.PartitionCallbackHelper.notifySelection(it, 1034) }
            else -> super.onClick(view)
        }
    }

    override fun buildSettingsItems() {
        val items = arrayListOf<SettingsItem>()

        // With no response yet, every check fails and the list is empty.
        val response = PanelStatusManager.getInstance().commandLiveData.value

        if (response?.chime == true) {
            items.add(SettingsItem("", 0, R.string.chime, true, true))
        }
        if (response?.instantArm == true) {
            items.add(SettingsItem("", 0, R.string.instant_arming, true, true))
        }
        if (response?.remoteConfig == true) {
            items.add(SettingsItem("", 0, R.string.remote_configuration, true, true))
        }
        if (response?.chimeBeepVolume == true) {
            items.add(SettingsItem("", 0, R.string.siren_chime_volume, true, true))
        }

        settingsItems = items
    }
}
