/*
 * Edits the on/off state of one status LED. `load` builds a colour swatch row, shown only while
 * `ledEnabled` is true, and a toggle row, then posts whether the toggle differs from the value
 * stored in `camera.serial`. `select` updates the flag from the toggle and calls `load` again.
 * `save` sends the chosen colour on an IO coroutine. On success it writes that colour back to
 * `camera.serial`, so the next `load` sees no pending change.
 */
package app.settings

import android.graphics.Color
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.LedSettings
import app.request6.OperationRequest
import app.util.CoroutineUtils
import app.video.KibanaLogManager

/**
 * ViewModel for the gen5 led settings screen.
 *
 * @property ledEnabled represents led status state
 */
class Gen5LedViewModel : BaseSettingsViewModel() {

    var ledEnabled = false

    override fun getSelectedValue(): Int {
        return if (ledEnabled) R.string.on else R.string.off
    }

    override fun getIndexFor(index: Int) = 10004

    override fun load() {
        val items = ArrayList<SettingsItem>()

        if (ledEnabled) {
            // The stored value doubles as the swatch colour and falls back to "#00FF99" when it is
            // empty.
            var color = camera?.serial ?: ""
            if (color.isEmpty()) color = "#00FF99"

            val colorItem = SettingsItem(null, 3, R.string.led_color, true)
            colorItem.iconRes = Color.parseColor(color)
            colorItem.showColor = true
            items.add(colorItem)
        }

        items.add(
            SettingsItem(
                5,
                R.string.led,
                "",
                ledEnabled,
                1001
            )
        )

        settingsItems.value = items
        // Saving is enabled when "has a stored value" disagrees with the toggle. For example, a
        // stored "#00FF99" with `ledEnabled` false gives true.
        postSuccess((camera?.serial != "") != ledEnabled)
    }

    override fun save() {
        // Turning the LED on always sends the fixed colour, and turning it off sends an empty
        // string.
        val ledColor = if (ledEnabled) "#00FF99" else ""
        val statusLedSettings = LedSettings(ledColor = ledColor)

        val request =
            OperationRequest(-1, statusLedSettings, "home.do.lights", "")

        result.value = Result.Loading
        CoroutineUtils.wrapScope(CoroutineScope(Dispatchers.IO)).launch {
            val result = CamerasManager.setDeviceConfiguration(request)
            if (result is Result.Success) {
                camera?.serial = ledColor
                KibanaLogManager.logSuccess(
                    "DOOR_BELL_LIGHTS_SETTINGS",
                    CamerasManager.lastConfiguration?.lastSeenTime?.toString()
                        ?: "",
                )
            } else if (result is Result.Error) {
                KibanaLogManager.logEventWithDefaults(
                    "DOOR_BELL_LIGHTS_SETTINGS",
                    CamerasManager.lastConfiguration?.lastSeenTime?.toString() ?: "",
                    "FAILED_NETWORK_ERROR"
                )
            }
            this@Gen5LedViewModel.result.postValue(result)
        }
    }

    override fun select(index: Int, value: Int) {
        // Any other row id leaves the flag unchanged but still rebuilds the rows and re-posts the
        // pending state.
        if (index == 1001) ledEnabled = (value == R.string.on)
        load()
    }

    override fun hasSaveAction(): Boolean {
        return true
    }
}
