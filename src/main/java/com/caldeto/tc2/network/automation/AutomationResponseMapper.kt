/*
 * Turns REST responses for automation devices into app models and builds thermostat control
 * requests from device state. The main path is toAutomationDeviceResponse. It normalizes each
 * thermostat, switch and lock through the init* functions, which copy type-specific ids, names and
 * indexes into the generic AutomationDevice fields. It then filters devices by type and feature
 * flags, folds carrier thermostat zones into one parent through mergeCarrierZone, and numbers the
 * kept devices in a LongSparseArray, with relay devices last. The to*Response helpers share one
 * rule: result code 0 gives a model, any other code throws ApiFailedException, and a null response
 * throws ParseDataException where one is accepted. The init and merge functions change the objects
 * passed in rather than copying them.
 */
package com.caldeto.tc2.network.automation

import android.text.TextUtils
import android.util.LongSparseArray
import apierror.ApiFailedException
import apierror.ParseDataException
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.common.data.model.DeviceConfiguration
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo
import com.caldeto.tc2.automation.common.data.model.Devices
import com.caldeto.tc2.automation.common.data.model.request.ControlDeviceThermostatRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatExRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatRequest
import com.caldeto.tc2.automation.common.data.model.response.AutomationDeviceDetailsRestResponse
import com.caldeto.tc2.automation.common.data.model.response.ControlSwitchApiResponse
import com.caldeto.tc2.automation.common.data.model.response.ControlThermostatApiResponse
import com.caldeto.tc2.automation.common.data.model.response.ControlThermostatExApiResponse
import com.caldeto.tc2.automation.common.data.model.response.SwitchConfiguration
import com.caldeto.tc2.automation.partnerdevices.carrier.data.model.CarrierThermostat
import com.caldeto.tc2.automation.partnerdevices.veldetro.data.model.VeldetroGarageDoorInfo
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.core.data.model.response.automation.ControlSwitchResponse
import com.caldeto.tc2.core.data.model.response.automation.ModeInfo
import com.caldeto.tc2.core.data.model.response.automation.RelayDevice
import constants.DeviceTypeConstants
import g6.VeldetroGarageDoors
import app.helper.AppHelper
import app.helper.BaseResponse
import app.response.DeviceLocationsResponse
import app.response.ResponseCodeModel
import util.ViewFinder
import app.wifi.model.DoorBellTypeResponse
import java.util.Arrays

object AutomationResponseMapper {

    /**
     * This is the result code every mapper compares against. Any other value is treated as a
     * failure.
     */
    const val SUCCESS_CODE = 0

    /**
     * builds the control request from the thermostat's current set points and modes
     */
    @JvmStatic
    fun toControlDeviceThermostatRequest(thermostat: AutomationThermostat): ControlDeviceThermostatRequest {
        // The hold time depends on the device type. Types 3 and 5 read it from the lyric data, but
        // only when that data exists. Type 2 reads it from the TCC data, which may itself be null.
        // Every other type sends null.
        val deviceType = thermostat.mDeviceType
        val lyricThermostatData = thermostat.mLyricthermostatdata
        val tempHoldTime: String? = if ((deviceType == 3 || deviceType == 5) && lyricThermostatData != null) {
            lyricThermostatData.tempHoldTime
        } else if (deviceType == 2) {
            thermostat.mTCCThermostatData?.getmTempHoldTime()
        } else {
            null
        }
        // The request targets a list of ids, which here holds only this thermostat's
        // mAutomationDeviceID.
        val deviceIdList = ArrayList<Long>()
        deviceIdList.add(thermostat.mAutomationDeviceID)
        val heatSetPoint = thermostat.mHeatSetPoint
        val coolSetPoint = thermostat.mCoolSetPoint
        // The heat and cool set points are each passed twice, so two argument positions carry the
        // same current values.
        return ControlDeviceThermostatRequest(
            deviceIdList,
            heatSetPoint,
            coolSetPoint,
            heatSetPoint,
            coolSetPoint,
            tempHoldTime,
            thermostat.mCurrentOpMode,
            thermostat.mThermostatMode,
            thermostat.mThermostatFanMode
        )
    }

