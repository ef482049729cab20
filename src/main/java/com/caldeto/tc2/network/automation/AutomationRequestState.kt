/*
 * Starts the app's automation network calls: lock, switch and thermostat control, device lists and
 * details, partner thermostat and lock registration, and garage-door access. Each public method
 * casts or reads its request, asks RetrofitClients for an IAutomationManager service, builds a
 * callback that holds the request's retry count and the caller's dispatcher or listener, and
 * enqueues the call, so each result arrives later through that callback. If creating the service
 * throws CacheClearedException, the method returns early, and except in generateAugustAuthToken
 * the caller hears nothing. The two details fetches reset the mutable fields at the top, and
 * deliverRelayDevices later reads those fields to build one answer.
 */
package com.caldeto.tc2.network.automation

import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceLiveRequest
import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceRequest
import com.caldeto.tc2.automation.common.data.model.request.AutomationNewDeviceRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlAutomationLockRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlAutomationSwitchRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatExRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatRequest
import com.caldeto.tc2.automation.common.data.model.request.GenerateThermostatAccessTokenRequest
import com.caldeto.tc2.automation.common.data.model.request.GetAutomationDeviceRequest
import com.caldeto.tc2.automation.common.data.model.request.GetRelayDeviceListRequest
import com.caldeto.tc2.automation.common.data.model.request.GetWifiAuthTokenRequest
import com.caldeto.tc2.automation.common.data.model.request.GetWifiLocksRequest
import com.caldeto.tc2.automation.common.data.model.request.SaveWifiLocksRequest
import com.caldeto.tc2.automation.common.data.model.request.TCCStatCustomInfo
import com.caldeto.tc2.automation.common.data.model.request.TCCStatRequest
import com.caldeto.tc2.automation.common.data.model.request.ThermostatScheduleStatusRequest
import com.caldeto.tc2.automation.common.data.model.response.AutomationDeviceDetailsRestResponse
import com.caldeto.tc2.automation.common.data.model.response.GetWiFiThermostatLocationsResponse
import com.caldeto.tc2.automation.common.data.model.response.GetWifiAuthTokenResponse
import com.caldeto.tc2.automation.common.data.model.response.LockConfiguration
import com.caldeto.tc2.automation.common.data.model.response.LyricThermostatDeviceInfo
import com.caldeto.tc2.automation.common.data.model.response.WiFiDeviceInfo
import com.caldeto.tc2.automation.common.data.model.response.WiFiThermostatConfigInfo
import com.caldeto.tc2.automation.common.data.model.response.WifiLocks
import com.caldeto.tc2.automation.partnerdevices.altetec.data.AlteTecInfo
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.data.model.request.main.GetDeviceStatusRequest
import com.caldeto.tc2.core.data.model.response.automation.RelayDevice
import apierror.ApiFailedException
import apierror.ParseDataException
import app.adapter.AppConfig
import app.callback2.RequestCallback
import app.model.CarrierInfoRequest
import app.model.EmptyRequest
import app.request2.AccessCodeRequest
import app.request2.GarageDoorListRequest
import app.request2.TimeSyncRequest
import exception.CacheClearedException
import app.helper.AppHelper
import app.helper.BaseResponse
import automation.AutomationManager.ResultDispatcher
import app.automation.RequestResultSink as ResponseListener
import app.lyric.LyricDeviceRequest
import app.lyric.LyricDevicesRequest
import app.model.misc.CarrierWiFiLocation
import app.model.misc.ItemListResponseModel
import app.model.misc.RetryRequestModel
import app.network.RetrofitClients
import app.network.RetryCallback
import tcc.TccDevicesRequest
import tcc.TccLocationRequest

import java.util.ArrayList
import java.util.Arrays

/**
 * Shared state for the combined device-details fetch. There is one copy per process, so a second
 * call to getAutomationDeviceDetails or getAutomationDeviceLiveDetails wipes whatever the first
 * had gathered, and the answers of the first are no longer counted.
 */
