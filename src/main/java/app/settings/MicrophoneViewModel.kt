/*
 * Runs the microphone settings screen: an on/off switch, three sensitivity levels and a recording
 * switch, all seeded from CamerasManager.lastConfiguration. Pending choices are kept as string
 * resource ids, with -1 meaning not set. select routes row ids to setters, each of which
 * recomputes modified against the cached configuration, and then showItems rebuilds the rows. save
 * runs on an IO coroutine and sends each changed part through
 * CamerasManager.setDeviceConfiguration. It updates the cache only on success and posts Success
 * only if every counted request succeeded.
 */
package app.settings

import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.util.CoroutineUtils
import app.video.KibanaLogManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import com.google.gson.JsonObject
import settings.payload.AudioDevices
import settings.payload.CommandResult
import settings.payload.EnabledToggle
import settings.payload.SmokeDetectorSettings
import settings.payload.ThresholdSetting
import app.camera.model.UnicornTransactionResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MicrophoneViewModel : BaseSettingsViewModel() {
    /**
     * Holds a string resource id such as R.string.on or R.string.high, or -1 while unset.
     */
    private var micState = -1
    private var sensitivity = -1
    private var recordingState = -1

    init {
        this.titleRes = R.string.microphone
        // load runs at construction, so state and rows exist before any select call.
        load()
    }


    override fun load() {
        val hasSensitivity = hasValidSensitivity()
        // By the time this value is mapped, hasSensitivity has confirmed it is low, medium or
        // high, so the else branch means medium.
        val sensitivity = CamerasManager.lastConfiguration?.volumes?.microphone
        if (hasSensitivity) {
            setSensitivity(
                when (sensitivity) {
                    "low" -> R.string.low
                    "high" -> R.string.high
                    else -> R.string.medium
                }
            )
            setRecording(
                when {
                    CamerasManager.lastConfiguration?.audioRecording?.isEnabled() == true -> R.string.on
                    else -> R.string.off
                }
            )
            this.modified = !hasValidSensitivity()
            this.micState = R.string.on
        } else {
            // With the microphone off, sensitivity goes back to -1 and recordingState keeps its
            // current value.
            setSensitivity(-1)
            this.modified = hasValidSensitivity()
            this.micState = R.string.off
        }
        showItems()
        result.value = null
    }

    override fun save() {
        result.value = Result.Loading
        // Forcing recording off makes the recording comparison below send a disable request if the
        // cache still shows recording enabled.
        if (R.string.off == micState) {
            setRecording(R.string.off)
        }
        CoroutineUtils.wrapScope(CoroutineScope(Dispatchers.IO)).launch {
            var totalRequestCount = 0

            var successRequestCount = 0


            updateVolume(this@MicrophoneViewModel)
            updateRecording(this@MicrophoneViewModel)
            // getSensitivityKey returns off whenever micState is off, so switching the mic off
            // always differs from a cached level. Example: mic on, R.string.high pending, cache
            // medium gives high != medium, so totalRequestCount becomes 1.
            if (getSensitivityKey() != CamerasManager.lastConfiguration?.volumes?.microphone) {
                totalRequestCount++
                if (updateVolume(this@MicrophoneViewModel)) {
                    successRequestCount++
                }
            }
            // If lastConfiguration or audioRecording is null, the left side is null and never
            // equals a Boolean, so a recording request is counted.
            if (CamerasManager.lastConfiguration?.audioRecording?.isEnabled() != (R.string.on == recordingState)) {
                totalRequestCount++
                if (updateRecording(this@MicrophoneViewModel)) {
                    successRequestCount++
                }
            }
            /* When the microphone is toggled OFF, make the sound detection threshold Low,
                                and turn sound detection, carbon monoxide detected, smoke detected off */
            if ((CamerasManager.lastConfiguration?.audioAlert?.isEnabled() == true || CamerasManager.lastConfiguration?.audioAlert?.isCo2Detection() == true || CamerasManager.lastConfiguration?.audioAlert?.isSmokeDetection() == true)
                && R.string.off == micState) {
                // Only one request is counted for the alert reset, whether one, two or all three
                // alert flags were on.
                totalRequestCount++
                val alertSettings = if (camera?.isSupported == true) {
                    // When camera?.isSupported is true, SmokeDetectorSettings is sent with all
                    // three booleans false. Otherwise ThresholdSetting carries only the level and
                    // one false flag.
                    SmokeDetectorSettings("low", false, false, false)
                } else {
                    ThresholdSetting("low", false)
                }
                if (CamerasManager.setDeviceConfiguration(
                        OperationRequest(
                            -1, alertSettings,
                            "home.do.audioalert", ""
                        )
                    ) is Result.Success
                ) {
                    // The cache is changed only after Success, so a failed request leaves the old
                    // alert values for the next load.
                    CamerasManager.lastConfiguration?.audioAlert?.setEnabled(false)
                    CamerasManager.lastConfiguration?.audioAlert?.setCo2Detection(false)
                    CamerasManager.lastConfiguration?.audioAlert?.setSmokeDetection(false)
                    CamerasManager.lastConfiguration?.audioAlert?.setThreshold("low")
                    KibanaLogManager.logSuccess(
                        "MICROPHONE_SETTINGS",
                        "${CamerasManager.lastConfiguration?.lastSeenTime ?: ""}"
                    )
                    successRequestCount++
                } else {
                    KibanaLogManager.logEventWithDefaults(
                        "MICROPHONE_SETTINGS",
                        "${CamerasManager.lastConfiguration?.lastSeenTime ?: ""}",
                        "FAILED_NETWORK_ERROR"
                    )
                }
            }
            // With no changes, both counts are 0 and Success is posted. Example: two counted
            // requests with one failure gives 2 against 1, so Error is posted.
            if (totalRequestCount == successRequestCount) {
                result.postValue(Result.Success(
                    UnicornTransactionResponse("", JsonObject())
                ))
            } else {
                result.postValue(Result.Error(
                    Exception()
                ))
            }
        }
    }

    override fun select(id: Int, value: Int) {
        when (id) {
            // Switching off does not change micState here. It sets result to a CommandResult of
            // 102 and 0, leaves the reaction to observers of result, and still rebuilds the rows.
            101 -> if (R.string.off == value) {
                result.value = Result.Success(
                    CommandResult(
                        102, 0

                    )
                )
            } else setMicEnabled(value)

            // 103 comes from the three sensitivity rows and 102 from the recording switch,
            // matching showItems. Any other id returns without rebuilding.
            103 -> setSensitivity(value)
            102 -> setRecording(value)
            else -> return
        }
        showItems()
    }

    override fun hasSaveAction(): Boolean {
        return true
    }

    /**
     * Maps pending state to the microphone volume value that is sent. Example: mic on with
     * sensitivity -1 gives medium.
     */
    private fun getSensitivityKey(): String {
        return when {
            R.string.on == micState -> when (sensitivity) {
                R.string.high -> "high"
                R.string.low -> "low"
                else -> "medium"
            }

            else -> "off"
        }
    }

    /**
     * The sensitivity rows, recording switch and its note are added only while micState is on, so
     * turning off leaves just the switch and its note.
     */
    private fun showItems() {
        val items = ArrayList<SettingsItem>()
        items.add(
            SettingsItem(
                5,
                R.string.microphone,
                "",
                micState == R.string.on,
                101
            )
        )
        items.add(
            SettingsItem(
                9,
                R.string.enabling_allows_camera_to_stream,
                "",
                true,
                -1
            )
        )
        if (R.string.on == micState) {
            items.add(
                SettingsItem(
                    1,
                    R.string.header_microphone_sensitivity,
                    "",
                    true,
                    -1
                )
            )
            // Each level row passes 103 so select routes it to setSensitivity. The row is checked
            // when it matches the pending value.
            items.add(SettingsItem(4, R.string.high, "", sensitivity == R.string.high, 103))
            items.add(SettingsItem(4, R.string.medium, "", sensitivity == R.string.medium, 103))
            items.add(SettingsItem(4, R.string.low, "", sensitivity == R.string.low, 103))
            items.add(
                SettingsItem(
                    6,
                    -1,
                    "",
                    false,
                    -1
                )
            )
            items.add(
                SettingsItem(
                    5,
                    R.string.settings_row_microphone_recording,
                    "",
                    recordingState == R.string.on,
                    102
                )
            )

            items.add(
                SettingsItem(
                    9,
                    R.string.enabling_allows_sound_to_be,
                    "",
                    true,
                    -1
                )
            )
        }
        settingsItems.value = items
    }

    fun setMicEnabled(value: Int) {
        // A first enable with no sensitivity defaults to low, so getSensitivityKey then yields low
        // and not medium.
        if (sensitivity == -1) {
            setSensitivity(R.string.low)
        }
        val isValidSensitivity = hasValidSensitivity()
        val isEnabled = if (isValidSensitivity) R.string.on else R.string.off
        // This overwrites the modified value that setSensitivity just computed and compares only
        // the switch with the cached on/off state.
        this.modified = isEnabled != value
        this.micState = value
        showItems()
    }

    private fun setRecording(value: Int) {
        val isValidSensitivity = hasValidSensitivity()
        val isMicEnabled = if (isValidSensitivity) R.string.on else R.string.off
        val isOnAudioRecording =
            if (CamerasManager.lastConfiguration?.audioRecording?.isEnabled() == true) R.string.on else R.string.off
        // Only the switch and the recording value are compared here. A pending sensitivity change
        // alone does not keep modified true after this call.
        this.modified = isMicEnabled != micState || isOnAudioRecording != value
        this.recordingState = value
    }

    private fun setSensitivity(value: Int) {
        // A cached value outside the three levels maps to -1, so any chosen level counts as a
        // change.
        val type = when (CamerasManager.lastConfiguration?.volumes?.microphone) {
            "high" -> R.string.high
            "low" -> R.string.low
            "medium" -> R.string.medium
            else -> -1
        }
        val isValidSensitivity = hasValidSensitivity()
        val isEnabled = if (isValidSensitivity) R.string.on else R.string.off
        this.modified = (isEnabled != micState || type != value)
        this.sensitivity = value
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    override fun getIndexFor(value: Int): Int {
        return -1
    }

    companion object {
        /**
         * Reads the cache on every call, so the result changes once a save writes a new microphone
         * value.
         */
        private fun hasValidSensitivity(): Boolean {
            return when (CamerasManager.lastConfiguration?.volumes?.microphone) {
                "medium", "low", "high" -> true
                else -> false
            }
        }

        private fun updateVolume(viewModel: MicrophoneViewModel): Boolean {
            // The volumes payload carries both devices, so the cached speaker value is resent
            // unchanged, or off when it is absent.
            val speaker = CamerasManager.lastConfiguration?.volumes?.speaker ?: "off"
            val sensitivity = viewModel.getSensitivityKey()
            val volume = AudioDevices(speaker, sensitivity)
            val isSuccess = CamerasManager.setDeviceConfiguration(
                OperationRequest(
                    -1, volume,
                    "home.do.volumes", ""
                )
            ) is Result.Success
            var successCount = 0
            // On success the cached microphone becomes the sent key, so saving off makes
            // hasValidSensitivity false afterwards.
            if (isSuccess) {
                successCount++
                CamerasManager.lastConfiguration?.volumes?.microphone = viewModel.getSensitivityKey()
                KibanaLogManager.logSuccess(
                    "MICROPHONE_SETTINGS",
                    "${CamerasManager.lastConfiguration?.lastSeenTime ?: ""}"
                )
            } else {
                KibanaLogManager.logEventWithDefaults(
                    "MICROPHONE_SETTINGS",
                    "${CamerasManager.lastConfiguration?.lastSeenTime ?: ""}",
                    "FAILED_NETWORK_ERROR"
                )
            }
            // successCount is only ever 0 or 1, so this returns the same as isSuccess.
            return successCount == 1
        }

        private fun updateRecording(viewModel: MicrophoneViewModel): Boolean {
            // Recording is enabled only when recordingState is R.string.on, so -1 sends false.
            val enabled = R.string.on == viewModel.recordingState
            val isSuccess = CamerasManager.setDeviceConfiguration(
                OperationRequest(
                    -1, EnabledToggle(enabled),
                    "home.do.audiorecording", ""
                )
            ) is Result.Success
            var successCount = 0
            // The cached recording flag is set to the sent value only on success.
            if (isSuccess) {
                successCount++
                CamerasManager.lastConfiguration?.audioRecording?.setEnabled(
                    R.string.on == viewModel.recordingState)
                KibanaLogManager.logSuccess(
                    "MICROPHONE_SETTINGS",
                    "${CamerasManager.lastConfiguration?.lastSeenTime ?: ""}"
                )
            } else {
                KibanaLogManager.logEventWithDefaults(
                    "MICROPHONE_SETTINGS",
                    "${CamerasManager.lastConfiguration?.lastSeenTime ?: ""}",
                    "FAILED_NETWORK_ERROR"
                )
            }
            return successCount == 1
        }
    }
}
