package app.automation

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.response.automation.RelayDevice
import retrofit2.Response

/**
 * The relay step of the device list fetch: keeps the gateway relays, then builds the list once
 * the details step has answered too.
 */
class RelayListCallback(maxRetryCount: Int) : DeviceDetailsCallback(maxRetryCount) {

    /** The relay list is a bare JSON array with no result code. */
    override fun isSuccessfulResult(response: Response<BaseResponse>?): Boolean =
        response != null && response.isSuccessful && (response as Response<*>).body() != null

    override fun onSuccess(response: BaseResponse?) {
        @Suppress("UNCHECKED_CAST")
        AutomationManager.relayDevices = (response as Any?) as ArrayList<RelayDevice>?
        finishStep()
    }
}