    /**
     * translates to [ResponseCodeModel]
     */
    @JvmStatic
    @Throws(ApiFailedException::class, ParseDataException::class)
    fun toSimpleResponse(simpleResponse: BaseResponse) = simpleResponse.let { response ->
        response
            .takeIf { it.resultCode == SUCCESS_CODE }
            ?.let {
                // Code 0 yields a ResponseCodeModel carrying 0. Any other code throws
                // ApiFailedException with that code and the resultData.
                ResponseCodeModel(SUCCESS_CODE)
            }
            ?: throw ApiFailedException(response.resultCode, response.resultData)
    }

    @JvmStatic
    fun toEmptyResponse(emptyResponse: BaseResponse) = emptyResponse.let { response ->
        response
            .takeIf { it.resultCode == SUCCESS_CODE }
            ?.let {
                // This applies the same success check as toSimpleResponse but returns a
                // DoorBellTypeResponse.
                DoorBellTypeResponse(SUCCESS_CODE)
            }
            ?: throw ApiFailedException(response.resultCode, response.resultData)
    }

    @JvmStatic
    @Throws(ApiFailedException::class, ParseDataException::class)
    fun toLocationDeviceResponse(
        veldetroGarageDoors: VeldetroGarageDoors?
    ) = veldetroGarageDoors?.let { response ->
        response
            .takeIf { it.resultCode == SUCCESS_CODE }
            ?.let {
                // Null input throws ParseDataException and a non-zero code throws
                // ApiFailedException. Only a successful response reaches toLocationDeviceList.
                toLocationDeviceList(response = response)
            } ?: throw ApiFailedException(response.resultCode, response.resultData)
    } ?: throw ParseDataException()

    /**
     * translates to [ControlSwitchApiResponse]
     */
    @JvmStatic
    @Throws(ApiFailedException::class, ParseDataException::class)
    fun toControlSwitchApiResponse(
        controlResponse: ControlSwitchResponse,
        locationId: Long,
        deviceIndex: Int
    ) = controlResponse.let { response ->
        (response.arrayOfSwitchResponse!![0]).let { switchResponse ->
            switchResponse.takeIf {
                // Only the first element of arrayOfSwitchResponse decides the outcome. A null
                // array throws NullPointerException and an empty one throws
                // IndexOutOfBoundsException before the code is checked.
                it.resultCode == SUCCESS_CODE
            }?.run {
                // Inside run, Id is the first switch response's own id, converted to Long.
                // locationId and deviceIndex come from the caller.
                ControlSwitchApiResponse(locationId, Id.toLong(), deviceIndex)
            } ?: throw ApiFailedException(switchResponse.resultCode, switchResponse.resultData)
        }
    }

