/*
 * Fetches QoS details for one camera and reports the outcome through firmwareResult.
 * requestFirmwareUpdate first sets Loading, then gives ServiceRequestDispatcher a
 * QosDetailsRequest built from the camera id, along with a callback. The callback replaces Loading
 * with Success holding the response, or with Error on either failure path. Because setValue is
 * used, the callbacks must arrive on the main thread.
 */
package app.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback2.RequestCallback
import app.callbacks2.ServiceRequestDispatcher
import app.request6.QosDetailsRequest
import apierror.ApiFailedException
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Result
import app.camera.model.QosDetails

class FirmwareUpdateViewModel : ViewModel() {
    @JvmField val TAG = FirmwareUpdateViewModel::class.java.simpleName
    val updateResult = MutableLiveData<Result<Boolean>>()
    val firmwareResult = MutableLiveData<Result<QosDetails>>()
    fun requestFirmwareUpdate(cameraId: Int) {
        firmwareResult.value = Result.Loading
        val cameraInfoRequest = QosDetailsRequest(cameraId)
        ServiceRequestDispatcher.fetchQosDetails(object : RequestCallback {
            override fun onSuccess(responseModel: BaseResponseModel) {
                responseModel.getApiKey()
                // Assumes the response is a QosDetails; any other response type makes this cast
                // throw.
                firmwareResult.value = Result.Success(responseModel as QosDetails)
            }

            // The integer code is dropped here and in onError; only the exception reaches
            // observers.
            override fun onFailure(i: Int, ex: Exception) {
                firmwareResult.value = Result.Error(ex)
            }

            override fun onError(i: Int, ex: ApiFailedException) {
                firmwareResult.value = Result.Error(ex)
            }
        }, cameraInfoRequest)
    }


}
