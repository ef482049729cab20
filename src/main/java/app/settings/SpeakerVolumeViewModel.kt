/*
 * Backs a volume-only speaker screen with a low, medium or high choice kept as a string resource
 * id. The level is read from the camera's volumes, and after a successful save it is written to
 * the camera configuration's volumes as a LevelSetting. select() changes the choice and posts
 * whether it differs from the camera's current level. save() sends the level on the IO dispatcher,
 * logs either outcome with the camera's bitrate and posts the Result.
 */
package app.settings

import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.video.KibanaLogManager
import app.video.layout.LevelSetting
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.AudioDevices

class SpeakerVolumeViewModel : BaseSettingsViewModel() {

    private var volumeLevel: Int = 0

    override fun load() {
        val initialVolume = readVolumeLevel()
        // Both sides read the same camera level, so load() posts false unless the level changes
        // between the two reads.
        postSuccess(readVolumeLevel() != initialVolume)
        volumeLevel = initialVolume
        buildSettingsItems()
    }

    override fun save() {
        val value = volumeLevel
        // Any value other than high or medium is sent as low, including 0 if save() runs before
        // load().
        val audioDevices = AudioDevices(
            if (value == R.string.high) "high"
            else if (value == R.string.medium) "medium"
            else "low")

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
            var camBitrate = ""
            if (res is Result.Success) {
                // Only a Success updates the camera's configuration volume; when there is no
                // camera, nothing is updated.
                camera?.configuration?.volumes?.speaker =
                    if (value == R.string.high) LevelSetting.HIGH else if (value == R.string.medium) LevelSetting.MEDIUM else LevelSetting.LOW
                camera?.let {
                    // The camera's bitrate, as text, is what gets logged; it stays empty when
                    // there is no camera.
                    camBitrate = "${it.bitrate}"
                }
                KibanaLogManager.logSuccess(logEventType, camBitrate)
            } else if (res is Result.Error) {
                camera?.let {
                    camBitrate = "${it.bitrate}"
                }

                KibanaLogManager.logEventWithDefaults(
                    name = logEventType,
                    time = camBitrate,
                    result = "FAILED_NETWORK_ERROR"
                )
            }
            result.postValue(res)
        }

    }

    /**
     * Ids other than R.id.speaker_volume_level are ignored, and the rows are not rebuilt.
     */
    override fun select(id: Int, value: Int) {
        when(id) {
            R.id.speaker_volume_level -> {
                postSuccess(readVolumeLevel() != value)
                volumeLevel = value
                buildSettingsItems()
            }
        }
    }

    override fun getSelectedValue(): Int = -1

    override fun getIndexFor(value: Int): Int = -1

    override fun hasSaveAction(): Boolean = true

    /**
     * A missing camera, volumes object or speaker value, and any level other than HIGH or MEDIUM,
     * reads as R.string.low.
     */
    private fun readVolumeLevel() : Int {
        return when (camera?.volumes?.speaker) {
            LevelSetting.HIGH -> R.string.high
            LevelSetting.MEDIUM -> R.string.medium
            else -> R.string.low
        }
    }

    /**
     * Exactly one level row is marked when volumeLevel holds one of the three ids; while it is
     * still 0 before load(), no row is marked.
     */
    private fun buildSettingsItems() {
        val settingsItems = arrayListOf<SettingsItem>().apply {
            add(SettingsItem(1, R.string.speaker_volume, "", true, -1))
            add(SettingsItem(4, R.string.low, "", volumeLevel == R.string.low, R.id.speaker_volume_level))
            add(SettingsItem(4, R.string.medium, "", volumeLevel == R.string.medium, R.id.speaker_volume_level))
            add(SettingsItem(4, R.string.high, "", volumeLevel == R.string.high, R.id.speaker_volume_level))
        }

        this.settingsItems.value = settingsItems
    }
}
