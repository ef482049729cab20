/*
 * Starts an SD card format on the camera for the connection-status fragment and follows it with a
 * status query. It builds an operation request from the card's storage id, shows progress and
 * launches the request on an IO coroutine. On success it waits, dismisses progress and fetches QoS
 * details for the last sync time, while an error only dismisses progress.
 */
package app.unicorn.ui

import com.caldeto.tc2.core.data.model.Result
import app.settings2.AppSettings
import settings.payload.StorageIdRequest
import app.request6.OperationRequest
import app.camera2.CamerasManager
import helpers.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Objects

class SdCardFormatAction(val fragment : UnicornConnectionStatusFragment) : () -> Unit {

    override fun invoke() {
        // The last sync time is read once, before the coroutine starts, so the later status query
        // uses the value current at click time.
        val lastSyncTime = AppSettings.getInstance().lastSyncTime
        val sdCardInfo = this.fragment.sdCardInfo
        if (sdCardInfo != null) {
            val storageId = sdCardInfo.getStorageId()
            val operationRequest = OperationRequest(-1, StorageIdRequest(storageId ?: ""), "home.do.sdcardformat", "")
            this.fragment.showLoading2()
            AppUtils.wrapScope(CoroutineScope(Dispatchers.IO)).launch {
                val result = CamerasManager.setDeviceConfiguration(operationRequest)
                if (result is Result.Success<*>) {
                    // wait 10 seconds before the follow-up request
                    delay(10000L)
                    // After a successful format request, progress is dismissed here after the
                    // wait.
                    fragment.dismissProgressBar()
                    val statusResult = CamerasManager.getQosDetails2(lastSyncTime)
                    Objects.toString(if (statusResult is Result.Success<*>) statusResult.data else null)
                } else if (result !is Result.Error) {
                    result.toString()
                } else {
                    fragment.dismissProgressBar()
                }
            }
        }
    }
}
