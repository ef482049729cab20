package automationdata

import apierror.ApiFailedException
import app.automation.AutomationManager
import app.automation.gateway.GatewayCommand
import app.helper.BaseResponse
import app.network.RetryCallback
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse

/**
 * Publishes the outcome of a gateway [command] (relay or garage door) for the command's device on
 * [AutomationManager.commandLiveData]; the call is retried up to [maxRetries] times on the
 * [retryCodes] result codes.
 */
class GatewayCommandCallback(
    private val command: GatewayCommand,
    maxRetries: Int,
    retryCodes: IntArray
) : RetryCallback<BaseResponse?>(maxRetries, *retryCodes) {

    override fun onSuccess(response: BaseResponse?) {
        val deviceId = command.deviceId.toLong()
        val device = AutomationManager.findDeviceById(deviceId) ?: return
        AutomationManager.commandLiveData.postValue(AutomationCommandResponse(deviceId, Result.Success(device)))
    }

    override fun onFailure(apiFailedException: ApiFailedException) {
        AutomationManager.commandLiveData.postValue(
            AutomationCommandResponse(command.deviceId.toLong(), Result.Error(apiFailedException))
        )
    }

    override fun onMessage(message: String?) {
        AutomationManager.commandLiveData.postValue(
            AutomationCommandResponse(command.deviceId.toLong(), Result.Error(Exception(message)))
        )
    }
}
