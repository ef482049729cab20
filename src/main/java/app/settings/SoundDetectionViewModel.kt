/*
 * Edits audio alerts: loud sound detection with a high, medium or low sensitivity, plus chime and
 * alarm flags. Each state holds a string resource id, either R.string.on or off or a sensitivity
 * label, read from the audioAlert part of the cached CamerasManager configuration. select updates
 * a state, posts the changed flag from isUnchanged and redraws the list. save sends a payload
 * whose shape depends on camera support, then mirrors the values into the cache and logs the
 * outcome.
 */
package app.settings

import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.text.StringUtils
import app.video.KibanaLogManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.CommandResult
import settings.payload.SmokeDetectorSettings
import settings.payload.ThresholdSetting

class SoundDetectionViewModel : BaseSettingsViewModel() {

    /**
     * Each of these stays 0 until load replaces it with a resource id.
     */
    private var loudSoundState = 0
    private var chimeState = 0
    private var alarmState = 0
    private var sensitivityLevel = 0

    override fun load() {
        loudSoundState = if (CamerasManager.lastConfiguration?.audioAlert?.isEnabled() == true) R.string.on else R.string.off
        // The flag is posted again after each read; once all four are read from the same cache,
        // the comparison normally yields false.
        postSuccess(isUnchanged())

        chimeState = if (CamerasManager.lastConfiguration?.audioAlert?.isCo2Detection() == true) R.string.on else R.string.off
        postSuccess(isUnchanged())

        alarmState = if (CamerasManager.lastConfiguration?.audioAlert?.isSmokeDetection() == true) R.string.on else R.string.off
        postSuccess(isUnchanged())

        sensitivityLevel = getSensitivityLabel()
        postSuccess(isUnchanged())
        loaded = false

        updateSettingsList()
        result.postValue(null)
    }

    override fun save() {
        val operationRequest: OperationRequest

        // Supported cameras get the full detector payload with all four values; other cameras get
        // only the threshold and the loud sound flag, so chimeState and alarmState are not sent.
        if (camera?.isSupported == true) {
            val detectorSettings = SmokeDetectorSettings(
                    getSensitivityName(),
                    loudSoundState == R.string.on,
                    alarmState == R.string.on,
                    chimeState == R.string.on)

            operationRequest = OperationRequest(-1, detectorSettings, "home.do.audioalert", "")
        } else {
            val requestParameter = ThresholdSetting(getSensitivityName(), loudSoundState == R.string.on)
            operationRequest = OperationRequest(-1, requestParameter, "home.do.audioalert", "")
        }

        result.postValue(Result.Loading)
        CoroutineScope(Dispatchers.IO).launch {
            val result = CamerasManager.setDeviceConfiguration(operationRequest)
            // The cache is updated only on success, so after a failed save isUnchanged still
            // compares against the old values.
            if (result is Result.Success) {
                CamerasManager.lastConfiguration?.audioAlert?.setEnabled(loudSoundState == R.string.on)
                CamerasManager.lastConfiguration?.audioAlert?.setThreshold(getSensitivityName())
                CamerasManager.lastConfiguration?.audioAlert?.setCo2Detection(chimeState == R.string.on)
                CamerasManager.lastConfiguration?.audioAlert?.setSmokeDetection(alarmState == R.string.on)
                // The log carries the formatted last seen time, or an empty string when there is
                // no cached configuration.
                KibanaLogManager.logSuccess("SOUND_DETECTION_SETTINGS",
                        CamerasManager.lastConfiguration?.let { StringUtils.format(it.lastSeenTime) } ?: "")
            } else if (result is Result.Error) {
                // Only Result.Error is logged as a failure; any other non-success result is just
                // posted.
                KibanaLogManager.logEventWithDefaults("SOUND_DETECTION_SETTINGS",
                        CamerasManager.lastConfiguration?.let { StringUtils.format(it.lastSeenTime) } ?: "",
                        "FAILED_NETWORK_ERROR")
            }
            this@SoundDetectionViewModel.result.postValue(result)
        }
    }