    /**
     * This function is synchronized on the object, as are mergeCarrierZone and
     * initThermostatDevice, so calls to them never overlap. It returns null only when there is
     * neither an automation response nor any relay device. Otherwise it returns a response whose
     * deviceList is non-null.
     */
    @JvmStatic
    @Synchronized
    fun toAutomationDeviceResponse(automationResponse: AutomationDeviceDetailsRestResponse?, relayDeviceList: java.util.ArrayList<RelayDevice>?): AutomationDeviceResponse? {

        if (automationResponse == null && (relayDeviceList == null || relayDeviceList.isNullOrEmpty()))
            return null

        // Keys are consecutive positions from 0, in the order thermostats, switches, non-WiFi
        // locks, WiFi locks, then relays. For example, 2 thermostats, 1 switch, 1 other lock, 1
        // WiFi lock and 2 relays get keys 0–1, 2, 3, 4 and 5–6.
        val devices = LongSparseArray<AutomationDevice>()
        val automationDeviceResponse = AutomationDeviceResponse()
        var automationDevice: AutomationDevice?
        var index = 0
        if (automationResponse == null && (relayDeviceList == null || relayDeviceList.isNullOrEmpty()))
            return null
        // Header fields and devices are copied only on result code 0 with automationData present.
        // On failure or a null response, only the relay devices are added.
        if (automationResponse?.resultCode  == SUCCESS_CODE && automationResponse.automationData != null) {

            automationDeviceResponse.accountID = automationResponse.automationData.accountID
            automationDeviceResponse.deviceID = automationResponse.automationData.deviceID
            automationDeviceResponse.deviceSerialNumber = automationResponse.automationData.deviceSerialNumber
            automationDeviceResponse.deviceSerialText = automationResponse.automationData.deviceSerialText
            automationDeviceResponse.sceneCapacity = automationResponse.automationData.sceneCapacity
            automationDeviceResponse.deviceCapacityPerScene = automationResponse.automationData.deviceCapacityPerScene
            automationDeviceResponse.syncDeviceFlag = automationResponse.automationData.syncDeviceFlag
            automationDeviceResponse.communicationState = automationResponse.automationData.communicationState
            automationDeviceResponse.automationStatusLimit = automationResponse.automationData.automationStatusLimit

            if (automationResponse.automationData != null) {

                // Storying Lock Devices

                val lockList = ArrayList<AutomationDevice>()
                if (automationResponse.automationData.automationThermostat != null) {
                    for (autoThermostat in automationResponse.automationData.automationThermostat) {
                        // Device types 0, 1, 2, 3 and 5 are handled as single thermostats, each
                        // kept only when its own feature flag is on. Type 6 goes to carrier
                        // merging under its own flag. Any other type, or a disabled flag, drops
                        // the device.
                        val isThermostat: Boolean = (autoThermostat.mDeviceType == 0)
                        if (isThermostat && AppHelper.isFeatureEnabled("ZWaveThermostat") ||
                            autoThermostat.mDeviceType == 1 && AppHelper.isFeatureEnabled("WifiThermostat") ||
                            autoThermostat.mDeviceType == 2 && AppHelper.isFeatureEnabled("TCCThermostat") ||
                            autoThermostat.mDeviceType == 3 && AppHelper.isFeatureEnabled("t5t6Thermostat") ||
                            autoThermostat.mDeviceType == 5 && AppHelper.isFeatureEnabled("t9t10Thermostat")
                        ) {
                            initThermostatDevice(autoThermostat)

                            // An id of -1 after initialization drops the thermostat without using
                            // up an index.
                            if (autoThermostat.mAutomationDeviceID == -1L)
                                continue
                            devices.put(index.toLong(), autoThermostat)
                            ++index
                        } else if (autoThermostat.mDeviceType == 6 && AppHelper.isFeatureEnabled("CARRIER_THERMOSTAT")) {
                            // mergeCarrierZone returns null when the zone joined a carrier
                            // thermostat already in devices, so nothing is added and the index
                            // stays the same. For example, two zones sharing a MAC produce a
                            // single entry.
                            automationDevice = mergeCarrierZone(autoThermostat, devices)
                            if (automationDevice == null || automationDevice.mAutomationDeviceID == -1L) continue
                            devices.put(index.toLong(), automationDevice)
                            ++index
                        }
                    }
                }
                if (automationResponse.automationData.automationSwitch != null) {
                    for (myAutomationSwitch: AutomationSwitch in automationResponse.automationData.automationSwitch) {
                        // initSwitchDevice must run before the -1 check below, which reads the
                        // device type it derives.
                        initSwitchDevice(myAutomationSwitch)
                        // Switch type 5 is dropped unless WifiGaragedoorSupported is enabled.
                        if (myAutomationSwitch.mSwitchType == 5 && !AppHelper.isFeatureEnabled(
                                "WifiGaragedoorSupported"
                            )
                        ) {
                            continue
                        }
                        if (myAutomationSwitch.mAutomationDeviceType == -1) continue
                        devices.put(index.toLong(), myAutomationSwitch)
                        ++index
                    }
                }
                if (automationResponse.automationData.automationLock != null) {
                    for (mAutomationLock: AutomationLock? in automationResponse.automationData.automationLock) {
                        mAutomationLock?.let { initLockDevice(it) }

                        // WiFi locks are dropped unless AlteTec is enabled. The !! means a null
                        // entry in the lock array throws here.
                        if (ViewFinder.isWifiLock(mAutomationLock!!.mDeviceTypeID)) {

                            if (!AppHelper.isFeatureEnabled(
                                    "AlteTec"
                                ) || !mAutomationLock.let { ViewFinder.isWifiLock(it.mDeviceTypeID) }
                            ) {

                                continue
                            }
                        }

                        if (mAutomationLock.mAutomationDeviceType == -1) continue


                        // WiFi locks are held back in lockList and appended after every other
                        // device from the automation data, so they take the highest lock keys.
                        if (mAutomationLock.let { ViewFinder.isWifiLock(it.mDeviceTypeID) }) {
                            lockList.add(mAutomationLock)
                        } else {
                            devices.put(index.toLong(), mAutomationLock)
                            ++index
                        }
                    }
                }


                // Storying Lock Devices at the end of the list
                if (lockList.isNotEmpty()) {

                    for (lockDevice in lockList) {
                        devices.put(index.toLong(), lockDevice)
                        ++index
                    }
                }
            }
        }

        // Relay devices are added as switches after all other devices
        if (!relayDeviceList.isNullOrEmpty()) {
            // Relay devices are converted whatever the automation result was, continuing the same
            // index sequence.
            for (relayDevice: RelayDevice in relayDeviceList) {
                devices.put(
                    index.toLong(),
                    toRelayAutomationSwitch(
                        relayDevice = relayDevice
                    )
                )
                index += 1
            }
        }

        // Both branches leave a non-null deviceList, which is empty when no device passed the
        // filters.
        if (devices.size() > 0) {
            automationDeviceResponse.deviceList = devices
        } else {
            automationDeviceResponse.deviceList = LongSparseArray()
        }

        return automationDeviceResponse
    }

