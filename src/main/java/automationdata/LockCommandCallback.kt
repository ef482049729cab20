package automationdata

import apierror.ApiFailedException
import app.automation.AutomationManager
import app.network.RetryCallback
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse
import com.caldeto.tc2.core.data.model.response.automation.ControlSwitchResponse

/**
 * Publishes the outcome of a lock command on [AutomationManager.commandLiveData]: the lock as the
 * manager holds it once the command is accepted (its new state arrives with the device updates),
 * the error when it is refused or fails.
 */
class LockCommandCallback(private val deviceId: Long) : RetryCallback<ControlSwitchResponse?>(0) {

    override fun onSuccess(response: ControlSwitchResponse?) {
        val result = response?.arrayOfSwitchResponse?.firstOrNull()
        if (result != null && result.resultCode != 0) {
            onFailure(ApiFailedException(result.resultCode, result.resultData))
            return
        }
        val device = AutomationManager.findDeviceById(deviceId) ?: return
        AutomationManager.commandLiveData.postValue(AutomationCommandResponse(deviceId, Result.Success(device)))
    }

    override fun onFailure(apiFailedException: ApiFailedException) {
        AutomationManager.commandLiveData.postValue(AutomationCommandResponse(deviceId, Result.Error(apiFailedException)))
    }

    override fun onMessage(message: String?) {
        AutomationManager.commandLiveData.postValue(AutomationCommandResponse(deviceId, Result.Error(Exception(message))))
    }
}