object AutomationRequestService : AppConfig() {
    /**
     * Details reply of the current fetch, cleared when a fetch starts; when it is non-null,
     * deliverRelayDevices reports success even if the relay list is null or empty.
     */
    @JvmField var deviceDetailsResponse: AutomationDeviceDetailsRestResponse? = null

    /**
     * Relay devices of the current fetch, cleared when a fetch starts; a non-empty list alone is
     * enough for deliverRelayDevices to report success.
     */
    @JvmField var relayDevices: ArrayList<RelayDevice>? = null

    /**
     * Set to 0 by each details fetch and then raised once for the relay-list call and once for the
     * details call. Both increments come before the request cast and service creation, so it reads
     * 2 after either fetch method runs.
     */
    @JvmField var pendingCalls = 0

    /** Raised at the start of each details fetch; a callback counts only for the fetch it was made in. */
    @JvmField var fetchNumber = 0

    /**
     * API failure recorded for the current fetch; when neither details nor relay devices are
     * present, deliverRelayDevices prefers it over lastException and passes it to onError.
     */
    @JvmField var lastFailure: ApiFailedException? = null

    /**
     * Non-API exception for the current fetch; deliverRelayDevices sends it through onFailure only
     * when no data arrived and lastFailure is null.
     */
    @JvmField var lastException: Exception? = null

    /** Enqueues a retry callback written for this call's reply type. */
    @Suppress("UNCHECKED_CAST")
    private fun retrofit2.Call<*>.enqueueWith(callback: retrofit2.Callback<*>) =
        (this as retrofit2.Call<Any?>).enqueue(callback as retrofit2.Callback<Any?>)

    /**
     * Copies each Lyric device of the request into a WiFiDeviceInfo with its name, class, ID,
     * type, flags and a config holding the state and a numeric thermostat ID. It then wraps the
     * list with the user name and password and posts it for the request's location.
     */
    fun addRemoveLyricThermostat(request: LyricDevicesRequest, resultDispatcher: ResultDispatcher) {

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val retryCallback = LyricThermostatCallback(
            request.getmNumberOfRetries(),
            IntArray(0),
            resultDispatcher,
            request
        )
        val requestList = LyricThermostatDeviceInfo()
        val wifiDeviceList = java.util.ArrayList<WiFiDeviceInfo>()
        // orEmpty turns a null devices list into an empty one, so the call still goes out, with no
        // devices.
        for (item in request.devices.orEmpty()) {
            val d = WiFiDeviceInfo()
            d.deviceName = item.deviceName
            d.deviceClass = item.deviceClass
            d.lyricDeviceID = item.deviceID
            d.lyricDevicetype = item.deviceType
            d.setProvisioned(item.isProvisioned)
            d.setUpgrading(item.isUpgrading)
            d.setIsAlive(item.isAlive)
            val deviceConfig = WiFiThermostatConfigInfo()
            deviceConfig.thermostatConfigState = item.deviceConfiguration.configState
            deviceConfig.thermostatID = item.deviceConfiguration.deviceID.toInt()
            d.thermostatConfiguration = deviceConfig
            wifiDeviceList.add(d)

        }
        requestList.info = wifiDeviceList
        requestList.userName = request.username
        requestList.password = request.password
        // locationId is converted with toInt() for the first argument; version and the built body
        // are passed unchanged.
        service.addRemoveLyricThermostat(
            request.locationId.toInt(),
            request.version,
            requestList
        ).enqueueWith(retryCallback)

    }

    /**
     * Builds one WiFiDeviceInfo per TCC device, keyed by the TCC device ID as a Long, and posts
     * the list with the app location and the TCC location. The third argument is the fixed string
     * "1".
     */
    fun addRemoveTCCThermostat(request: TccDevicesRequest, resultDispatcher: ResultDispatcher) {
        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val retryCallback = TccThermostatCallback(
            request.getmNumberOfRetries(),
            IntArray(0),
            resultDispatcher,
            request
        )

        // Unlike the Lyric body, only the TCC ID, name and configuration are copied, and the list
        // is sent bare, with no wrapper and no credentials.
        val requestList = java.util.ArrayList<WiFiDeviceInfo>()
        for (item in request.devices.orEmpty()) {
            val d = WiFiDeviceInfo()
            d.tccDeviceID = item.deviceID.toLong()
            d.deviceName = item.deviceName
            val deviceConfig = WiFiThermostatConfigInfo()
            deviceConfig.thermostatConfigState = item.deviceConfiguration.configState
            deviceConfig.thermostatID = item.deviceConfiguration.deviceID.toInt()
            d.thermostatConfiguration = deviceConfig
            requestList.add(d)
        }

        service.addRemoveTCCThermostat(
            request.locationId,
            request.tccLocationId,
            1.toString(),
            requestList
        ).enqueueWith(retryCallback)
    }

