/*
 * Edits two privacy switches, one for disarmed and one for armed home, each held as R.string.on or
 * R.string.off. load seeds them from the camera's isRecording and isHidden flags, and select
 * changes one of them. Every row rebuild posts whether either switch differs from the camera. save
 * sends both as an ArmModeStatus inside an OperationRequest on a background coroutine, and on
 * success writes them back through setSnoozed and setLocked.
 */
package app.settings

import app.request6.OperationRequest
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.ArmModeStatus

class PrivacyOnDisarmViewModel : BaseSettingsViewModel() {
    override fun getSelectedValue() = -1
    override fun getIndexFor(key: Int) = -1
    override fun getParams(): HashMap<String, Any> = HashMap<String, Any>().apply {
        put("key_unicorn_camera_privacy_on_disarm", isDisarmPrivacyOn)
        put("key_unicorn_camera_privacy_on_arm_home", isArmHomePrivacyOn)
    }

    /**
     * 0 until load runs; 0 never equals R.string.on, so both switches read as off before then.
     */
    private var disarmPrivacyState = 0
    private var armHomePrivacyState = 0
    private val isArmHomePrivacyOn: Boolean
        private get() = armHomePrivacyState == R.string.on
    private val isDisarmPrivacyOn: Boolean
        private get() = disarmPrivacyState == R.string.on

    override fun load() {
        disarmPrivacyState = if (camera?.isRecording == true) R.string.on else R.string.off
        armHomePrivacyState = if (camera?.isHidden == true) R.string.on else R.string.off
        buildSettingsList()
        result.value = null
    }

    override fun save() {
        val request = OperationRequest(
            -1,
            ArmModeStatus(isDisarmPrivacyOn, isArmHomePrivacyOn),
            "home.do.privacyonsecuritystate",
            ""
        )
        // Loading is set on the caller's thread before the coroutine starts; the final result
        // arrives later through postValue.
        result.value = Result.Loading
        CoroutineScope(Dispatchers.Default).launch {
            CamerasManager.setDeviceConfiguration(request)
                .also { r ->
                    if(r is Result.Success){
                        // Updated only on success, so after a failed save the camera still holds
                        // the old values.
                        camera?.setSnoozed(isDisarmPrivacyOn)
                        camera?.setLocked(isArmHomePrivacyOn)
                    }
                    result.postValue(r)
                }
        }
    }

    override fun hasSaveAction() = true

    /**
     * value is expected to be R.string.on or R.string.off; other keys return without rebuilding.
     */
    override fun select(key: Int, value: Int) {
        when (key) {
            KEY_UNICORN_CAMERA_PRIVACY_ON_DISARM -> disarmPrivacyState = value
            KEY_UNICORN_CAMERA_PRIVACY_ON_ARM_HOME -> armHomePrivacyState = value
            else -> return
        }
        buildSettingsList()
    }

    private fun buildSettingsList() {
        val items = ArrayList<SettingsItem>()
        items.add(
            SettingsItem(
                5, R.string.privacy_on_disarm, "",
                disarmPrivacyState == R.string.on, KEY_UNICORN_CAMERA_PRIVACY_ON_DISARM
            )
        )
        items.add(
            SettingsItem(
                5, R.string.privacy_on_armed_home, "",
                armHomePrivacyState == R.string.on, KEY_UNICORN_CAMERA_PRIVACY_ON_ARM_HOME
            )
        )
        items.add(
            SettingsItem(
                9, R.string.footer_privacy_settings_description, "", true, -1
            )
        )
        settingsItems.value = items
        // Pending unless both switches match the camera; for example, isRecording true with the
        // disarm switch at off gives true.
        var hasChanges = true
        if ((if (camera?.isRecording == true) R.string.on else R.string.off) == disarmPrivacyState &&
            (if (camera?.isHidden == true) R.string.on else R.string.off) == armHomePrivacyState
        ) {
            hasChanges = false
        }
        postSuccess(hasChanges)
    }

    companion object {
        private const val KEY_UNICORN_CAMERA_PRIVACY_ON_DISARM = 101
        private const val KEY_UNICORN_CAMERA_PRIVACY_ON_ARM_HOME = 102
    }
}
