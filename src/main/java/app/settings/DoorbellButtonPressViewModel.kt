/*
 * Edits whether a doorbell button press records a clip. chimeState holds R.string.on or
 * R.string.off, seeded from the cached CamerasManager configuration. select updates it and the
 * changed flag, and buildSettingsItems redraws the switch from it. save sends it to the device,
 * then copies it into the cache on success.
 */
package app.settings

import app.camera2.CamerasManager
import app.request6.OperationRequest
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.ClipSettings
import settings.payload.CommandResult

class DoorbellButtonPressViewModel : BaseSettingsViewModel() {

    var chimeState: Int = -1

    init {
        titleRes = R.string.button_press
        // Both reads see the same cached configuration one after the other, so the posted changed
        // flag normally starts false.
        val notChanged = readChimeState()
        postSuccess(readChimeState() != notChanged)
        chimeState = notChanged
        load()
    }

    override fun getIndexFor(uniqueId: Int): Int {
        return -1
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    override fun save() {
        // The chime enabled flag is passed through from the cache, or false when there is none;
        // only the clip upload flag comes from chimeState.
        val clipSettings = ClipSettings(
                CamerasManager.lastConfiguration?.chime?.getEnabled() ?: false,
                chimeState == R.string.on)
        val operationRequest = OperationRequest(-1, clipSettings, "home.do.chime", "")

        result.postValue(Result.Loading)
        CoroutineScope(Dispatchers.IO).launch {
            val result = CamerasManager.setDeviceConfiguration(operationRequest)
            if (result is Result.Success) {
                CamerasManager.lastConfiguration?.chime?.setDoorbellClipUpload(chimeState == R.string.on)
            }
            this@DoorbellButtonPressViewModel.result.postValue(result)
        }
    }

    override fun load() {
        buildSettingsItems()
        result.postValue(null)
    }

    override fun select(uniqueId: Int, value: Int) {
        when (uniqueId) {
            999 -> {
                // Switching off leaves chimeState as it is and instead posts a Success carrying
                // CommandResult(103, 0) for the observer.
                if (value == R.string.off) {
                    result.postValue(Result.Success(CommandResult(103, 0)))
                } else {
                    postSuccess(readChimeState() != value)
                    chimeState = value
                    buildSettingsItems()
                }
            }
            else -> {
                // right no-op
            }
        }
    }

    override fun hasSaveAction(): Boolean {
        return true
    }

    fun buildSettingsItems() {
        val items = ArrayList<SettingsItem>()

        items.add(SettingsItem(5, R.string.record_button_press, "", chimeState == R.string.on, 999))
        items.add(SettingsItem(9, R.string.msg_record_button_press, "", true, -1))

        settingsItems.postValue(items)
    }

    companion object {
        /**
         * Maps the cached clip upload flag to R.string.on; false or a missing configuration gives
         * R.string.off.
         */
        fun readChimeState(): Int {
            return if (CamerasManager.lastConfiguration?.chime?.getDoorbellClipUpload() == true) R.string.on else R.string.off
        }
    }
}