    /**
     * Sends a lock command built from the request's deviceDetails; ControlLockCallback gets both
     * the typed and the base reference to the request along with the dispatcher.
     */
    fun controlAutomationLock(callback: ResultDispatcher, request: BaseRequestModel) {
        // A request of any other type fails here with ClassCastException before a service is made.
        // After the cast, request is smart-cast as well, which is why request.locationId, deviceId
        // and deviceDetails resolve below; both names refer to the same object.
        val actualRequest: ControlAutomationLockRequest = request as ControlAutomationLockRequest
        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val retryCallback = ControlLockCallback(
            actualRequest.getmNumberOfRetries(),
            IntArray(0),
            actualRequest,
            request,
            callback
        )

        // The fixed string "locks" is the third argument. controlAutomationSwitch passes
        // "switches" and the thermostat methods pass "thermostats" in the same position.
        service.controlLock(
            request.locationId,
            request.deviceId,
            "locks",
            request.deviceDetails
        ).enqueueWith(retryCallback)
    }

    /**
     * Same flow as controlAutomationLock, for a ControlAutomationSwitchRequest, with the
     * dispatcher passed to ControlSwitchCallback before the request.
     */
    fun controlAutomationSwitch(callback: ResultDispatcher, request: BaseRequestModel) {
        val actualRequest: ControlAutomationSwitchRequest =
            request as ControlAutomationSwitchRequest
        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val retryCallback = ControlSwitchCallback(
            actualRequest.getmNumberOfRetries(),
            IntArray(0),
            callback,
            actualRequest,
            request
        )

        service.controlSwitch(
            request.locationId,
            request.deviceId,
            "switches",
            request.deviceDetails
        ).enqueueWith(retryCallback)
    }

    /**
     * Converts the thermostat data with AutomationResponseMapper before sending, and reports
     * through a RequestCallback rather than a ResultDispatcher. The retry count is read through
     * request, which is the same object as actualRequest.
     */
    fun controlThermostat(callback: RequestCallback, request: BaseRequestModel) {
        val actualRequest: ControlThermostatRequest = request as ControlThermostatRequest
        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val retryCallback = ControlThermostatCallback(
            request.getmNumberOfRetries(),
            IntArray(0),
            actualRequest,
            callback
        )
        val deviceRequest =
            AutomationResponseMapper.toControlDeviceThermostatRequest(actualRequest.thermostatData)
        service.controlThermostat(
            actualRequest.locationId,
            actualRequest.deviceID,
            "thermostats",
            deviceRequest
        ).enqueueWith(retryCallback)
    }

    /**
     * Sends the same controlThermostat call as controlThermostat, but handles the reply in an
     * inline callback instead of a dedicated callback class.
     */
    fun controlThermostatEx(request: ControlThermostatExRequest, callback: RequestCallback) {
        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val retryCallback = object : RetryCallback<BaseResponse>(request.getmNumberOfRetries()) {

            // A mapped model goes to onSuccess. Any exception thrown while mapping becomes
            // onFailure under the request's apiKey, so each delivered reply still ends in exactly
            // one answer to the caller.
            override fun onSuccess(data: BaseResponse?) {
                val response = data as BaseResponse?
                try {
                    val model =
                        AutomationResponseMapper.toControlThermostatExApiResponse(response, request)
                    callback.onSuccess(model)
                } catch (e: java.lang.Exception) {
                    callback.onFailure(request.apiKey, e)
                }

            }

            // A plain message is wrapped in an Exception and sent as onFailure, while an
            // ApiFailedException goes to onError. The inline callbacks in this object all route
            // messages to onFailure and ApiFailedException to onError, with the resultCode 1 case
            // in generateThermostatAccessToken as the only exception.
            override fun onMessage(message: String) {
                callback.onFailure(
                    request.apiKey,
                    Exception(message)
                )
            }

            override fun onFailure(exception: ApiFailedException) {
                callback.onError(request.apiKey, exception)
            }
        }

        val deviceRequest =
            AutomationResponseMapper.toControlDeviceThermostatRequest(request.thermostatData)
        service.controlThermostat(
            request.locationId,
            request.deviceID,
            "thermostats",
            deviceRequest
        ).enqueueWith(retryCallback)
    }

