/*
 * Lets the user choose high or standard video quality, starting from the resolution in the cached
 * camera configuration. Selections on row 101 update the pending choice, post whether it differs
 * from the cached value, and rebuild the rows. save maps the choice to "high" or "low" and sends
 * it as a device operation on an IO coroutine. On success it writes the choice into the cached
 * configuration, then logs the outcome and posts the result.
 */
package app.settings

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.video.KibanaLogManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import settings.payload.ResolutionSettings
import util.DateFormatter

class VideoQualityViewModel : BaseSettingsViewModel() {

    private var selectedQuality = -1

    init {
        titleRes = R.string.video_quality
        load()
    }

    override fun load() {
        val currentQuality = getQualityLabel()
        // Both sides read the same cached resolution, so this normally posts false, marking no
        // pending change right after load.
        postSuccess(getQualityLabel() != currentQuality)
        selectedQuality = currentQuality
        buildItems()
        result.postValue(null)
    }

    override fun save() {
        // Any choice other than R.string.high, such as R.string.standard, is sent as "low".
        val requestBody = ResolutionSettings(
            resolution = if (selectedQuality == R.string.high) "high" else "low"
        )
        val request = OperationRequest(
            requestId = -1,
            parameters = requestBody,
            operationId = "home.do.videoquality",
            deviceId = ""
        )
        result.postValue(Result.Loading)
        CoroutineScope(Dispatchers.IO).launch {
            val resultState = CamerasManager.setDeviceConfiguration(request)
            if (resultState is Result.Success<*>) {
                // Writing the value back lets getQualityLabel report it, so later selections are
                // compared against the saved quality.
                CamerasManager.lastConfiguration?.video?.setResolution(
                    if (selectedQuality == R.string.high) "high" else "low")
                KibanaLogManager.logSuccess(
                    "VIDEO_QUALITY_SETTINGS",
                    CamerasManager.lastConfiguration?.let { DateFormatter.format(it.lastSeenTime) }.orEmpty()
                )
            } else if (resultState is Result.Error) {
                KibanaLogManager.logEventWithDefaults(
                    "VIDEO_QUALITY_SETTINGS",
                    CamerasManager.lastConfiguration?.let { DateFormatter.format(it.lastSeenTime) }.orEmpty(),
                    "FAILED_NETWORK_ERROR"
                )
            }
            result.postValue(resultState)
        }
    }

    override fun select(settingId: Int, selectedValue: Int) {
        when (settingId) {
            101 -> {
                // Example: with "high" cached, choosing R.string.standard posts true, and choosing
                // R.string.high posts false.
                postSuccess(getQualityLabel() != selectedValue)
                selectedQuality = selectedValue
                buildItems()
            }
        }
    }

    override fun getSelectedValue(): Int = -1
    override fun getIndexFor(value: Int): Int = -1

    override fun hasSaveAction(): Boolean = true

    private fun buildItems() {
        val items = ArrayList<SettingsItem>()
        items.add(SettingsItem(1, R.string.video_quality, "", true, DEFAULT_VALUE))
        items.add(SettingsItem(4, R.string.high, "", selectedQuality == R.string.high, 101))
        items.add(SettingsItem(4, R.string.standard, "", selectedQuality == R.string.standard, 101))
        items.add(SettingsItem(9, R.string.footer_video_quality_setting, "", true, DEFAULT_VALUE))
        settingsItems.postValue(items)
    }

    companion object {
        const val DEFAULT_VALUE = -1

        fun getQualityLabel():Int {
            val resolution =  CamerasManager.lastConfiguration?.video?.getResolution()
            // Any resolution other than exactly "high", including null or "low", maps to
            // R.string.standard.
            return if(resolution=="high") R.string.high else R.string.standard
        }
    }
}
