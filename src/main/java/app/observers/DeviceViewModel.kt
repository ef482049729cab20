/*
 * Mirrors AutomationManager's shared device list into LiveData for one screen and tracks the
 * single device whose id is deviceId. The constructor publishes the list's current value through
 * applyResult, then subscribes forever to the shared list and the shared command stream, and
 * onCleared removes both subscriptions. On success, applyResult looks the device up and pushes it
 * into deviceResult only when it differs from what is already there. Command responses reach
 * commandResponse only when their automationDeviceId matches deviceId.
 */
package app.observers

import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.automation.AutomationManager
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.partnerdevices.carrier.data.model.CarrierThermostat
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat

/**
 * Keeps the automation device list and the device selected by [deviceId] up to date.
 */
class DeviceViewModel : ViewModel() {

    val devicesResult = MutableLiveData<Result<LongSparseArray<AutomationDevice>>>()
    val deviceResult = MutableLiveData<Result<AutomationDevice>>()
    val commandResponse = MutableLiveData<AutomationCommandResponse>()

    /**
     * Not a new LiveData but AutomationManager's own instance, shared with every other observer of
     * the list.
     */
    val deviceResponse: MutableLiveData<Result<AutomationDeviceResponse>> = AutomationManager.deviceListLiveData

    // Observes the device list and passes each update to applyResult
    val deviceResponseObserver = Observer<Result<AutomationDeviceResponse>> { applyResult(it) }

    // Observes the automation command results
    val commandObserver = Observer<AutomationCommandResponse> { if (it?.automationDeviceId == deviceId) commandResponse.value = it }

    init {
        // Publishes any value the shared list already holds; applyResult ignores a null value.
        applyResult(deviceResponse.value)
        deviceResponse.observeForever(deviceResponseObserver)
        // Neither subscription is tied to a lifecycle, so onCleared has to remove both or
        // AutomationManager keeps referencing this model.
        AutomationManager.commandLiveData.observeForever(commandObserver)
    }

    override fun onCleared() {
        deviceResponse.removeObserver(deviceResponseObserver)
        AutomationManager.commandLiveData.removeObserver(commandObserver)
        super.onCleared()
    }

    /**
     * Both observers read this on each emission, so a new id takes effect with the next list or
     * command update; during construction it is still 0.
     */
    var deviceId: Long = 0L

    fun applyResult(result: Result<out AutomationDeviceResponse>?) {
        if (result == null) {
            return
        }
        // An Error forwards its exception to devicesResult and any other non-success result
        // becomes Loading; deviceResult keeps its last value in both cases.
        if (result !is Result.Success<*>) {
            if (result is Result.Error) {
                result.exception.toString()
                devicesResult.value = Result.Error(result.exception)
            } else {
                devicesResult.value = Result.Loading
            }
            return
        }

        val deviceList = (result.data as AutomationDeviceResponse).deviceList
        devicesResult.value = Result.Success(deviceList)

        // A direct match in the list wins; thermostats nested inside CarrierThermostat entries are
        // searched only when there is no direct match.
        var updatedDevice = toAutomationDevice(findDeviceEntry(deviceList, deviceId))
        if (updatedDevice == null) {
            updatedDevice = findThermostatById(deviceList, deviceId)
        }

        if (updatedDevice == null) return

        if (deviceResult.value !is Result.Success<*>) {
            deviceResult.value = Result.Success(updatedDevice)
            return
        }

        // Compares with equals, so an update that leaves the device unchanged emits nothing new to
        // deviceResult observers.
        if (updatedDevice != (deviceResult.value as Result.Success<*>).data) {
            deviceResult.value = Result.Success(updatedDevice)
        }
    }

    companion object {

        @JvmStatic
        fun findDeviceEntry(deviceList: LongSparseArray<AutomationDevice>, deviceId: Long): AutomationDevice? {
            for (i in 0 until deviceList.size()) {
                deviceList.keyAt(i)
                if (deviceList.valueAt(i).mAutomationDeviceID == deviceId) {
                    return deviceList.valueAt(i)
                }
            }
            return null
        }

        // Looks for a thermostat with the given id inside the carrier thermostats of the list
        @JvmStatic
        fun findThermostatById(deviceList: LongSparseArray<AutomationDevice>, deviceId: Long): AutomationThermostat? {
            // Returns the first matching thermostat across carriers in index order; entries of any
            // other type are skipped.
            for (i in 0 until deviceList.size()) {
                deviceList.keyAt(i)
                val device = deviceList.valueAt(i)
                if (device is CarrierThermostat) {
                    val thermostats = device.automationThermostats
                    val foundThermostat = thermostats.find { it.mAutomationDeviceID == deviceId }
                    if (foundThermostat != null) {
                        return foundThermostat
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun toAutomationDevice(device: AutomationDevice?): AutomationDevice? {
            // Switches and locks are rebuilt through their constructors and thermostats through
            // copy(); any other type comes back as the same instance, and null stays null.
            return when (device) {
                is AutomationSwitch   -> AutomationSwitch(device)
                is AutomationLock     -> AutomationLock(device)
                is AutomationThermostat -> device.copy()
                else                  -> device
            }
        }

    }
}
