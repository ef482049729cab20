package app.automation

import apierror.ApiFailedException
import app.callback2.RequestCallback
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat

/**
 * Publishes the outcome of a thermostat command on [AutomationManager.commandLiveData] under
 * [deviceId]. Once the command is accepted the thermostat the manager holds takes the set points
 * and mode that were sent in [sentThermostat].
 */
class CommandCallback(
    private val sentThermostat: AutomationThermostat,
    private val deviceId: Long
) : RequestCallback {

    override fun onSuccess(baseResponseModel: BaseResponseModel?) {
        val stored = AutomationManager.findDeviceById(deviceId) as? AutomationThermostat
        stored?.apply {
            mHeatSetPoint = sentThermostat.mHeatSetPoint
            mCoolSetPoint = sentThermostat.mCoolSetPoint
            mThermostatMode = sentThermostat.mThermostatMode
        }
        AutomationManager.commandLiveData.postValue(
            AutomationCommandResponse(deviceId, Result.Success(stored ?: sentThermostat))
        )
    }

    override fun onFailure(requestId: Int, exceptionObject: Exception) {
        AutomationManager.commandLiveData.postValue(AutomationCommandResponse(deviceId, Result.Error(exceptionObject)))
    }

    override fun onError(requestId: Int, exception: ApiFailedException) {
        AutomationManager.commandLiveData.postValue(AutomationCommandResponse(deviceId, Result.Error(exception)))
    }
}