    /**
     * Turns the shared fields of a details fetch into one answer. Success needs a details reply or
     * a non-empty relay list. Otherwise the first available of lastFailure (onError),
     * lastException (onFailure) or a new ParseDataException (onFailure) is reported. Example:
     * details null, relay list empty, lastFailure null, lastException set gives onFailure with
     * that exception.
     */
    @JvmStatic fun deliverRelayDevices(callback: RequestCallback, apiKey: Int) {
        if (deviceDetailsResponse != null || (relayDevices != null && !relayDevices!!.isEmpty())) {
            // Either argument may be null here; the mapper is given whatever arrived.
            val response =
                AutomationResponseMapper.toAutomationDeviceResponse(deviceDetailsResponse, relayDevices)
            callback.onSuccess(response)
        } else {
            val error = lastFailure
            if (error != null) {
                callback.onError(apiKey, error)
            } else {
                val failure = lastException
                if (failure != null) {
                    callback.onFailure(apiKey, failure)
                } else {
                    callback.onFailure(apiKey, ParseDataException())
                }
            }
        }
    }

    /**
     * Asks for a thermostat access token for the location using the request's auth code, and
     * answers with a RetryRequestModel that holds the result code.
     */
    fun generateThermostatAccessToken(
        request: GenerateThermostatAccessTokenRequest,
        callback: RequestCallback
    ) {

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val retryCallback = object : RetryCallback<BaseResponse>(request.getmNumberOfRetries()) {

            override fun onSuccess(o: BaseResponse?) {
                val response = o as BaseResponse?
                if (response != null && response.resultCode == 0) {
                    callback.onSuccess(RetryRequestModel(response.resultCode))
                } else {
                    callback.onFailure(request.apiKey, ParseDataException())
                }
            }

            override fun onMessage(message: String) {
                callback.onFailure(
                    request.apiKey,
                    Exception(message)
                )
            }

            override fun onFailure(exception: ApiFailedException) {
                // An ApiFailedException with resultCode 1 is also reported as success, so the
                // caller receives RetryRequestModel(1) and can tell it from the 0 case by its
                // code. Every other code goes to onError.
                if (exception.resultCode == 1) {
                    val response = BaseResponse()
                    response.resultCode = exception.resultCode
                    response.resultData = exception.resultData
                    callback.onSuccess(RetryRequestModel(response.resultCode))
                } else {
                    callback.onError(request.apiKey, exception)
                }
            }
        }

        service.getGenerateThermostatAccessToken(request.locationId, request.authCode)
            .enqueueWith(retryCallback)

    }

    /**
     * Starts a combined fetch of two calls: the relay device list through AutomationRequestApi,
     * and all device details through IAutomationManager. The counters and shared fields are reset
     * first, so an earlier fetch's answers are gone before the new calls go out.
     */
    fun getAutomationDeviceDetails(resultDispatcher: ResultDispatcher, request: BaseRequestModel) {
        // Reset state for this invocation.
        fetchNumber++
        pendingCalls = 0
        lastFailure = null
        lastException = null
        deviceDetailsResponse = null
        relayDevices = null

        val relayDeviceList = GetRelayDeviceListRequest()
        // The relay callback is given the caller's apiKey together with the dispatcher, so both
        // halves of the fetch carry the same key.
        val relayApiKey = request.apiKey
        // getRelayDeviceList may return null; in that case call?. skips the enqueue.
        val call = AutomationRequestApi.getRelayDeviceList(relayDeviceList)
        pendingCalls++
        call?.enqueueWith(
                ListCountingCallback(
                    relayDeviceList.getmNumberOfRetries(),
                    resultDispatcher,
                    relayApiKey
                )
            )
        // Counts the details call. Both increments happen before the request cast and before
        // service creation.
        pendingCalls++

        val actualRequest: AutomationDeviceRequest = request as AutomationDeviceRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val callback = DeviceDetailsCallback(
            request.getmNumberOfRetries(),
            IntArray(0),
            resultDispatcher,
            actualRequest
        )

        service.getAllDeviceDetails(
            actualRequest.locationId,
            actualRequest.getmDeviceId(),
            actualRequest.getmAdditionalInput()
        ).enqueueWith(callback)
    }

