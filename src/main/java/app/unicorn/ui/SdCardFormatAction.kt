package app.unicorn.ui

import com.caldeto.tc2.core.data.model.Result
import app.settings2.AppSettings
import settings.payload.StorageIdRequest
import app.request6.OperationRequest
import app.camera2.CameraRepository
import java.util.Objects

/**
 * Formats the card described by the fragment's sdCardInfo. Does nothing when that is null.
 */
class SdCardFormatAction(val fragment : FenixEnrollmentCameraPreviewFragment) : () -> Unit {

    override fun invoke() {
        // Read once before launching, so the later status query uses the value from the tap.
        val lastSyncTime = AppSettings.getInstance().lastSyncTime
        val sdCardInfo = this.fragment.sdCardInfo
        if (sdCardInfo != null) {
            val storageId = sdCardInfo.storageId
            // A null storageId is sent as an empty string.
            val operationRequest = OperationRequest(-1, StorageIdRequest(storageId ?: ""), "home.do.sdcardformat", "")
            this.fragment.showLoading2()
            yr.m_2.o(ik.a_2.v1(bv.c0_2.a(bv.p0_2.c)), null, {
                val result = CameraRepository.performOperation(operationRequest)
                if (result is Result.Success) {
                    // wait 10 seconds before the follow-up request
                    bv.k0_2.a(10000L)
                    // Progress is dismissed here only after a successful format request and the
                    // wait.
                    fragment.dismissProgressBar()
                    val statusResult = CameraRepository.getSdCardStatus(lastSyncTime)
                    Objects.toString(if (statusResult is Result.Success) statusResult.data else null)
                } else if (result !is Result.Error) {
                    result.toString()
                }
            }, 3)
        }
    }
}
