package app.automation

import apierror.ApiFailedException
import com.caldeto.tc2.core.data.model.response.automation.RelayDevice

/**
 * The relay step of the device list fetch: keeps the gateway relays (a bare JSON array with no
 * result code), then builds the list once the details step has answered too.
 */
class RelayListCallback(maxRetryCount: Int) : callback.RetryCallback<ArrayList<RelayDevice>>(maxRetryCount) {

    override fun onSuccess(response: ArrayList<RelayDevice>?) {
        AutomationManager.relayDevices = response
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

    private fun finishStep() {
        AutomationManager.loadStep--
        if (AutomationManager.loadStep == 0) {
            AutomationManager.processDeviceListResponse()
        }
    }
}
