/*
 * Drives the indoor chime on/off screen. The chosen state is kept in chimeSetting as the
 * R.string.on or R.string.off resource id. applyChimeSetting compares it with the chime flag
 * cached in CamerasManager.lastConfiguration to set modified, and buildChimeItems turns it into
 * four rows. save sends the choice as a "home.do.chime" operation on an IO coroutine, updates the
 * cached chime flag only on success, logs the outcome and posts the result to the result LiveData.
 */
package app.settings

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import settings.payload.ClipSettings
import settings.payload.CommandResult
import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.video.KibanaLogManager
import app.util.CoroutineUtils
import app.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.ArrayList

class IndoorChimeViewModel : BaseSettingsViewModel() {

    /**
     * Stays -1 until load runs. After that it holds R.string.on, R.string.off or any other id that
     * select passes on.
     */
    private var chimeSetting = -1

    init {
        titleRes = R.string.indoor_chime
        load()
    }

    override fun getSelectedValue(): Int = -1

    override fun getIndexFor(selectedValue: Int): Int = -1

    override fun load() {
        val configuration = CamerasManager.lastConfiguration
        val isChimeOn: Boolean = configuration?.chime?.getEnabled() ?: false
        applyChimeSetting(if (isChimeOn) R.string.on else R.string.off)
        buildChimeItems()
        // load leaves result null, so no earlier Loading or save result remains in it.
        result.value = null
    }

    override fun save() {
        val clipSettings = ClipSettings(chimeSetting == R.string.on)
        val selectedOperation = OperationRequest(-1, clipSettings, "home.do.chime", "")
        result.value = Result.Loading
        // The cached configuration changes only after the server reports success, so a failed save
        // leaves applyChimeSetting comparing against the old state.
        CoroutineUtils.wrapScope(CoroutineScope(Dispatchers.IO)).launch {
            val dataResult = CamerasManager.setDeviceConfiguration(selectedOperation)
            if (dataResult is Result.Success) {
                val chime = CamerasManager.lastConfiguration?.chime
                chime?.setEnabled(chimeSetting == R.string.on)

                val statusInfo = CamerasManager.lastConfiguration?.let { StringUtils.formatLastSeen(it.lastSeenTime) }
                KibanaLogManager.logSuccess(
                    source = "INDOOR_CHIME_SETTINGS",
                    entityId = statusInfo ?: ""
                )
            } else if (dataResult is Result.Error) {
                // Log error event with network error message
                val statusInfo = CamerasManager.lastConfiguration?.let { StringUtils.formatLastSeen(it.lastSeenTime) } ?: ""
                KibanaLogManager.logEventWithDefaults(
                    name = "INDOOR_CHIME_SETTINGS",
                    time = statusInfo,
                    "FAILED_NETWORK_ERROR"
                )
            }
            // postValue is needed because this runs on an IO thread, while Loading was set with
            // value on the calling thread.
            result.postValue(dataResult)
        }
    }

    override fun select(resourceId: Int, valueId: Int) {
        // 101 is the field id that buildChimeItems gives to the On and Off rows.
        if (resourceId == 101) {
            if (R.string.on == valueId) {
                // Report the request to turn the chime on to the observer
                result.value = Result.Success(CommandResult(1024, 0))
            } else {
                applyChimeSetting(valueId)
                buildChimeItems()
            }
        }
        // This runs on every call. Selecting On does not change chimeSetting, so the rows are
        // redrawn with the previous choice still checked.
        buildChimeItems()
    }

    override fun hasSaveAction(): Boolean = true

    // region private functions
    fun buildChimeItems() {
        val adapterItems = ArrayList<SettingsItem>()
        // The footer follows chimeSetting, so it changes with the choice before anything is saved.
        val footerId = if (chimeSetting == R.string.on)
            R.string.footer_chime_on_setting else R.string.footer_chime_off_setting
        adapterItems.add(SettingsItem(12, R.string.msg_warning_enabling_the, "", false, -1))
        adapterItems.add(SettingsItem(4, R.string.on, "", chimeSetting == R.string.on, 101))
        adapterItems.add(SettingsItem(4, R.string.off, "", chimeSetting == R.string.off, 101))
        adapterItems.add(SettingsItem(9, footerId, "", true, -1))
        settingsItems.value = adapterItems
    }

    /**
     * Example: if the cached chime is off and the user picks Off, currentState equals chimeSetting
     * and modified is false. Picking On instead sets modified to true.
     */
    fun applyChimeSetting(chimeSetting: Int) {
        val configuration = CamerasManager.lastConfiguration
        val isChimeOnSetting = configuration?.chime?.getEnabled() ?: false
        val currentState = if (isChimeOnSetting) R.string.on else R.string.off
        modified = currentState != chimeSetting
        this.chimeSetting = chimeSetting
    }
}