    @JvmStatic
    @Throws(ApiFailedException::class, ParseDataException::class)
    fun toControlThermostatApiResponse(
        controlResponse: BaseResponse?,
        request: ControlThermostatRequest
    ): ControlThermostatApiResponse {
        // A null response throws ParseDataException. On success, the model carries the request's
        // thermostat data as the new state. On failure, the message joins the device id and
        // resultData; for example, device 57 with data X gives "57:X".
        controlResponse?.let { response ->
            val control = ControlThermostatApiResponse(
                request.deviceID,
                request.thermostatData.mAutomationDeviceID
            )
            if (response.resultCode == SUCCESS_CODE) {
                /*
                * Control Call is Success, so Setting Thermostat Object
                */
                control.setAutomationThermostat(request.thermostatData)
            } else {
                val errorMsg = "${request.thermostatData.mAutomationDeviceID}:${response.resultData}"
                throw ApiFailedException(response.resultCode, errorMsg)
            }
            return control
        } ?: throw ParseDataException()
    }

    @JvmStatic
    fun toControlThermostatExApiResponse(
        controlResponse: BaseResponse?,
        request: ControlThermostatExRequest
    ): ControlThermostatExApiResponse {
        // This follows the same rules as toControlThermostatApiResponse, using the extended
        // request and response types.
        controlResponse?.let { response ->
            val control = ControlThermostatExApiResponse(
                request.deviceID,
                request.thermostatData.mAutomationDeviceID
            )
            if (response.resultCode == SUCCESS_CODE) {
                /*
                * Control Call is Success, so Setting Thermostat Object
                */
                control.setAutomationThermostat(request.thermostatData)
            } else {
                val errorMsg = "${request.thermostatData.mAutomationDeviceID}:${response.resultData}"
                throw ApiFailedException(response.resultCode, errorMsg)
            }
            return control
        } ?: throw ParseDataException()
    }

