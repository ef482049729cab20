/*
 * Backs the speaker screen: an on/off choice and, while on, a low, medium or high volume, both
 * kept as string resource ids and shown as SettingsItem rows. init loads the state from the cached
 * configuration's speaker string. select() updates one choice and posts whether it differs from
 * the cache. save() turns the choices back into one speaker string, sends it with the cached
 * microphone value on the IO dispatcher, writes it to the cache only on success, logs the outcome
 * and posts the Result.
 */
package app.settings

import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.video.KibanaLogManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.AudioDevices
import util.asString

class SpeakerViewModel : BaseSettingsViewModel() {

    companion object {
        /**
         * Only the exact strings low, medium and high count as valid; null, off or any other text
         * means the speaker is treated as off.
         */
        fun hasValidVolume(): Boolean {
            val speakerValue = CamerasManager.instance.lastConfiguration?.volumes?.speaker
            return speakerValue == "low" || speakerValue == "medium" || speakerValue == "high"
        }
    }

    /**
     * These hold R.string resource ids and stay -1 until set; init calls load() at construction.
     */
    private var speakerOn: Int = -1
    private var speakerVolume: Int = -1

    init {
        titleRes = R.string.settings_row_speaker
        load()
    }

    override fun load() {
        val hasVolume = hasValidVolume()
        val speakerValue = CamerasManager.instance.lastConfiguration?.volumes?.speaker
        var value: Int = R.string.off

        if (hasVolume) {
            value = R.string.on
            // Any valid value other than low or high, which leaves only medium, maps to
            // R.string.medium.
            setVolumeLevel(
                when (speakerValue) {
                    "low" -> R.string.low
                    "high" -> R.string.high
                    else -> R.string.medium
                }
            )
        }

        // Both currentValue and value come from hasValidVolume(), so load() posts false unless the
        // cache changes between the two calls.
        val currentValue = if (hasValidVolume()) R.string.on else R.string.off
        postSuccess(currentValue != value)
        speakerOn = value

        buildSettingsItems()

        result.value = null
    }

    /**
     * Turning the speaker off leaves speakerVolume untouched, so turning it back on shows the
     * earlier level again.
     */
    override fun select(id: Int, value: Int) {
        when(id) {
            R.id.speaker_volume_level -> setVolumeLevel(value)
            R.id.speaker_on_off -> {
                // Uses the same rule as load(): the speaker counts as on only if the cached string
                // is one of the three levels.
                val currentValue = if (hasValidVolume()) R.string.on else R.string.off
                postSuccess(currentValue != value)
                speakerOn = value
            }
        }

        buildSettingsItems()
    }

    override fun save() {
        val value = getVolumeSetting()
        // The request carries both volumes, so the microphone is sent back as cached, or as off
        // when nothing is cached.
        val microphoneValue = CamerasManager.instance.lastConfiguration?.volumes?.microphone ?: "off"
        val audioDevices = AudioDevices(value, microphoneValue)

        val operationRequest = OperationRequest(
            -1,
            audioDevices,
            "home.do.volumes",
            ""
        )

        result.value = Result.Loading
        CoroutineScope(Dispatchers.IO).launch {
            val res = CamerasManager.instance.setDeviceConfiguration(operationRequest)
            val logEventType = "SPEAKER_SETTINGS"
            var releaseName = ""
            if (res is Result.Success) {
                // Uses the value captured before sending, so the cache matches what was sent.
                CamerasManager.instance.lastConfiguration?.volumes?.speaker = value
                CamerasManager.instance.lastConfiguration?.let {
                    releaseName = asString(it.lastSeenTime)
                }
                KibanaLogManager.logSuccess(logEventType,releaseName)
            } else if (res is Result.Error) {
                releaseName = CamerasManager.instance.lastConfiguration?.let {
                    asString(it.lastSeenTime)
                } ?: ""

                KibanaLogManager.logEventWithDefaults(
                    name = logEventType,
                    time = releaseName,
                    result = "FAILED_NETWORK_ERROR"
                )

            }

            // Posted for every outcome; results that are neither Success nor Error are not logged.
            result.postValue(res)
        }

    }

    /**
     * For example, speakerOn R.string.on with speakerVolume still -1 gives medium, while speakerOn
     * R.string.off gives off whatever the volume is.
     */
    private fun getVolumeSetting() =
        if (speakerOn == R.string.on) {
        when (speakerVolume) {
            R.string.high -> "high"
            R.string.low -> "low"
            else -> "medium"
        }
    } else "off"

    /**
     * The volume header and the three level rows appear only while speakerOn is R.string.on; all
     * three rows share R.id.speaker_volume_level and differ only in the value passed to select().
     */
    private fun buildSettingsItems() {
        val settingsItems = arrayListOf<SettingsItem>().apply {
            add(SettingsItem(
                5,
                R.string.settings_row_speaker_sound,
                "",
                speakerOn == R.string.on,
                R.id.speaker_on_off
            ))

            add(SettingsItem(9, R.string.footer_speaker_setting, "", true, -1))

            if (speakerOn == R.string.on) {
                add(SettingsItem(1, R.string.speaker_volume, "", true, -1))
                add(SettingsItem(4, R.string.low, "", speakerVolume == R.string.low, R.id.speaker_volume_level))
                add(SettingsItem(4, R.string.medium, "", speakerVolume == R.string.medium, R.id.speaker_volume_level))
                add(SettingsItem(4, R.string.high, "", speakerVolume == R.string.high, R.id.speaker_volume_level))
            }
        }

        this.settingsItems.value = settingsItems
    }

    override fun getSelectedValue(): Int = -1

    override fun getIndexFor(value: Int): Int = -1

    /**
     * Unlike load(), an unknown cached string maps to -1, so every choice then posts true; for
     * example, cached off with value R.string.low posts true.
     */
    fun setVolumeLevel(value: Int) {
        val currentValue = when (CamerasManager.instance.lastConfiguration?.volumes?.speaker) {
            "low" -> R.string.low
            "medium" -> R.string.medium
            "high" -> R.string.high
            else -> -1
        }
        postSuccess(currentValue != value)
        speakerVolume = value
    }

    override fun hasSaveAction(): Boolean = true
}
