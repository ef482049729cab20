/*
 * Takes the thermostat answer of a retried request and writes it into AutomationManager for the
 * requested automation device, then cancels the pending scheduled task for deviceId. Without
 * forceUpdate every outcome cancels that task. With forceUpdate, the task is cancelled only when
 * the thermostat is unknown locally or its update time changed, and a failure leaves it in place.
 */
package app.automation

import app.helper.BaseResponse
import app.network.RetryCallback
import apierror.ApiFailedException
import com.caldeto.tc2.automation.common.data.model.request.GetAutomationDeviceRequest
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat

class AutomationThermostatCallback(
    val forceUpdate: Boolean,
    val deviceId: Long,
    val deviceRequest: GetAutomationDeviceRequest,
    maxRetryCount: Int,
    statusCodes: IntArray = IntArray(0),
) : RetryCallback<BaseResponse>(maxRetryCount, *statusCodes) {
    override fun onSuccess(data: BaseResponse?) {

        val updatedThermostat = data as AutomationThermostat?

        if (forceUpdate) {
            val localThermostat = AutomationManager.findDeviceById(deviceRequest.automationDeviceId)
            val localThermostatTime: String? = localThermostat?.mDateTimeUpdated
            val updatedLocalTime: String? = updatedThermostat?.mDateTimeUpdated
            // localThermostat is null when the device is not known locally, and that case always
            // applies the answer even if both times would be null.
            if (localThermostat == null || localThermostatTime != updatedLocalTime) {

                AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, updatedThermostat)
                AutomationManager.cancelScheduledTask(deviceId)
            }
        } else {
            AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, updatedThermostat)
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
        // Handled like onFailure: the status is cleared to null whatever the message says, and the
        // text itself is not read.
        AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, null)
        if (!forceUpdate) {
            AutomationManager.cancelScheduledTask(deviceId)
        }
    }


}