    /**
     * Adds the zone to an already listed carrier thermostat with the same MAC and returns null,
     * otherwise returns a new carrier thermostat holding the zone.
     */
    @JvmStatic
    @Synchronized
    fun mergeCarrierZone(automationThermostat: AutomationThermostat, devices: LongSparseArray<AutomationDevice>): CarrierThermostat? {
        // The zone takes its zone name as its device name. The original device name is kept only
        // for a newly created parent.
        var thermostat: CarrierThermostat?
        val deviceName = automationThermostat.mAutomationDeviceName
        automationThermostat.mAutomationDeviceName = automationThermostat.mThermostatZoneName
        initThermostatDevice(automationThermostat)
        var i = 0
        while (i < devices.size()) {
            val key = devices.keyAt(i)
            val device = devices[key]
            // Only CarrierThermostat entries are candidates, and only when the incoming zone has
            // TCC data to read a MAC from. An existing parent's MAC is read from its first zone.
            if (device is CarrierThermostat && automationThermostat.mTCCThermostatData != null) {
                thermostat = device
                var mac = ""
                if (thermostat.zones.isNotEmpty() && thermostat.zones[0].mTCCThermostatData != null) {
                    mac = thermostat.zones[0].mTCCThermostatData.thermostatMAC
                }
                // MACs are compared ignoring case. The insertion scan stops at the first zone with
                // a larger index, keeping zones sorted by mThermostatIndex, and an equal index
                // goes after the existing ones. For example, zone indexes [1, 3] plus index 2 give
                // p = 1 and [1, 2, 3].
                if (mac.equals(automationThermostat.mTCCThermostatData.thermostatMAC, ignoreCase = true)) {
                    /*
                    * Merging all the zones into one Thermostat
                    */
                    var p = 0
                    while (p < thermostat.zones.size) {
                        if (automationThermostat.mThermostatIndex < thermostat.zones[p].mThermostatIndex) {
                            break
                        }
                        ++p
                    }
                    if (p >= thermostat.zones.size) {
                        thermostat.zones.add(automationThermostat)
                    } else {
                        thermostat.zones.add(p, automationThermostat)

                    }
                    // The parent's id, index and status are derived again because a zone inserted
                    // at position 0 becomes the new first zone.
                    initCarrierThermostat(thermostat)
                    return null
                }
            }
            ++i
        }
        // When no parent has a matching MAC, a new parent is created that holds just this zone and
        // carries the original device name.
        thermostat = CarrierThermostat()
        thermostat.zones.add(automationThermostat)
        thermostat.mAutomationDeviceName = deviceName
        initCarrierThermostat(thermostat)
        return thermostat
    }

    @JvmStatic
    fun initLockDevice(autoLock: AutomationLock) {
        // Lock-specific fields are copied into the generic fields that toAutomationDeviceResponse
        // reads. The type becomes 3 for WiFi locks and 1 otherwise.
        autoLock.mAutomationDeviceID = autoLock.mLockId
        autoLock.mAutomationDeviceName = autoLock.mLockName
        autoLock.mAutomationDeviceType =
            (if (ViewFinder.isWifiLock(autoLock.mDeviceTypeID)) 3 else 1)
        autoLock.mAutomationDeviceIndex = autoLock.mLockIndex
        autoLock.mUpdateStatus = 0
    }

