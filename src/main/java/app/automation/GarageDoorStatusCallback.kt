/*
 * Turns a garage door poll into automation switch states. onSuccess maps the response into
 * location and device lists and runs isStatusChanged to compare them with the switches held in
 * AutomationManager. Only when that check finds a difference does it run updateDeviceStatus, which
 * rewrites every configured, mapped door and publishes the device response. Both passes skip
 * devices whose configState is not 1 or which have no device map. Failures and messages change
 * nothing.
 */
package app.automation

import apierror.ApiFailedException
import g6.VeldetroGarageDoors
import app.helper.BaseResponse
import app.network.RetryCallback
import app.response.DeviceLocationsResponse
import app.util.AutomationUtil
import com.caldeto.tc2.automation.common.data.model.BaseDeviceInfo
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo
import com.caldeto.tc2.automation.common.data.model.DeviceMap
import com.caldeto.tc2.automation.common.data.model.Devices
import com.caldeto.tc2.automation.partnerdevices.veldetro.data.model.VeldetroGarageDoorInfo
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.network.automation.AutomationResponseMapper

/**
 * Polls Veldetro garage doors and pushes new switch states to the device list only when the
 * poll differs from what is held locally.
 */
class GarageDoorStatusCallback(maxRetryCount: Int, statusCodes: IntArray = IntArray(0)) :
    RetryCallback<BaseResponse>(maxRetryCount, *statusCodes) {
    override fun onSuccess(data: BaseResponse?) {
        val deviceData: VeldetroGarageDoors? = data as VeldetroGarageDoors?

        val deviceLocationResponse: DeviceLocationsResponse =
            AutomationResponseMapper.toLocationDeviceList(deviceData!!)


        //To check Garage Door Status is change or not
        if (deviceLocationResponse.deviceLocations != null && isStatusChanged(
                deviceLocationResponse.deviceLocations ?: arrayListOf()
            )
        ) {
            // The whole list is passed, so every mapped door is rewritten, not only the one that
            // triggered the change.
            updateDeviceStatus(deviceLocationResponse.deviceLocations!!)

        }
    }

    /**
     * Leaves all held switch states as they were.
     */
    override fun onFailure(exceptionData: ApiFailedException) {
    }

    /**
     * Check Whether Garage Door Status Is Changed Or Not
     */
    private fun isStatusChanged(deviceLocations: ArrayList<DeviceLocationInfo>): Boolean {
        // Once set, later devices cannot reset it to false.
        var statusChanged = false
        for (locationInfo: DeviceLocationInfo in deviceLocations) {
            for (device: Devices? in locationInfo.devices) {
                val entityDeviceInfo: BaseDeviceInfo? = device?.baseDeviceInfo
                // Every device is expected to carry garage door info; a null or other info type
                // throws on this cast.
                val gcDeviceInfo = entityDeviceInfo as VeldetroGarageDoorInfo

                if (gcDeviceInfo.deviceConfiguration.configState == 1) {
                    val deviceMap: DeviceMap? =
                        AutomationManager.findDeviceMap(gcDeviceInfo.deviceConfiguration.deviceID)

                    if (deviceMap != null) {

                        val deviceSwitch: AutomationSwitch =  deviceMap.device as AutomationSwitch
                        val status: Int = AutomationUtil.getGarageDoorSwitchState(gcDeviceInfo.doorStatus)
                        // The retry entry for the switch is compared below against switch states
                        // and is read before the checks that may remove it.
                        val retryStatus: Int? = AutomationManager.retryCounts[deviceSwitch.mSwitchID]

                        // An offline door counts as a change unless the switch already shows state
                        // 4, in which case continue moves on to the next device.
                        if (gcDeviceInfo.doorOnline.equals("no", ignoreCase = true)) {
                            // switch state 4 is offline, nothing changed
                            if (deviceSwitch.mSwitchState == 4) {
                                continue
                            }
                        } else if (deviceSwitch.isVeldetroGCOnline != gcDeviceInfo.isGatewayOnline) {
                            // The differing gateway flag is copied onto the local switch during
                            // the check itself, and the device then counts as changed.
                            deviceSwitch.isVeldetroGCOnline = gcDeviceInfo.isGatewayOnline
                        } else {
                            val switchState = deviceSwitch.mSwitchState
                            // Same state: a retry entry that differs from it is dropped, and the
                            // device counts as unchanged.
                            if (status == switchState) {
                                if (retryStatus != null && retryStatus != switchState) {
                                    AutomationManager.retryCounts.remove(deviceSwitch.mSwitchID)
                                }
                                //should continue the loop if the status is same
                                continue
                            }
                            // A pending retry entry suppresses a differing poll: the entry is
                            // removed only when it equals the polled status, and break ends only
                            // this location's device loop. Example: local state 0, polled 1, entry
                            // 1 removes the entry without setting statusChanged.
                            if (retryStatus != null) {
                                //When retry count & polled status are the same -> remove retry count
                                if (retryStatus == status) {
                                    AutomationManager.retryCounts.remove(deviceSwitch.mSwitchID)
                                }
                                break
                            }
                        }
                        statusChanged = true
                        // break ends only the device loop, so the remaining locations are still
                        // visited and can still update gateway flags and retry entries.
                        break
                    }
                }
            }
        }
        return statusChanged
    }

    /**
     * Update Garage Door Status In DeviceList
     */
    private fun updateDeviceStatus(deviceLocations: ArrayList<DeviceLocationInfo>) {
        for (deviceLocationInfo: DeviceLocationInfo in deviceLocations) {
            for (device: Devices? in deviceLocationInfo.devices) {

                val locationInfo: BaseDeviceInfo? = device?.baseDeviceInfo
                val gcDeviceInfo =
                    locationInfo as VeldetroGarageDoorInfo

                if (gcDeviceInfo.deviceConfiguration.configState == 1) {
                    val deviceMap: DeviceMap? =
                        AutomationManager.findDeviceMap(gcDeviceInfo.deviceConfiguration.deviceID)

                    if (deviceMap != null) {

                        val deviceSwitch: AutomationSwitch? = deviceMap.device as AutomationSwitch?

                        if (!gcDeviceInfo.isGatewayOnline) {
                            // An offline gateway only sets the status id, and the switch state and
                            // update status keep their old values.
                            deviceSwitch!!.mAutomationDeviceStatusID = 1
                        } else {
                            if (gcDeviceInfo.doorOnline.equals("no", ignoreCase = true)) {
                                deviceMap.device!!.apply {
                                    mUpdateStatus = 2
                                }
                                // switch state 4 is offline
                                deviceSwitch!!.mSwitchState = 4
                            } else {
                                // doorOnline is matched ignoring case, but doorStatus must be
                                // exactly closed, open or moving. Any other or null status leaves
                                // the switch unchanged.
                                gcDeviceInfo.doorStatus?.let {
                                    // closed and open get update status 2 with switch states 0 and
                                    // 1, while moving gets update status 1 with state 3.
                                    when (it) {
                                        "closed" -> {
                                            deviceMap.device!!.apply {
                                                mUpdateStatus = 2
                                            }
                                            deviceSwitch!!.mSwitchState = 0
                                        }

                                        "open" -> {
                                            deviceMap.device!!.apply {
                                                mUpdateStatus = 2
                                            }
                                            deviceSwitch!!.mSwitchState = 1
                                        }

                                        "moving" -> {
                                            deviceMap.device!!.apply {
                                                mUpdateStatus = 1
                                            }
                                            deviceSwitch!!.mSwitchState = 3
                                        }
                                    }
                                }
                            }
                        }
                        // This is posted inside the loop, once per mapped device, and carries the
                        // whole deviceResponse, which must be non-null here.
                        AutomationManager.deviceListLiveData.value = Result.Success(AutomationManager.deviceResponse!!)

                    }
                }
            }
        }
    }

    /**
     * Messages are ignored, the same as failures.
     */
    override fun onMessage(message: String?) {
    }
}