    /**
     * Same two-call fetch as getAutomationDeviceDetails, with the same reset and counting, but for
     * an AutomationDeviceLiveRequest answered by DeviceLiveCallback. It uses the same
     * getAllDeviceDetails endpoint.
     */
    fun getAutomationDeviceLiveDetails(
        resultDispatcher: ResultDispatcher,
        request: BaseRequestModel
    ) {
        // Reset state for this invocation.
        fetchNumber++
        pendingCalls = 0
        lastFailure = null
        lastException = null
        deviceDetailsResponse = null
        relayDevices = null

        val relayDeviceList = GetRelayDeviceListRequest()
        val relayApiKey = request.apiKey
        val call = AutomationRequestApi.getRelayDeviceList(relayDeviceList)
        pendingCalls++
        call?.enqueueWith(
                ListCountingCallback(
                    relayDeviceList.getmNumberOfRetries(),
                    resultDispatcher,
                    relayApiKey
                )
            )
        pendingCalls++

        val actualRequest: AutomationDeviceLiveRequest = request as AutomationDeviceLiveRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val callback = DeviceLiveCallback(
            request.getmNumberOfRetries(),
            IntArray(0),
            resultDispatcher,
            actualRequest
        )

        service.getAllDeviceDetails(
            actualRequest.locationId,
            actualRequest.getmDeviceId(),
            actualRequest.getmAdditionalInput()
        ).enqueueWith(callback)
    }

    /**
     * Asks for the status of the devices listed in arrayOfDeviceTypeAndID at the request's
     * location. DeviceStatusCallback receives the untyped request along with the dispatcher.
     */
    fun getDeviceStatus(resultDispatcher: ResultDispatcher, request: BaseRequestModel) {
        val deviceStatusRequest = request as GetDeviceStatusRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        Arrays.toString(deviceStatusRequest.arrayOfDeviceTypeAndID.toArray())
        service.getDeviceStatus(
            deviceStatusRequest.locationId,
            deviceStatusRequest.arrayOfDeviceTypeAndID
        )
            .enqueueWith(
                DeviceStatusCallback(
                    deviceStatusRequest.getmNumberOfRetries(), resultDispatcher,
                    request
                )
            )
    }

    /**
     * Sends the LyricDeviceRequest itself as the body, unlike addRemoveLyricThermostat, which
     * builds a new body from it.
     */
    fun getLyricLocation(request: LyricDeviceRequest, resultDispatcher: ResultDispatcher) {

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val retryCallback = LyricLocationCallback(
            request.getmNumberOfRetries(),
            IntArray(0),
            resultDispatcher,
            request
        )
        service.getLyricLocation(request).enqueueWith(retryCallback)

    }

    /**
     * Fetches one switch by location, device and automation device ID plus the additional input.
     * getThermostatDetails uses the same call shape for thermostats, answered by
     * AutomationThermostatCallback.
     */
    fun getSwitchDetails(resultDispatcher: ResultDispatcher, request: BaseRequestModel) {
        val actualRequest: GetAutomationDeviceRequest = request as GetAutomationDeviceRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val callback = AutomationSwitchCallback(
            actualRequest.getmNumberOfRetries(),
            IntArray(0),
            resultDispatcher,
            actualRequest
        )

        service.getSwitchDetails(
            actualRequest.locationId,
            actualRequest.deviceId,
            actualRequest.automationDeviceId,
            actualRequest.additionalInput
        ).enqueueWith(callback)
    }