    @JvmStatic
    fun toRelayAutomationSwitch(relayDevice: RelayDevice): AutomationSwitch {
        val automationSwitch = AutomationSwitch()
        automationSwitch.mSwitchName = relayDevice.mAutomationDeviceName
        automationSwitch.mAutomationDeviceName = automationSwitch.mSwitchName
        // A null deviceId becomes id 0. customInfo must be non-null, since each !! on it throws
        // NullPointerException otherwise.
        automationSwitch.mAutomationDeviceID = (relayDevice.deviceId ?: 0).toLong()
        automationSwitch.mUpdateStatus = 0
        // mSwitchIndex takes zoneId as it is, while the generic index uses 0 when zoneId is null.
        automationSwitch.mSwitchIndex = relayDevice.customInfo!!.zoneId
        automationSwitch.mAutomationDeviceIndex = relayDevice.customInfo!!.zoneId ?: 0
        /*
         * Setting device type
         */
        automationSwitch.mAutomationDeviceType =
            if ("home.dt.trigger".equals(
                    relayDevice.deviceType,
                    ignoreCase = true
                )
            ) 32 else 33
        // The type set above is 32 only when deviceType equals home.dt.trigger in any case, and 33
        // for anything else, including null. The switch state is 1 only when the state is "on" in
        // any case, and 0 otherwise.
        automationSwitch.mSwitchState =
            if ("on".equals(relayDevice.customInfo!!.state, ignoreCase = true)) 1 else 0
        // The status id is 0 only when the status is "online" in any case. Any other status,
        // including null, gives 1.
        automationSwitch.mAutomationDeviceStatusID =
            if (!"online".equals(relayDevice.status, ignoreCase = true)) 1 else 0
        automationSwitch.canControl =
            relayDevice.customInfo!!.isControl
        automationSwitch.relaySubType =
            try {
                // valueOf matches the enum constant name exactly, case included. A null name
                // becomes an empty string, which, like any unknown name, throws
                // IllegalArgumentException and leaves relaySubType null.
                DeviceTypeConstants.RelaySubType.valueOf(relayDevice.customInfo!!.zoneApplicationTypeName ?: "")
            } catch (ex: java.lang.IllegalArgumentException) {
                null
            }
        return automationSwitch
    }

    @JvmStatic
    fun initSwitchDevice(autoSwitch: AutomationSwitch) {
        autoSwitch.mAutomationDeviceID = autoSwitch.mSwitchID
        autoSwitch.mAutomationDeviceName = autoSwitch.mSwitchName
        autoSwitch.mAutomationDeviceIndex = autoSwitch.mSwitchIndex
        var deviceType = -1
        val type = autoSwitch.mSwitchType
        val iconType = autoSwitch.mSwitchIconID
        // Type 1 maps through getSwitchDeviceType(100, icon), except icon 255, which gives 255.
        // Type 2 uses base 200, with icon 255 giving 256, and any result outside 200, 201 and 256
        // is forced to 200. Types 3, 5, 6 and 7 map to 2, 5, 6 and 7. Any other type stays -1.
        when (type) {
            1 -> if (iconType != 255) {
                deviceType = ViewFinder.getSwitchDeviceType(100, iconType)
            } else {
                deviceType = 255
            }
            2 -> if (iconType == 255) {
                deviceType = 256
            } else {
                deviceType = ViewFinder.getSwitchDeviceType(200, iconType)
                val arrayList: List<Int> = Arrays.asList(
                    200,
                    200,
                    201,
                    256
                )
                if (type == 2 && !arrayList.contains(deviceType)) {
                    deviceType = 200
                }
            }
            3 -> deviceType = 2
            5 -> deviceType = 5
            6 -> deviceType = 6
            7 -> deviceType = 7
        }
        // A derived type of 106 is also turned into -1, and toAutomationDeviceResponse drops
        // switches with type -1.
        if (deviceType == 106) {
            deviceType = -1
        }
        autoSwitch.mAutomationDeviceType = deviceType
        autoSwitch.mUpdateStatus = 0
    }


    @JvmStatic
    @Synchronized
    fun initThermostatDevice(automationThermostat: AutomationThermostat) {
        // Every thermostat gets generic type 0 here, including zones that are later wrapped by a
        // carrier parent.
        automationThermostat.mAutomationDeviceID = automationThermostat.mThermostatID
        automationThermostat.mAutomationDeviceType = 0
        automationThermostat.mAutomationDeviceIndex = automationThermostat.mThermostatIndex
        if (automationThermostat.mThermostatModeList != null) {
            val modeList: MutableList<ModeInfo> = ArrayList()
            for (mode in automationThermostat.mThermostatModeList) {
                // Mode id 6 is removed for device types other than 0, 1, 2 and 5; for example,
                // type 3 with modes [1, 6] keeps [1]. A null mode entry throws. The filtered list
                // replaces the original as a new array.
                if (mode!!.mModeID != 6 ||
                    automationThermostat.mDeviceType == 0 ||
                    automationThermostat.mDeviceType == 1 ||
                    automationThermostat.mDeviceType == 2 ||
                    automationThermostat.mDeviceType == 5
                ) {

                    modeList.add(mode)
                }
            }

            automationThermostat.mThermostatModeList = modeList.toTypedArray()
        }
        automationThermostat.mUpdateStatus = 0
    }

