/*
 * Applies a switch status answer to the automation device held by AutomationManager. The status is
 * keyed by deviceRequest.automationDeviceId, while the scheduled task to cancel is keyed by the
 * separate deviceId. Failures and messages store a null status, and only a request without
 * forceUpdate then cancels its task.
 */
package app.automation

import app.helper.BaseResponse
import app.network.RetryCallback
import apierror.ApiFailedException
import com.caldeto.tc2.automation.common.data.model.request.GetAutomationDeviceRequest
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch

class AutomationSwitchCallback(
    val forceUpdate: Boolean,
    val deviceId: Long,
    val deviceRequest: GetAutomationDeviceRequest,
    maxRetryCount: Int,
    statusCodes: IntArray = IntArray(0),
) : RetryCallback<BaseResponse>(maxRetryCount, *statusCodes) {
    override fun onSuccess(data: BaseResponse?) {

        // Nullable cast: a null answer passes through and becomes the stored status.
        val updatedSwitch = data as AutomationSwitch?

        if (forceUpdate) {
            val localSwitch = AutomationManager.findDeviceById(deviceRequest.automationDeviceId)
            val localSwitchTime: String? = localSwitch?.mDateTimeUpdated
            val updatedLocalTime: String? = updatedSwitch?.mDateTimeUpdated
            // Example: with forceUpdate true and equal local and polled mDateTimeUpdated text,
            // nothing is written or cancelled; a missing local device or differing text applies
            // the answer.
            if (localSwitch == null || localSwitchTime != updatedLocalTime) {
                AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, updatedSwitch)
                AutomationManager.cancelScheduledTask(deviceId)
            }
        } else {
            AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, updatedSwitch)
            AutomationManager.cancelScheduledTask(deviceId)
        }


    }

    override fun onFailure(exceptionData: ApiFailedException) {
        AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, null)
        if (!forceUpdate) {
            AutomationManager.cancelScheduledTask(deviceId)
        }
    }

    override fun onMessage(message: String?) {
        AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, null)
        if (!forceUpdate) {
            AutomationManager.cancelScheduledTask(deviceId)
        }
    }

}