    /**
     * Fetches TCC locations by posting a TCCStatRequest built from the request rather than the
     * request itself.
     */
    fun getTCCLocation(request: TccLocationRequest, resultDispatcher: ResultDispatcher) {

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val retryCallback = TccLocationCallback(
            request.getmNumberOfRetries(),
            IntArray(0),
            resultDispatcher,
            request
        )
        // Wraps the TCC user name and password in a TCCStatCustomInfo with its flag set to false,
        // for the request's location; the two string arguments are fixed values.
        val tccStatRequest = TCCStatRequest(
            request.locationId,
            "Resideo",
            "1",
            TCCStatCustomInfo(
                request.userName,
                request.password,
                false
            )
        )
        service.getTCCLocation(tccStatRequest).enqueueWith(retryCallback)

    }

    fun getThermostatDetails(resultDispatcher: ResultDispatcher, request: BaseRequestModel) {
        val actualRequest: GetAutomationDeviceRequest = request as GetAutomationDeviceRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        val callback = AutomationThermostatCallback(
            actualRequest.getmNumberOfRetries(),
            IntArray(0),
            resultDispatcher,
            actualRequest
        )

        service.getThermostatDetails(
            actualRequest.locationId,
            actualRequest.deviceId,
            actualRequest.automationDeviceId,
            actualRequest.additionalInput
        ).enqueueWith(callback)
    }

    /**
     * Loads Wi-Fi thermostat locations for the current app location and reports them in an
     * ItemListResponseModel. The model's count is the number of devices in config state 1 across
     * all locations.
     */
    fun getWiFiThermostatLocations(requestModel: EmptyRequest, responseListener: RequestCallback) {
        val requestInterface: IAutomationManager
        try {
            requestInterface = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }
        val retryCallback = object : RetryCallback<GetWiFiThermostatLocationsResponse>(requestModel.getmNumberOfRetries()) {

            override fun onSuccess(o: GetWiFiThermostatLocationsResponse?) {
                val response = o as GetWiFiThermostatLocationsResponse?
                if (response != null && response.resultCode == 0) {
                    val listOfAlluthermostat: List<CarrierWiFiLocation> = response.wiFiLocations


                    val dataWrapper = ItemListResponseModel(1044)
                    dataWrapper.items = listOfAlluthermostat
                    var configState1 = 0
                    for (location in listOfAlluthermostat) {
                        for (carrierInfo in location.devices) {
                            // Count devices in config state 1
                            if (carrierInfo.deviceConfiguration.configState == 1) {
                                configState1++
                            }
                        }
                    }
                    // Example: two locations whose devices have config states [1, 0] and [1] give
                    // a count of 2, while items still holds both locations with all three devices.
                    dataWrapper.count = configState1
                    responseListener.onSuccess(dataWrapper)
                } else if (response == null) {
                    responseListener.onFailure(requestModel.apiKey, ParseDataException())
                } else {
                    responseListener.onError(
                        requestModel.apiKey,
                        ApiFailedException(response.resultCode, response.resultData)
                    )
                }
            }

            override fun onMessage(message: String) {
                val error = Exception(message)
                responseListener.onFailure(requestModel.apiKey, error)
            }

            override fun onFailure(exception: ApiFailedException) {
                responseListener.onError(requestModel.apiKey, exception)
            }
        }
        // A current location is required. When getCurrentLocation returns null, the !! throws
        // NullPointerException before the call is enqueued.
        val location: Location? = AppHelper.getCurrentLocation()
        requestInterface.getWiFiThermostatLocationsRequest(
            location?.locationID!!,
            "",
            "",
            "13"
        ).enqueueWith(retryCallback)
    }


