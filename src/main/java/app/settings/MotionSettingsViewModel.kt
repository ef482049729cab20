/*
 * Edits motion detection for the first zone of camera's configuration: an on/off switch and, while
 * it is on, a sensitivity slider. load copies the stored values into motionEnabled and
 * motionSensitivity, select changes them, and buildMotionSettingsItems posts the rows plus a
 * changed flag. save sends both values as one detection request and writes them back into the zone
 * once the device reports success.
 */
package app.settings

import app.camera2.CamerasManager
import app.request6.Gen5MotionThreshold
import app.request6.Gen5ObjectClassification
import app.request6.MotionDetectionRequestBody
import app.request6.OperationRequest
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SeekbarSettingsItem
import com.caldeto.tc2.core.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MotionSettingsViewModel : BaseSettingsViewModel() {

    private var motionEnabled = false
    /**
     * Holds DEFAULT_VALUE only until load runs; nothing in this class calls load itself.
     */
    private var motionSensitivity = DEFAULT_VALUE

    override fun getIndexFor(uniqueId: Int): Int {
        return -1
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    override fun load() {
        motionEnabled = readMotionEnabled()
        motionSensitivity = readSensitivity()
        buildMotionSettingsItems()
    }

    override fun save() {

        val motionDetectionRequestBody = MotionDetectionRequestBody(
                Gen5ObjectClassification(motionEnabled),
                Gen5MotionThreshold(motionSensitivity))

        val operationRequest = OperationRequest(-1, motionDetectionRequestBody, "home.do.detection", "")

        result.postValue(Result.Loading)

        CoroutineScope(Dispatchers.IO).launch {
            val result = CamerasManager.setDeviceConfiguration(operationRequest)
            if (result is Result.Success) {
                // Only the first zone is updated, which is the same zone readMotionEnabled and
                // readSensitivity read from.
                camera?.configuration?.zones?.firstOrNull()?.enabled = motionEnabled
                camera?.configuration?.zones?.firstOrNull()?.sensitivity = motionSensitivity
            }
            this@MotionSettingsViewModel.result.postValue(result)
        }
    }

    override fun select(uniqueId: Int, value: Int) {
        when (uniqueId) {
            UID_MOTION_ENABLED -> {
                motionEnabled = value == R.string.on
                // Toggling drops any unsaved slider value and restores the stored sensitivity
                // before the rows are rebuilt.
                motionSensitivity = readSensitivity()

                buildMotionSettingsItems()
            }
            UID_SENSITIVITY -> {
                // Unlike the toggle, this branch does not rebuild the rows; it only posts the
                // flag.
                motionSensitivity = value
                // The flag is true while the toggle or the slider differs from the stored zone.
                postSuccess(motionEnabled != readMotionEnabled() || motionSensitivity != readSensitivity())
            }
            else -> {
                // right no-op
            }
        }
    }

    private fun readMotionEnabled(): Boolean {
        // With no configuration or no zone, motion counts as enabled.
        return camera?.configuration?.zones?.firstOrNull()?.enabled ?: true
    }

    private fun readSensitivity(): Int {
        // Falls back to 3 when there is no zone, so a camera without zones shows 3 on the slider.
        return camera?.configuration?.zones?.firstOrNull()?.sensitivity ?: 3
    }

    private fun buildMotionSettingsItems() {
        val settingsItemList = ArrayList<SettingsItem>()
        val settingsItem: SettingsItem

        settingsItem = SettingsItem(5, R.string.motion_detection, "", motionEnabled, UID_MOTION_ENABLED)
        settingsItemList.add(settingsItem)

        settingsItemList.add(SettingsItem(9, R.string.msg_skybells_motion_detection, "", true, -1))

        // The sensitivity header and slider exist only while motion is on, so turning it off
        // removes them.
        if (motionEnabled) {
            settingsItemList.add(SettingsItem(null, 1, R.string.sensitivity, false))
            settingsItemList.add(SeekbarSettingsItem(motionSensitivity))
        }

        settingsItems.postValue(settingsItemList)

        val changed = motionEnabled != readMotionEnabled() || motionSensitivity != readSensitivity()
        postSuccess(changed)

    }

    override fun hasSaveAction(): Boolean {
        return true
    }

    companion object {
        private const val UID_MOTION_ENABLED = 1001
        private const val UID_SENSITIVITY = 2002
        private const val DEFAULT_VALUE = 0
    }
}
