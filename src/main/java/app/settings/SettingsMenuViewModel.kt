/*
 * Builds the camera settings menu. Which rows appear depends on simple mode, partition support,
 * the Automation feature, lock data and the auto privacy flag. The finished list is posted to
 * settingsItems.
 */
package app.settings

import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.DeviceUtils
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import app.automation.AutomationManager
import app.helper.AppHelper

import java.util.ArrayList

class SettingsMenuViewModel(context: CameraInfo?) : GeneralSettingsViewModel(camInfo = context) {
    override fun populateSettings() {
        val configuration = CamerasManager.lastConfiguration
        // Elvis binds tighter than &&, so a missing privacy setting counts as privacy off.
        // Example: online true with privacy null gives true, while a null configuration or online
        // false gives false. The value is passed as the last argument of most rows.
        val isOnlineAndPrivateOff = configuration != null && configuration.online == true && configuration.privacy?.getEnabled()?.not() ?: true
        val adapterItems = ArrayList<SettingsItem>()
        if (!DeviceUtils.isSimpleMode()) {
            adapterItems.add(SettingsItem(0, R.string.name, partitionName, true, 101, isOnlineAndPrivateOff))
            if (DeviceUtils.hasPartitions()) {
                // The partitions and panel label needs panel partitions and VOP enabled in the
                // configuration. Example: partitionId 3 gives partitions_and_panel.
                val nameLabel =
                    if (DeviceUtils.hasPanelPartitions() && configuration?.details?.getVopEnabled() == true) {
                        // Partition -1 and 0 both keep the plain partitions label. Any other value
                        // shows the partitions and panel label.
                        when (configuration.partitionId) {
                            -1 -> R.string.partitions
                            0 -> R.string.partitions
                            else -> R.string.partitions_and_panel
                        }
                    } else {
                        R.string.partitions
                    }
                adapterItems.add(SettingsItem(0, nameLabel, "", true, 102, isOnlineAndPrivateOff))
            }
            if (AppHelper.isFeatureEnabled("Automation")) {
                // The locks row needs both the Automation feature and at least one entry in
                // lockInfos.
                if (AutomationManager.lockInfos.isNotEmpty()) {
                    adapterItems.add(SettingsItem(0, R.string.locks, "", true, 103, isOnlineAndPrivateOff))
                }
            }
        }
        // This row depends only on isAutoPrivacyHidden() being false, so it also appears in simple
        // mode.
        if (!DeviceUtils.isAutoPrivacyHidden()) {
            adapterItems.add(SettingsItem(0, R.string.auto_privacy, "", true, 104, isOnlineAndPrivateOff))
        }
        if (!DeviceUtils.isSimpleMode()) {
            // Unlike the other rows added here, the camera information row gets no
            // isOnlineAndPrivateOff argument.
            adapterItems.add(SettingsItem(0, R.string.camera_information, "", true, 106))
        }
        adapterItems.add(SettingsItem(0, R.string.settings_row_feedback, "", false, 107, isOnlineAndPrivateOff))
        // postValue lets this method run off the main thread, and the list reaches observers on
        // the main thread.
        settingsItems.postValue(adapterItems)
    }
}
