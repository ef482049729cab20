/*
 * Posts a loading state to the view model's result, fetches firmware update details, then posts
 * them as a success.
 */
package app.settings

import app.camera2.CamerasManager
import com.caldeto.tc2.core.data.model.Result
import java.util.Objects

internal suspend fun fetchFirmwareUpdates(viewModel: CameraInfoViewModel) {
    viewModel.result.postValue(Result.Loading)
    val info = CamerasManager.getFirmwareUpdateDetails()
    Objects.toString(info)
    viewModel.result.postValue(Result.Success(info))
}