    @JvmStatic
    fun initCarrierThermostat(CarrierThermostat: CarrierThermostat) {
        // The parent's fields come from the first zone, so the zone list must not be empty. For
        // example, a first zone with thermostat id 42 gives parent id 100000042, which every zone
        // then records as mParentDeviceId.
        val thermostat1 = CarrierThermostat.zones[0]
        CarrierThermostat.mDeviceID = thermostat1.mDeviceID
        CarrierThermostat.mAutomationDeviceID =
            thermostat1.mThermostatID + 100000000L
        CarrierThermostat.mAutomationDeviceType = 4
        CarrierThermostat.mAutomationDeviceIndex = thermostat1.mThermostatIndex
        CarrierThermostat.mAutomationDeviceStatusID = thermostat1.mAutomationDeviceStatusID
        for (t in CarrierThermostat.zones) {
            t.mParentDeviceId = CarrierThermostat.mAutomationDeviceID
        }
    }

    @JvmStatic
    fun toLocationDeviceList(response: VeldetroGarageDoors): DeviceLocationsResponse {
        // Doors whose switchConfigState equals this value are counted in locationCount.
        val stateSwitchCount = 1
        val response1 = DeviceLocationsResponse()
        val wifiGarageDoors = response.wifiGarageDoors
        val deviceLocationList = ArrayList<DeviceLocationInfo>()
        // wifiGarageDoors and its gateways list must be present. Each gateway becomes one location
        // carrying its id and name.
        for (wifigateway in wifiGarageDoors!!.gateways) {
            val deviceLocationInfo = DeviceLocationInfo()

            deviceLocationInfo.setLocationID(wifigateway.id)
            deviceLocationInfo.setLocationName(wifigateway.name)


            val garageDoorList = wifiGarageDoors!!.garageDoors

            val gatewayId = (wifigateway.id)

            val deviceInfoList = java.util.ArrayList<Devices>()
            if (garageDoorList != null && garageDoorList.isNotEmpty()) {

                for (wifigarageDoor in garageDoorList) {

                    // TextUtils.equals treats two nulls as equal. A door whose gatewayId matches
                    // no gateway appears in no location, and the whole door list is scanned again
                    // for each gateway.
                    if (TextUtils.equals(wifigarageDoor.gatewayId, gatewayId)) {

                        val devices = Devices()
                        (devices.setDeviceInfo(VeldetroGarageDoorInfo().apply {
                            setDeviceID(wifigarageDoor.id)
                            setDeviceName(wifigarageDoor.name)
                            state = wifigarageDoor.state
                            stateTime = wifigarageDoor.stateTime
                            canRemoteClose = wifigarageDoor.canRemoteClose
                            this.gatewayId = wifigarageDoor.gatewayId
                            online = wifigarageDoor.online
                            onlineTime = wifigarageDoor.onlineTime
                            batteryLow = wifigarageDoor.batteryLow
                            // switchConfiguration must be non-null; the !! throws otherwise.
                            val wifiSwitchConfiguration: SwitchConfiguration =
                                (wifigarageDoor.switchConfiguration)!!
                            setDeviceConfiguration(DeviceConfiguration().apply {
                                setDeviceID(wifiSwitchConfiguration.switchID)
                                setConfigState(wifiSwitchConfiguration.switchConfigState)
                                // locationCount is a single total for the whole response, summed
                                // across every gateway rather than per location.
                                if (wifiSwitchConfiguration.switchConfigState == stateSwitchCount) response1.locationCount += 1
                            })

                        }))
                        deviceInfoList.add(devices)
                    }

                }
            }
            deviceLocationInfo.setDevices(deviceInfoList)
            deviceLocationList.add(deviceLocationInfo)
        }

        response1.deviceLocations = deviceLocationList
        return response1
    }
}
