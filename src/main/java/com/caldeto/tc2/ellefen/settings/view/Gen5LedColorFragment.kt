/*
 * Lets the user pick a device LED colour with three seek bars and save it. onCreate loads the
 * camera settings for the id passed under "doorbell_settings" and splits the stored "#RRGGBB"
 * string into decimal red, green and blue strings, which the base class reads through the getters.
 * saveLedColor copies the bar positions back through the setters, formats them as hex and sends
 * the colour in an OperationRequest off the main thread. On success the cached settings get the
 * new colour; on error a dialog is shown; both outcomes are logged.
 */
package com.caldeto.tc2.ellefen.settings.view

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.video.KibanaLogManager
import kotlinx.coroutines.Dispatchers
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.DateFormatter
import settings.payload.LedSettings

class Gen5LedColorFragment : LedColorFragment() {
    private var settings2: CameraInfo? = null
    private var redValue: String = ""
    private var greenValue: String =""
    private var blueValue: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives -1, and that id is still passed to the lookup.
        val doorBellId: Long = arguments?.getLong("doorbell_settings") ?: -1
        settings2 = CamerasManager.getCameraSettings(doorBellId)
        // settings2 must be set before this line, because colorHexDigits reads it. For example, a
        // stored "#1A2B3C" gives "26", "43" and "60". Fewer than six digits, or non-hex digits,
        // make these calls throw.
        redValue = colorHexDigits.substring(0, 2).toInt(16).toString()
        greenValue = colorHexDigits.substring(2, 4).toInt(16).toString()
        blueValue = colorHexDigits.substring(4, 6).toInt(16).toString()
    }
    // Stored colour without the leading '#'
    private val colorHexDigits: String
        get() {
            // The colour is read from the settings' serial field, which holds it with a leading
            // '#'. A missing settings object or an empty value falls back to a fixed colour.
            var data: String? = settings2?.serial ?: ""
            if (data!!.isEmpty()) {
                data = "#00FF99"
            }
            return data.substring(1)
        }
    override fun getBlueValue(): String {
    return blueValue
    }

    override fun getGreenValue(): String {
    return greenValue
    }

    override fun getRedValue(): String {
    return redValue
    }

    override fun saveLedColor() {
        setRedValue("" + redSeekBar.progress)
        setGreenValue("" + greenSeekBar.progress)
        setBlueValue("" + blueSeekBar.progress)

        // Bar positions 255, 0 and 128 give "#FF0080"; each value is padded to two upper-case hex
        // digits.
        val hexColor = String.format(
            "#%02X%02X%02X",
            redValue.toIntOrNull(),
            greenValue.toIntOrNull(),
            blueValue.toIntOrNull()
        )
        val ledSettings =
            LedSettings(ledColor = hexColor)
        val lightRequest =
            OperationRequest(
                -1,
                ledSettings,
                "home.do.lights",
                ""
            )
        showLoading2()
        lifecycleScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                CamerasManager.setDeviceConfiguration(
                    lightRequest
                )
            }
            // The progress bar is dismissed whatever the result, including results that are
            // neither Success nor Error, which otherwise do nothing.
            dismissProgressBar()
            when (result) {
                is Result.Success<*> -> {
                    // Keeps the cached settings in step with the saved colour, so colorHexDigits
                    // reads the new value the next time the screen is created.
                    settings2?.serial = hexColor
                    // The log entity id is the formatted last-seen time of the last configuration.
                    // It is an empty string when there is no configuration or when formatting
                    // yields null.
                    var displayTime: String? = ""
                    val configuration = CamerasManager.lastConfiguration
                    if (configuration != null) {
                        displayTime = DateFormatter.format(configuration.lastSeenTime)
                    }
                    if (displayTime == null) {
                        displayTime = ""
                    }

                    KibanaLogManager.logSuccess(
                        "DOOR_BELL_LIGHTS_SETTINGS",
                        entityId = displayTime
                    )
                    // After a successful save the button stays disabled, and only a
                    // UnicornSettingsActivity host is sent onPlayerClosed.
                    startSetupButton.isEnabled = false
                    val activity = getActivity()
                    if (activity is UnicornSettingsActivity) {
                        activity.onPlayerClosed()
                    }
                }
                is Result.Error -> {
                    var displayTime: String? = ""
                    val configuration = CamerasManager.lastConfiguration
                    if (configuration != null) {
                        displayTime = DateFormatter.format(configuration.lastSeenTime)
                    }
                    if (displayTime == null) {
                        displayTime = ""
                    }
                    KibanaLogManager.logEventWithDefaults(
                        name = "DOOR_BELL_LIGHTS_SETTINGS",
                        time = displayTime,
                        result = "FAILED_NETWORK_ERROR"
                    )
                    // A fragment detached from its context has no strings, so the dialog message
                    // falls back to empty.
                    showErrorDialog(context?.getString(R.string.msg_unable_to_save_camera_settings) ?: "")
                }
                else -> {

                }
            }
        }
    }

    /**
     * These setters map null to an empty string, so the getters never return null.
     */
    override fun setBlueValue(value:String ?) {
        blueValue = value ?: ""
    }

    override fun setGreenValue(value:String ?) {
        greenValue = value ?: ""
    }

    override fun setRedValue(value: String ?) {
        redValue = value ?: ""
    }


    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
