/*
 * Extension that marks resultLiveData as Loading, waits for CamerasManager.postFirmwareUpdate,
 * then wraps its return value in Success.
 */
package app.settings

import app.camera2.CamerasManager
import com.caldeto.tc2.core.data.model.Result

suspend fun NoOpSettingsViewModel.makeFirmwareUpdateApicall() {
    resultLiveData.value = Result.Loading
    val updateResult = CamerasManager.postFirmwareUpdate()
    resultLiveData.value = Result.Success(updateResult)
}
