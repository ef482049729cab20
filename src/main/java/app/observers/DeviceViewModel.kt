package app.observers

import android.util.LongSparseArray
import androidx.lifecycle.c0_2
import androidx.lifecycle.z0_2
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
class DeviceViewModel : z0_2() {

    val devices = c0_2<Result<LongSparseArray<AutomationDevice>>>()
    val selectedDevice = c0_2<Result<AutomationDevice>>()
    val commandResponse = c0_2<AutomationCommandResponse>()

    val deviceResponse: c0_2<Result<AutomationDeviceResponse>> = AutomationManager.deviceListLiveData

    // Observes the device list and passes each update to applyResult
    val deviceResponseObserver = SwitchObserver(0, this)

    // Observes the automation command results
    val commandObserver = KindObserver(0, this)

    /**
     * The current value is applied before the observers are added, so an already loaded list is
     * published at creation. A null value is ignored.
     */
    init {
        applyResult(deviceResponse.d())
        deviceResponse.f(deviceResponseObserver)
        AutomationManager.commandLiveData.f(commandObserver)
    }

    /**
     * The init block runs before this initializer, so the lookup made during init uses id 0.
     */
    var deviceId: Long = 0L

    fun applyResult(result: Result<out AutomationDeviceResponse>?) {
        if (result == null) {
            return
        }
        // Error and any other non-Success result update devices only and leave selectedDevice
        // unchanged.
        if (result !is Result.Success<*>) {
            if (result is Result.Error) {
                result.exception.toString()
                devices.l(Result.Error(result.exception))
            } else {
                devices.l(Result.Loading)
            }
            return
        }

        val deviceList = (result.data as AutomationDeviceResponse).deviceList
        devices.l(Result.Success(deviceList))

        // Top-level devices are searched first and passed through copyDevice. Only when none
        // matches is a nested carrier thermostat used.
        var updatedDevice = copyDevice(findDeviceById(deviceList, deviceId))
        if (updatedDevice == null) {
            updatedDevice = findThermostatById(deviceList, deviceId)
        }

        // When no device matches, the previous selection stays.
        if (updatedDevice == null) return

        if (selectedDevice.d() !is Result.Success<*>) {
            selectedDevice.l(Result.Success(updatedDevice))
            return
        }

        // The selection is republished only when the device differs by equals, so an identical
        // update does not emit again.
        if (updatedDevice != (selectedDevice.d() as Result.Success<*>).data) {
            selectedDevice.l(Result.Success(updatedDevice))
        }
    }

    companion object {

        @JvmStatic
        fun findDeviceById(deviceList: LongSparseArray<AutomationDevice>, deviceId: Long): AutomationDevice? {
            for (i in 0 until deviceList.size()) {
                deviceList.keyAt(i)
                // This matches on mAutomationDeviceID, not the array key, and returns the first
                // match.
                if (deviceList.valueAt(i).mAutomationDeviceID == deviceId) {
                    return deviceList.valueAt(i)
                }
            }
            return null
        }

        // Looks for a thermostat with the given id inside the carrier thermostats of the list
        @JvmStatic
        fun findThermostatById(deviceList: LongSparseArray<AutomationDevice>, deviceId: Long): AutomationThermostat? {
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
        fun copyDevice(device: AutomationDevice?): AutomationDevice? {
            // Types other than the three listed come back as the same instance, and null gives
            // null.
            return when (device) {
                is AutomationSwitch   -> AutomationSwitch(device)
                is AutomationLock     -> AutomationLock(device)
                is AutomationThermostat -> device.copy()
                else                  -> device
            }
        }

    }
}
