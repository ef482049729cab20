/*
 * Handles the answer to a lock status request for one automation device. On success it stores the
 * returned lock under deviceRequest.automationDeviceId in AutomationManager and cancels the
 * scheduled task for deviceId. On failure or a message it clears the stored status instead. With
 * forceUpdate set, a lock whose update time is unchanged leaves both the status and the task
 * alone.
 */
package app.automation

import app.helper.BaseResponse
import app.network.RetryCallback
import apierror.ApiFailedException
import com.caldeto.tc2.automation.common.data.model.request.GetAutomationDeviceRequest
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock

class AutomationLockCallback(
    val forceUpdate: Boolean,
    val deviceId: Long,
    val deviceRequest: GetAutomationDeviceRequest,
    maxRetryCount: Int,
    statusCodes: IntArray = IntArray(0),
) : RetryCallback<BaseResponse>(maxRetryCount, *statusCodes) {
    override fun onSuccess(data: BaseResponse?) {

        // A null response stays null and is stored as such; a non-null response of another type
        // throws ClassCastException.
        val updatedLock = data as AutomationLock?

        if (forceUpdate) {
            val localLock = AutomationManager.findDeviceById(deviceRequest.automationDeviceId)
            val localLockTime: String? = localLock?.mDateTimeUpdated
            val updatedLocalTime: String? = updatedLock?.mDateTimeUpdated
            // The update times are compared as strings, so null against a value counts as changed,
            // while equal strings keep the scheduled task running.
            if (localLock == null || localLockTime != updatedLocalTime) {

                AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, updatedLock)
                AutomationManager.cancelScheduledTask(deviceId)
            }
        } else {
            AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, updatedLock)
            AutomationManager.cancelScheduledTask(deviceId)
        }
    }

    override fun onFailure(exceptionData: ApiFailedException) {
        AutomationManager.updateDeviceStatus(deviceRequest.automationDeviceId, null)
        // A forced refresh keeps its scheduled task after a failure, while a normal request
        // cancels it.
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
