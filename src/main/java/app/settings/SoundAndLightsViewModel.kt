/*
 * Builds the sound and lights menu of navigation rows for one camera, chosen by DeviceUtils
 * reduced mode and the camera's flags, and maps each row id to an index; select holds no state.
 */
package app.settings

import app.camera.state.CameraInfo
import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.DeviceUtils

open class SoundAndLightsViewModel(camera: CameraInfo) : BaseSettingsViewModel() {

    init {
        // camera is set before load so that buildSettingsItems sees its flags.
        this.camera = camera
        titleRes = R.string.sound_and_lights

        load()
    }

    override fun getIndexFor(uniqueId: Int): Int {
        // Ids 101 to 105 map to 1007 through 1011, and 106 maps to 1030; other ids give -1.
        return when (uniqueId) {
            101 -> 1007
            102 -> 1008
            103 -> 1009
            104 -> 1010
            105 -> 1011
            106 -> 1030
            else -> -1
        }
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    override fun load() {
        buildSettingsItems()
        result.value = null
    }

    override fun select(uniqueId: Int, value: Int) {
    }

    open fun buildSettingsItems() {
        val items = ArrayList<SettingsItem>()

        // In reduced mode only the speaker and microphone rows remain.
        if (!DeviceUtils.isReducedSettingsMode()) {
            if (camera?.isMotionEnabled == true) {
                items.add(SettingsItem(0, R.string.app_chime_alert, "", true, 106))
                items.add(SettingsItem(0, R.string.indoor_chime, "", true, 101))
            }
            items.add(SettingsItem(0, R.string.night_vision, "", true, 102))

            // Snoozed or supported cameras get the camera light label, and any other camera gets
            // the doorbell row label; both use id 103.
            val lightRes = when {
                camera?.isSnoozed == true -> R.string.camera_light
                camera?.isSupported == true -> R.string.camera_light
                else -> R.string.settings_row_doorbell
            }
            items.add(SettingsItem(0, lightRes, "", true, 103))
        }
        items.add(SettingsItem(0, R.string.settings_row_speaker, "", true, 104))
        items.add(SettingsItem(0, R.string.microphone, "", true, 105))

        settingsItems.value = items
    }
}