    /**
     * Posts the request to generateAugustToken for its location. Result code 0 becomes a
     * GetWifiAuthTokenResponse marked successful; any other code goes to onError. Unlike the other
     * methods, a CacheClearedException is passed to the listener through onFailure.
     */
    fun generateAugustAuthToken(request: GetWifiAuthTokenRequest, responseListener: RequestCallback) {

        val locationId = request.locationId
        val code = request.accessCode
        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            responseListener.onFailure(request.apiKey, e)
            return
        }
        service.generateAugustToken(locationId, request)
                .enqueue(object : RetryCallback<BaseResponse>(request.getmNumberOfRetries()) {
                    override fun onSuccess(data: BaseResponse?) {
                        val mAuthToken = data as BaseResponse
                        val msg = mAuthToken.resultCode
                        val pickDevice = mAuthToken.resultData

                        if (mAuthToken.resultCode == 0) {
                            val response = GetWifiAuthTokenResponse()
                            response.isSuccessFull = true
                            responseListener.onSuccess(response)
                        } else {
                            val error = ApiFailedException(
                                mAuthToken.resultCode,
                                mAuthToken.resultData
                            )
                            responseListener.onError(request.apiKey, error)
                        }

                    }

                    override fun onMessage(message: String) {
                        val error = Exception(message)
                        responseListener.onFailure(request.apiKey, error)
                    }

                    override fun onFailure(exception: ApiFailedException) {
                        val msg = exception.message
                        responseListener.onError(request.apiKey, exception)
                    }
                })
    }

    /**
     * Math.toIntExact requires locationId to fit in an Int and throws ArithmeticException
     * otherwise, before any call is made.
     */
    fun getWifiLockLocations(resultDispatcher: ResultDispatcher, request: BaseRequestModel) {
        val requestModel = request as GetWifiLocksRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(IAutomationManager::class.java)
        } catch (exception: CacheClearedException) {
            return
        }

        service.GetWiFiLockLocations(Math.toIntExact(requestModel.locationId))
                .enqueueWith(WifiLockLocationsCallback(requestModel.getmNumberOfRetries(),
                        resultDispatcher,
                        request))
    }

    /**
     * Converts each AlteTec lock into a WifiLocks entry with its ID, name, status and a
     * LockConfiguration of lock ID and config state. It then saves the list under the app location
     * and the lock location.
     */
    fun saveWifiLocks(resultDispatcher: ResultDispatcher, request: BaseRequestModel) {
        val requestModel = request as SaveWifiLocksRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(IAutomationManager::class.java)
        } catch (exception: CacheClearedException) {
            return
        }

        // An empty lockList still sends the call, with an empty list.
        val lockList: List<AlteTecInfo> = requestModel.lockList
        val wifiLocks = ArrayList<WifiLocks>()
        for (lockInfo in lockList) {
            val lock = WifiLocks()
            val deviceID = lockInfo.deviceID
            lock.lockId = deviceID
            lock.lockName = lockInfo.deviceName
            lock.setLockStatus(lockInfo.getLockStatus())
            val configuration = LockConfiguration()
            configuration.lockID = lockInfo.deviceConfiguration.deviceID
            configuration.lockConfigState = lockInfo.deviceConfiguration.configState
            lock.setLockConfiguration(configuration)
            wifiLocks.add(lock)
        }

        service.SaveWiFiLockDevice(requestModel.locationId,
                requestModel.lockLocationId,
                wifiLocks)
                .enqueueWith(SaveWifiLocksCallback(requestModel.getmNumberOfRetries(),
                        resultDispatcher,
                        request))
    }

    /**
     * Updates a thermostat's schedule status by location, device and thermostat IDs;
     * ThermostatScheduleCallback receives the typed request.
     */
    fun updateThermostatScheduleStatus(resultDispatcher: ResultDispatcher, request: BaseRequestModel) {
        val thermostatScheduleStatusRequest = request as ThermostatScheduleStatusRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(IAutomationManager::class.java)
        } catch (exception: CacheClearedException) {
            return
        }

        val callback = ThermostatScheduleCallback(
                thermostatScheduleStatusRequest.getmNumberOfRetries(),
                IntArray(0),
                resultDispatcher,
                thermostatScheduleStatusRequest
        )

        service
                .updateThermostatScheduleStatus(
                        thermostatScheduleStatusRequest.locationID,
                        thermostatScheduleStatusRequest.deviceID,
                        thermostatScheduleStatusRequest.thermostatID,
                        thermostatScheduleStatusRequest.thermostatScheduleStatus
                )
                .enqueueWith(callback)
    }

    /**
     * Adds or removes Carrier thermostats. The location comes from
     * AppHelper.getSelectedLocationId2, not from the request, and is passed both as a value and as
     * its string, with the fixed string "13" as the third argument. getWiFiThermostatLocations
     * sends the same "13" as its last argument.
     */
    fun addRemoveCarrierThermostat(resultDispatcher: ResultDispatcher, request: BaseRequestModel) {
        val carrierInfoRequest = request as CarrierInfoRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(IAutomationManager::class.java)
        } catch (exception: CacheClearedException) {
            return
        }

        val callback = CarrierThermostatCallback(
                carrierInfoRequest.getmNumberOfRetries(),
                IntArray(0),
                resultDispatcher,
                request,
                carrierInfoRequest
        )
        AppHelper.getSelectedLocationId2()
        service
                .addRemoveCarrierThermostat(
                        AppHelper.getSelectedLocationId2(),
                        AppHelper.getSelectedLocationId2().toString(),
                        13.toString(),
                        carrierInfoRequest.carrierInfos
                )
                .enqueueWith(callback)
    }

    /**
     * Posts the request's door list with its timestamp; ConvertedSwitchCallback handles the reply.
     */
    fun addRemoveVeldetroGarageDoors(request: GarageDoorListRequest, resultDispatcher: ResultDispatcher) {

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(IAutomationManager::class.java)
        } catch (e: CacheClearedException) {
            return
        }

        val convertedSwitchCallback = ConvertedSwitchCallback(
                request.getmNumberOfRetries(),
                IntArray(0),
                resultDispatcher,
                request)
        service.addRemoveVeldetroGarageDoors(
                request.timestamp,
                request.doors)
                .enqueueWith(convertedSwitchCallback)
    }

    /**
     * Requests a Veldetro access token, sending the request's requestTime and the request itself
     * as the two arguments.
     */
    fun getVeldetroAccessToken(request: AccessCodeRequest,  resultDispatcher: ResultDispatcher ) {

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(
                    IAutomationManager::class.java
            )
        } catch (e: CacheClearedException) {
            return
        }

        service.veldetroAccessToken(request.requestTime, request)
                .enqueueWith(VeldetroTokenCallback(request.apiKey, IntArray(0), resultDispatcher, request))
    }

    fun getVeldetroGarageDoors(request: TimeSyncRequest, resultDispatcher: ResultDispatcher) {
        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(IAutomationManager::class.java)
        } catch (exception: CacheClearedException) {
            return
        }

        // Without a current location, the method returns before any call is made, and the caller
        // gets no answer. The location ID always comes from AppHelper, not from the request.
        val location: Location = AppHelper.getCurrentLocation()?:
        return

        service
                .getVeldetroGarageDoors(
                        location.locationID
                )
                .enqueueWith(ConvertedResponseCallback(
                        request.getmNumberOfRetries(),
                        IntArray(0),
                        resultDispatcher,
                        request))
    }

    /**
     * Changes the icon of a switch, identified by location, device and switch IDs. It reports
     * through a RequestResultSink, imported as ResponseListener, instead of a dispatcher.
     */
    fun updateSwitchIcon(responseListener: ResponseListener, request: BaseRequestModel) {
        val automationNewDeviceRequest = request as AutomationNewDeviceRequest

        val service: IAutomationManager
        try {
            service = RetrofitClients.createPrimaryService(IAutomationManager::class.java)
        } catch (exception: CacheClearedException) {
            return
        }

        val callback = AddNewDeviceCallback(
                automationNewDeviceRequest.getmNumberOfRetries(),
                IntArray(0),
                automationNewDeviceRequest,
                responseListener
        )
        service
                .updateSwitchIcon(
                        automationNewDeviceRequest.locationId,
                        automationNewDeviceRequest.deviceId,
                        automationNewDeviceRequest.switchId,
                        automationNewDeviceRequest.switchIconId
                )
                .enqueueWith(callback)
    }
}
