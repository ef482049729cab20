package app.automation

import apierror.ApiFailedException
import app.helper.BaseResponse
import app.network.RetryCallback
import com.caldeto.tc2.automation.common.data.model.response.AutomationDeviceDetailsRestResponse

/**
 * The details step of the device list fetch: keeps the thermostats, switches and locks, then
 * builds the list once the relay step has answered too. A failed step is kept for the list's
 * error, and the list is built when both steps have answered either way.
 */
open class DeviceDetailsCallback(maxRetryCount: Int) : RetryCallback<BaseResponse>(maxRetryCount) {

    override fun onSuccess(response: BaseResponse?) {
        AutomationManager.deviceDetailsResponse = response as AutomationDeviceDetailsRestResponse?
        finishStep()
    }

    override fun onFailure(apiFailedException: ApiFailedException) {
        AutomationManager.pendingError = apiFailedException
        finishStep()
    }

    override fun onMessage(message: String?) {
        AutomationManager.pendingException = Exception(message)
        finishStep()
    }

    protected fun finishStep() {
        AutomationManager.loadStep--
        if (AutomationManager.loadStep == 0) {
            AutomationManager.processDeviceListResponse()
        }
    }
}
