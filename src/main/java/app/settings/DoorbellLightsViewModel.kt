/*
 * Backs the doorbell lights screen, holding the status-light and button-light choices as
 * R.string.on or R.string.off resource ids. It rebuilds SettingsItem rows from those choices and
 * the camera's flags, and saves both lights as one LED request. load() seeds the choices from the
 * cached configuration, select() changes one, and each change posts whether it differs from the
 * cached state. save() sends the request on the IO dispatcher, updates the cached lights only on
 * success, logs the outcome and posts the Result.
 */
package app.settings

import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.video.KibanaLogManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import config.CameraLights
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.LedSettings
import util.asString

class DoorbellLightsViewModel : BaseSettingsViewModel() {

    /**
     * These hold R.string.on or R.string.off resource ids, not booleans, and stay 0 until load()
     * or select() sets them.
     */
    private var statusLightValue: Int = 0
    private var buttonLightValue: Int = 0

    override fun load() {
        val isStatusOn = CamerasManager.instance.lastConfiguration?.lights?.isStatusLed()
        val isButtonOn = CamerasManager.instance.lastConfiguration?.lights?.isRingLed()

        // A missing configuration or lights object counts as off, because only an exact true maps
        // to on.
        setStatusLight(if (isStatusOn == true) R.string.on else R.string.off)
        setButtonLight(if (isButtonOn == true) R.string.on else R.string.off)

        buildSettingsItems()

        // Clears any earlier result so a previous save outcome is not shown again.
        result.value = null
    }

    /**
     * Ids other than the two light rows change nothing, but the rows are still rebuilt.
     */
    override fun select(id: Int, value: Int) {
        when (id) {
            R.id.status_light -> setStatusLight(value)
            R.id.button_light -> setButtonLight(value)
        }

        buildSettingsItems()
    }


    override fun save() {
        // Both flags are always sent together, so saving one change also writes the unchanged
        // light.
        val statusLightSettings = LedSettings(statusLightValue == R.string.on, buttonLightValue == R.string.on)
        val operationRequest = OperationRequest(-1, statusLightSettings, "home.do.lights", "")

        result.value = Result.Loading
        // Loading is set on the caller's thread before the request starts; the final outcome
        // arrives later through postValue from the IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            val res = CamerasManager.instance.setDeviceConfiguration(operationRequest)
            val logEventType = "DOOR_BELL_LIGHTS_SETTINGS"
            var releaseName = ""

            if(res is Result.Success) {
                // The cache changes only after a Success, so the next load() and the comparisons
                // in setStatusLight and setButtonLight use the state the device accepted.
                CamerasManager.instance.lastConfiguration?.lights = CameraLights(statusLightValue == R.string.on, buttonLightValue == R.string.on)
                CamerasManager.instance.lastConfiguration?.let {
                    releaseName = asString(it.lastSeenTime)
                }
                KibanaLogManager.logSuccess(logEventType,releaseName)
            }else if(res is Result.Error){
                // Any Error is logged as a network failure, with the last-seen time as text or an
                // empty string when no configuration is cached.
                releaseName = CamerasManager.instance.lastConfiguration?.let {
                    asString(it.lastSeenTime)
                } ?: ""

                KibanaLogManager.logEventWithDefaults(
                    name = logEventType,
                    time = releaseName,
                    result = "FAILED_NETWORK_ERROR"
                )
            }

            // Posted for every outcome, including results that are neither Success nor Error,
            // which are not logged.
            result.postValue(res)
        }

    }

    /**
     * Each camera flag adds its own group of rows on its own, so a camera with several flags set
     * gets several groups and one with none gets an empty list.
     */
    private fun buildSettingsItems() {
        val settingsItems = arrayListOf<SettingsItem>()


        if(camera?.isMotionEnabled == true){
            settingsItems += SettingsItem(
                5,
                R.string.status_light,
                "",
                statusLightValue == R.string.on,
                R.id.status_light
            )

            settingsItems += SettingsItem(
                9,
                R.string.footer_status_light_setting,
                "",
                true,
                -1
            )

            settingsItems += SettingsItem(6, -1, "", false, -1)

            settingsItems += SettingsItem(
                5,
                R.string.button_light,
                "",
                buttonLightValue == R.string.on,
                R.id.button_light
            )

            settingsItems += SettingsItem(
                9,
                R.string.footer_button_light_setting,
                "",
                true,
                -1
            )
        }

        // This row shows the button light under a different label but keeps R.id.button_light, so
        // select() still routes it to setButtonLight.
        if(camera?.isSnoozed == true){
            settingsItems += SettingsItem(
                5,
                R.string.halo_led,
                "",
                buttonLightValue == R.string.on,
                R.id.button_light
            )

            settingsItems += SettingsItem(
                9,
                R.string.msg_footer_vx3_camera_light_setting,
                "",
                true,
                -1
            )
        }

        // Uses the same R.id.status_light as the status row above, so both rows show and change
        // statusLightValue.
        if(camera?.isSupported == true){
                settingsItems += SettingsItem(
                5,
                R.string.status_light,
                "",
                statusLightValue == R.string.on,
                R.id.status_light
            )

            settingsItems += SettingsItem(
                9,
                R.string.footer_status_light_setting,
                "",
                true,
                -1
            )
        }

        this.settingsItems.value = settingsItems
    }



    /**
     * Compares against the cached configuration, not the previous choice. For example, if the
     * cache reports the status LED on and value is R.string.off, true is posted; switching back to
     * R.string.on then posts false.
     */
    fun setStatusLight(value: Int) {
        val currentState = if(CamerasManager.instance.lastConfiguration?.lights?.isStatusLed() == true) R.string.on else R.string.off
        postSuccess(currentState != value)
        statusLightValue = value
    }

    /**
     * Works like setStatusLight, but compares against the cached ring LED flag.
     */
    fun setButtonLight(value: Int) {
        val currentState = if(CamerasManager.instance.lastConfiguration?.lights?.isRingLed() == true) R.string.on else R.string.off
        postSuccess(currentState != value)
        buttonLightValue = value
    }

    override fun getSelectedValue(): Int = -1

    override fun getIndexFor(value: Int): Int = -1

    override fun hasSaveAction(): Boolean = true
}