    override fun select(uniqueId: Int, value: Int) {
        when (uniqueId) {
            101 -> {
                // Turning on while the cached microphone volume is "off" keeps loudSoundState and
                // posts Success(CommandResult(101, 0)) for the observer; the list is redrawn
                // either way, so the switch shows the kept state.
                if (value == R.string.on && "off" == CamerasManager.lastConfiguration?.volumes?.microphone) {
                    result.postValue(Result.Success(CommandResult(101, 0)))
                } else {
                    loudSoundState = value
                    postSuccess(isUnchanged())
                }
                updateSettingsList()
            }
            102 -> {
                // The value is stored as given; getSensitivityName turns R.string.high or low into
                // its name and anything else into medium.
                sensitivityLevel = value
                postSuccess(isUnchanged())
                updateSettingsList()
            }
            103 -> {
                // Same microphone check as row 101, posting the same CommandResult(101, 0).
                if (value == R.string.on && "off" == CamerasManager.lastConfiguration?.volumes?.microphone) {
                    result.postValue(Result.Success(CommandResult(101, 0)))
                } else {
                    chimeState = value
                    postSuccess(isUnchanged())
                }
                updateSettingsList()
            }
            104 -> {
                if (value == R.string.on && "off" == CamerasManager.lastConfiguration?.volumes?.microphone) {
                    result.postValue(Result.Success(CommandResult(101, 0)))
                } else {
                    alarmState = value
                    postSuccess(isUnchanged())
                }
                updateSettingsList()
            }
            else -> {
                // right no-op
            }
        }
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    override fun getIndexFor(uniqueId: Int): Int {
        return -1
    }

    private fun updateSettingsList() {
        val soundDetectionItems = ArrayList<SettingsItem>()

        if (camera?.isSupported == true) {
            soundDetectionItems.add(SettingsItem(1, R.string.general_sound_detection, "", true, -1))
        }
        soundDetectionItems.add(SettingsItem(5, R.string.settings_row_loud_sounds, "", loudSoundState == R.string.on, 101))
        soundDetectionItems.add(SettingsItem(9, R.string.footer_loud_sound, "", true, -1))

        // Sensitivity rows appear only while loud sounds are on; each of the three has id 102 and
        // is checked when it matches sensitivityLevel.
        if (loudSoundState == R.string.on) {
            soundDetectionItems.add(SettingsItem(1, R.string.sensitivity, "", true, -1))

            val items = arrayOf(
                    SettingsItem(4, R.string.high, "", sensitivityLevel == R.string.high, 102),
                    SettingsItem(4, R.string.medium, "", sensitivityLevel == R.string.medium, 102),
                    SettingsItem(4, R.string.low, "", sensitivityLevel == R.string.low, 102)
            )
            soundDetectionItems.addAll(items)
            soundDetectionItems.add(SettingsItem(9, R.string.footer_sensitivity, "", true, -1))
        }

        settingsItems.postValue(soundDetectionItems)

    }

    override fun hasSaveAction(): Boolean {
        return true
    }

    private fun getSensitivityName(): String {
        // Example: R.string.high gives "high", while 0 before load, or any unknown id, gives
        // "medium".
        return when (sensitivityLevel) {
            R.string.high -> {
                "high"
            }
            R.string.low -> {
                "low"
            }
            else -> "medium"
        }
    }

    /**
     * Returns true when any of the four states differs from the cache; for example, loud sounds on
     * while the cache has audio alerts disabled gives true.
     */
    private fun isUnchanged(): Boolean {
        val audioAlert = CamerasManager.lastConfiguration?.audioAlert

        return loudSoundState != (if (audioAlert?.isEnabled() == true) R.string.on else R.string.off) ||
                alarmState != (if (audioAlert?.isSmokeDetection() == true) R.string.on else R.string.off) ||
                sensitivityLevel != getSensitivityLabel() ||
                chimeState != (if (audioAlert?.isCo2Detection() == true) R.string.on else R.string.off)
    }

    companion object {

        fun getSensitivityLabel(): Int {
            val audioAlert = CamerasManager.lastConfiguration?.audioAlert

            // Example: threshold "low" gives R.string.low, while null, a missing configuration or
            // any other text gives R.string.medium.
            return when (audioAlert?.getThreshold()) {
                "low" -> {
                    R.string.low
                }
                "high" -> {
                    R.string.high
                }
                else -> R.string.medium
            }
        }
    }
}
