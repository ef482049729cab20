/*
 * Starts an SD card format for the camera of a settings fragment whose view model is a
 * VideoViewModel. It marks the view model as formatting and loading, then runs FormatSdCardJob on
 * the IO dispatcher. Nothing happens if the fragment has no camera or the view model is of another
 * type.
 */
package app.unicorn.ui

import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.settings.FormatSdCardJob
import app.settings.VideoViewModel
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsCommonFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.StorageIdRequest

class SdCardFormatAction2(private val fragment: UnicornSettingsCommonFragment) :
    () -> Unit {
    private val shouldFormat = true

    override fun invoke() {
        if (shouldFormat) {
            if (fragment.camera != null) {
                (fragment.viewModel as? VideoViewModel)?.let {
                    // The lookup key is the view model camera's bitrate, or 0 when there is none;
                    // a missing camera or storage id becomes an empty storage id.
                    val storageId =
                        CamerasManager.findCameraById((it.camera?.bitrate ?: 0).toLong())?.camera?.configuration?.storageData?.storageId
                    val request = OperationRequest(
                        -1,
                        StorageIdRequest(storageId ?: ""),
                        "home.do.sdcardformat",
                        ""
                    )
                    it.savingRes = R.string.formatting_sd_card
                    it.result.postValue(Result.Loading)
                    CoroutineScope(Dispatchers.IO).launch { FormatSdCardJob(request, it, null).invokeSuspend(Unit) }

                }
            }
        }
    }
}
