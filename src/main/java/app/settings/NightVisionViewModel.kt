/*
 * Keeps a pending night-vision mode string for one camera, seeded from the cached camera
 * configuration, and turns it into a list of settings rows. Each select call maps a row id to a
 * mode and rebuilds the rows. Each rebuild also posts whether the pending mode differs from the
 * cached, saved one. save sends the mode as a device operation on an IO coroutine, writes it into
 * the cached configuration on success, logs the outcome and posts the result.
 */
package app.settings

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.video.KibanaLogManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import settings.payload.NightVisionSettings
import util.DateFormatter

open class NightVisionViewModel(cameraInfo: CameraInfo?) : BaseSettingsViewModel() {

    @JvmField
    protected var nightVisionMode: String? = null

    /**
     * camera must be assigned before load, because buildItems reads camera to decide whether the
     * mode rows appear.
     */
    init {
        nightVisionMode = CamerasManager.lastConfiguration?.nightVision?.getValue()
        camera = cameraInfo
        titleRes = R.string.night_vision
        load()
    }

    override fun load() {
        nightVisionMode = CamerasManager.lastConfiguration?.nightVision?.getValue()
        buildItems()
        // Replaces any earlier Loading, Success or Error value in result with null once the rows
        // are queued.
        result.postValue(null)
    }

    override fun save() {
        val requestBody = NightVisionSettings(nightVisionMode)
        val opRequest = OperationRequest(
            requestId = -1,
            parameters = requestBody,
            operationId = "home.do.nightvision",
            deviceId = ""
        )
        // Loading is posted before the coroutine starts, so observers see it before any outcome.
        result.postValue(Result.Loading)
        CoroutineScope(Dispatchers.IO).launch {
            val settingsResult = CamerasManager.setDeviceConfiguration(opRequest)
            if (settingsResult is Result.Success<*>) {
                // Writing the sent mode back into the cached configuration makes updateDirtyFlag
                // compare against it on the next rebuild.
                CamerasManager.lastConfiguration?.nightVision?.setValue(requestBody.nightVision.toString())
                KibanaLogManager.logSuccess(
                    "NIGHT_VISION_SETTINGS",
                    CamerasManager.lastConfiguration?.let {
                        DateFormatter.format(it.lastSeenTime)
                    }.orEmpty()
                )
            } else if (settingsResult is Result.Error) {
                KibanaLogManager.logEventWithDefaults(
                    "NIGHT_VISION_SETTINGS",
                    CamerasManager.lastConfiguration?.let { DateFormatter.format(it.lastSeenTime) }.orEmpty(),
                    "FAILED_NETWORK_ERROR"
                )
            }
            // Posted after logging for every outcome, including result types that are neither
            // Success nor Error.
            result.postValue(settingsResult)
        }
    }

    override fun select(settingId: Int, selectedValue: Int) {
        // Row 101 with R.string.on gives "IR" and with anything else gives "off". Row 104 toggles
        // between "ColorOnEvent" and "IR". Any unknown id turns night vision off.
        when (settingId) {
            101 -> nightVisionMode = if (selectedValue == R.string.on) {
                "IR"
            } else {
                "off"
            }
            102 -> nightVisionMode = "IR"
            103 -> nightVisionMode = "ColorOnAlways"
            104 -> nightVisionMode = if (selectedValue == R.string.on) {
                "ColorOnEvent"
            } else {
                "IR"
            }
            else -> nightVisionMode = "off"
        }
        buildItems()
    }

    override fun getSelectedValue(): Int = R.string.off

    override fun getIndexFor(value: Int): Int = -1

    override fun hasSaveAction(): Boolean = true

    protected fun updateDirtyFlag() {
        val savedMode:String? = CamerasManager.lastConfiguration?.nightVision?.getValue()
        // The comparison ignores case, so "ir" against a saved "IR" is not dirty, and a null mode
        // against a null saved value is not dirty either.
        val dirty = !nightVisionMode.equals(savedMode, ignoreCase = true)
        postSuccess(dirty)
    }

    protected open fun buildItems() {
        val items = ArrayList<SettingsItem>()
        // A null mode counts as enabled, because only a case-insensitive "off" disables it.
        val nightVisionEnabled = !nightVisionMode.equals("off", ignoreCase = true)
        items.add(
            SettingsItem(
                5,
                R.string.night_vision,
                "",
                nightVisionEnabled,
                101
            )
        )
        items.add(
            SettingsItem(
                9,
                R.string.msg_improves_the_quality,
                "",
                true,
                -1
            )
        )
        // The mode rows appear only when isSupported is exactly false, so a null camera or a null
        // isSupported hides them.
        if (nightVisionEnabled && camera?.isSupported == false) {
            items.add(
                SettingsItem(
                    1,
                    R.string.night_vision_mode,
                    "",
                    true,
                    -1
                )
            )
            // "ColorOnEvent" keeps the black-and-white row checked; the row 104 switch below tells
            // it apart from plain "IR".
            val isBwInfraredSelected =
                nightVisionMode.equals("IR", ignoreCase = true) || nightVisionMode.equals("ColorOnEvent", true)
            items.add(
                SettingsItem(
                    4,
                    R.string.settings_row_bw_infrared,
                    "",
                    isBwInfraredSelected,
                    102
                )
            )
            val isColorSelected = nightVisionMode.equals("ColorOnAlways", ignoreCase = true)
            items.add(
                SettingsItem(
                    4,
                    R.string.settings_row_color,
                    "",
                    isColorSelected,
                    103
                )
            )
            items.add(SettingsItem(6, -1, "", false, -1))
            if (isBwInfraredSelected) {
                val motionDetectionEnabled = nightVisionMode.equals("ColorOnEvent", ignoreCase = true)
                items.add(
                    SettingsItem(
                        5,
                        R.string.color_on_detection,
                        "",
                        motionDetectionEnabled,
                        104
                    )
                )
                items.add(
                    SettingsItem(
                        9,
                        R.string.msg_automatically_switch_to,
                        "",
                        true,
                        -1
                    )
                )
            }
        }
        settingsItems.postValue(items)
        // Runs after every rebuild, so each selection also refreshes the dirty flag.
        updateDirtyFlag()
    }
}
