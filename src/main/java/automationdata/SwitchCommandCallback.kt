package automationdata

import apierror.ApiFailedException
import app.automation.AutomationManager
import app.network.RetryCallback
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.ControlSwitchResponse

/**
 * Publishes the outcome of a switch command on [AutomationManager.commandLiveData]. Once the
 * command is accepted the switch the manager holds takes the sent [level] (0 off, 1 on, or a
 * dimmer level) and is on at any level above 0; a refusal or failure is published as the error.
 */
class SwitchCommandCallback(private val deviceId: Long, private val level: Int) :
    RetryCallback<ControlSwitchResponse?>(0) {

    override fun onSuccess(response: ControlSwitchResponse?) {
        val result = response?.arrayOfSwitchResponse?.firstOrNull()
        if (result != null && result.resultCode != 0) {
            onFailure(ApiFailedException(result.resultCode, result.resultData))
            return
        }
        val device = AutomationManager.findDeviceById(deviceId) ?: return
        if (device is AutomationSwitch) {
            device.mSwitchLevel = level
            device.mSwitchState = if (level > 0) 1 else 0
        }
        AutomationManager.commandLiveData.postValue(AutomationCommandResponse(deviceId, Result.Success(device)))
    }

    override fun onFailure(apiFailedException: ApiFailedException) {
        AutomationManager.commandLiveData.postValue(AutomationCommandResponse(deviceId, Result.Error(apiFailedException)))
    }

    override fun onMessage(message: String?) {
        AutomationManager.commandLiveData.postValue(AutomationCommandResponse(deviceId, Result.Error(Exception(message))))
    }
}
