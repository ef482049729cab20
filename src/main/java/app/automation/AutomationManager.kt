/*
 * Keeps an in-memory list of automation devices in deviceResponse, publishes it through
 * deviceListLiveData, and sends command outcomes through commandLiveData. loadDeviceList starts a
 * relay list request and a device details request. processDeviceListResponse merges
 * deviceDetailsResponse and relayDevices into the list, starts per-device status requests and
 * posts the result. Pushed SignalR events arrive in onSuccess, which moves to the main thread,
 * copies the matching cached device, applies the new state and stores the copy back under its list
 * key. Delayed polling and refresh work runs on one main-thread Handler, and per-device tasks are
 * tracked in scheduledTasks so a pushed update or a live reload can cancel them. The list is a
 * LongSparseArray keyed densely from 0; storeDevice keeps that layout, and findDeviceByIndex and
 * findDeviceMap rely on it.
 */
package app.automation

import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import androidx.lifecycle.MutableLiveData
import apierror.ApiFailedException
import apierror.ParseDataException
import app.model.ControlCarrierThermostatRequest
import app.model.ControlCarrierThermostatRequestBody
import app.model.misc.ThermostatZonesResponse
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.common.data.model.DeviceMap
import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceRequest
import com.caldeto.tc2.automation.common.data.model.request.GetAutomationDeviceRequest
import com.caldeto.tc2.automation.common.data.model.request.GetRelayDeviceListRequest
import com.caldeto.tc2.automation.common.data.model.response.AutomationDeviceDetailsRestResponse
import com.caldeto.tc2.automation.common.data.model.response.LockStatusSignalRResponse
import com.caldeto.tc2.automation.common.data.model.response.SwitchStatusSignalRResponse
import com.caldeto.tc2.automation.common.data.model.response.ThermostatStatusSignalRResponse
import com.caldeto.tc2.automation.partnerdevices.carrier.data.model.CarrierThermostat
import com.caldeto.tc2.core.data.model.AutomationLockInfo
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.core.data.model.response.automation.RelayDevice
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.network.automation.AutomationRequestApi
import com.caldeto.tc2.network.automation.AutomationResponseMapper
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import constants.DeviceTypeConstants
import app.request2.TimeSyncRequest
import app.helper.AppHelper
import app.helper.BaseResponse
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import doorbell.ConfigRequest
import app.events8.ListenerRegistry
import app.network.RetryCallback
import signalrutils.isMultiPartitionSupported
import app.callback5.StreamCallback
import request.model.TimedRequestModel
import app.device.DeviceStatus

object AutomationManager : StreamCallback {

    /**
     * Every delayed task here and every event rethreaded off a background thread goes through this
     * Handler, so removeCallbacks on it can cancel any of them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * One request object is reused by every garage door poll, both from processDeviceListResponse
     * and from RelayRefreshTask.
     */
    private val pollRequest = TimeSyncRequest()
    /**
     * A single instance, so that removeCallbacks(pollTask) finds whatever copy of it is already
     * queued.
     */
    private val pollTask = RelayRefreshTask()
    /**
     * The observer registered in init copies each Success value into deviceResponse, so posting
     * here also refreshes the cache.
     */
    val deviceListLiveData = MutableLiveData<Result<AutomationDeviceResponse>>()
    /**
     * Shared by every command result; observers tell results apart by requestId or by the
     * thermostat id passed as the first constructor argument.
     */
    val commandLiveData = MutableLiveData<AutomationCommandResponse>()

    // Cached device list, kept in sync with the last successful device list result.
    var deviceResponse: AutomationDeviceResponse? = null

    // In-flight working state for the two-step device list fetch.
    var deviceDetailsResponse: AutomationDeviceDetailsRestResponse? = null
    var relayDevices: ArrayList<RelayDevice>? = null
    /**
     * Replaced only when fetchLockInfos gets a successful reply whose lockInfo is non-null.
     */
    var lockInfos = arrayListOf<AutomationLockInfo>()

    // Number of pending async steps in the device list fetch (relay list + device details).
    var loadStep = 0

    // Errors collected while fetching the device list.
    var pendingException: Exception? = null
    /**
     * When both parts of the fetch come back empty, processDeviceListResponse reports pendingError
     * ahead of pendingException.
     */
    var pendingError: ApiFailedException? = null

    /**
     * Looked up by switch id or device id so that a pending runnable can be removed from
     * mainHandler before a pushed state is applied.
     */
    private val runnablesByDevice = linkedMapOf<Long, Runnable>()
    /**
     * Maps a device id to its pending polling or refresh runnable; at most one runnable per id,
     * since scheduleDevicePolling cancels the old one first. The id -100 is never stored;
     * cancelScheduledTask treats it as "all".
     */
    private val scheduledTasks = hashMapOf<Long, Runnable>()
    val retryCounts = LongSparseArray<Int>()

    /** Enqueues a retry callback written for this call's reply type. */
    @Suppress("UNCHECKED_CAST")
    private fun retrofit2.Call<*>.enqueueWith(callback: retrofit2.Callback<*>) =
        (this as retrofit2.Call<Any?>).enqueue(callback as retrofit2.Callback<Any?>)

    /**
     * The work is launched on the main dispatcher because LiveData.observeForever must be called
     * from the main thread. The observer is never removed, which suits an object that lives for
     * the whole process.
     */
    init {
        CoroutineScope(Dispatchers.Main).launch {
            deviceListLiveData.observeForever { result ->
                if (result is Result.Success) {
                    deviceResponse = result.data
                }
            }
            registerSignalRListeners()
        }
    }

    /**
     * Only BaseResponse replies produce an error result; any other response type, including null,
     * is ignored. Because it sets value directly, it must be called on the main thread.
     */
    fun postCommandError(response: Any?, requestId: Long) {
        if (response is BaseResponse) {
            val apiEx = ApiFailedException(response.resultCode, response.resultData)

            val commandResponse = AutomationCommandResponse(requestId, Result.Error(apiEx))
            commandLiveData.value = commandResponse
        }
    }

    /**
     * Called once the device list fetch has its parts. If there are no details and no relay
     * devices, an error is posted: pendingError first, else pendingException through
     * processFailureResponse. With neither set, nothing is posted and observers keep the previous
     * value, such as Loading. Otherwise the mapped list is posted on the main thread.
     */
    fun processDeviceListResponse() {
        if (deviceDetailsResponse == null && (relayDevices == null || relayDevices?.isEmpty() == true)) {
            val err = pendingError
            // An API error wins over a generic exception, so a server-side failure is what
            // observers see.
            if (err != null) {
                CoroutineScope(Dispatchers.Main).launch { ErrorReporter }
                deviceListLiveData.value = Result.Error(err)
                return
            }
            if (pendingException != null) {
                processFailureResponse()
                return
            }
            processFailureResponse()
            return
        }

        // The mapper combines both sources. When it returns null, nothing is posted and the cache
        // is left unchanged.
        val response = AutomationResponseMapper.toAutomationDeviceResponse(deviceDetailsResponse, relayDevices)

        if (response != null) {
            val deviceList = response.getDeviceList()
            deviceList?.size()

            CoroutineScope(Dispatchers.Main).launch { response.getDeviceList()?.size() }

            val devices = response.getDeviceList()
            // Walks the sparse array by position, not by key, so every entry is visited whatever
            // keys it has.
            for (i in 0 until devices.size()) {
                devices.keyAt(i)
                val device = devices.valueAt(i)
                when (device.mAutomationDeviceType) {
                    5 -> { // garage door: poll its status every 10 seconds
                        val req = pollRequest
                        // The poll request is sent at once, then pollTask repeats it every 10
                        // seconds.
                        val call = AutomationRequestApi.getVeldetroGarageDoors(req)
                        if (call != null) {
                            call.enqueueWith(GarageDoorStatusCallback(req.getmNumberOfRetries()))
                        }
                        // Removes any queued pollTask before reposting it. Each type-5 device
                        // repeats this, so only one pollTask stays queued.
                        mainHandler.removeCallbacks(pollTask)
                        mainHandler.postDelayed(pollTask, 10000L)
                    }
                    // For switch-type devices the current status is requested right away, by
                    // mSwitchID; the reply is applied through requestSwitchStatus's callback.
                    6, 7 -> {
                        val swDevice = device as AutomationSwitch
                        val id = swDevice.mSwitchID
                        requestSwitchStatus(id)
                    }
                }
            }
            // Setting the value runs the init observer synchronously, so deviceResponse holds this
            // list before any status reply comes back.
            deviceListLiveData.value = Result.Success(response)
        }
    }

    /**
     * Blocks on call.execute(), so it must run off the main thread. Every outcome becomes a
     * Result, and no exception escapes. Success needs a successful HTTP reply with a body whose
     * lockInfo is non-null; that list then replaces lockInfos.
     */
    fun fetchLockInfos(): Result<*> {
        try {
            val deviceId = AppHelper.getPrimaryDeviceId()
            val request = ConfigRequest(deviceId)
            val call = AutomationRequestApi.getDoorbellLocks(request)
            val response = call?.execute()
            response?.isSuccessful

            val data = response?.body()

            // A successful reply whose body or lockInfo is null falls through and is reported as
            // an error carrying the HTTP message.
            if (response != null && response.isSuccessful && data != null) {
                val lockInfo = data.lockInfo
                if (lockInfo != null) {
                    lockInfos = lockInfo
                    return Result.Success(data)
                }
            }

            // If no call was created, response is null here, so the non-null assertion throws and
            // the final catch turns that into a Result.Error.
            val errorMsg = response!!.message()
            val throwable = Exception(errorMsg)

            return Result.Error(throwable)
        } catch (e: SocketTimeoutException) {
            return Result.Error(e)
        } catch (e: IOException) {
            return Result.Error(e)
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    /**
     * Asks for one switch's status and writes the reply into the cached device found by
     * findDeviceById. The switch id is sent in the model's endTime field, and the primary device
     * id in startTime, as the API takes them.
     */
    fun requestSwitchStatus(switchId: Long) {
        val model = TimedRequestModel(1077)
        model.endTime = -1L
        // endTime is first set to -1 and then overwritten with the switch id two lines down; the
        // callback reads model.endTime back as the local id.
        model.startTime = AppHelper.getPrimaryDeviceId()
        val newEndTime = switchId
        model.endTime = newEndTime

        val call = AutomationRequestApi.getGenieOrOverheadGarageDoors(model)

        if (call != null) {
            val retries = model.getmNumberOfRetries()

            // The lookup uses mAutomationDeviceID, while the id sent was mSwitchID, so an update
            // lands only where those two match.
            val callback = object : RetryCallback<DeviceStatus>(retries) {
                override fun onSuccess(response: DeviceStatus?) {
                    val status = response
                    val existingDevice = findDeviceById(newEndTime)
                    val switchDevice = existingDevice as? AutomationSwitch

                    if (switchDevice != null) {
                        val isRetryState = switchDevice.mSwitchState
                        var needsRetry = false
                        if (status != null) {
                            // A doorStatus of 100 or 101 is treated as transitional: the cached
                            // switch is left as it is and nothing is posted. For example, 101
                            // skips the update, while 0 is written into mSwitchState and posted.
                            needsRetry = 101 == status.doorStatus || 100 == status.doorStatus
                        }

                        if (!needsRetry) {
                            status?.let { switchDevice.mSwitchState = it.doorStatus }
                            // Stores the mutated device and posts the whole list through
                            // updateDeviceStatus, which also marks the device's update status as
                            // 2.
                            updateDeviceStatus(model.endTime, existingDevice)
                        }
                    }
                }

                // On an unparsable message or an API failure, no device is stored, but the cached
                // entry for this id is still marked 2 and the list is reposted.
                override fun onMessage(message: String?) {
                    updateDeviceStatus(model.endTime, null)
                }

                override fun onFailure(error: ApiFailedException) {
                    updateDeviceStatus(model.endTime, null)
                }
            }
            call.enqueueWith(callback)
        }
    }

    /**
     * Linear search by mAutomationDeviceID; it returns the first match in array order, or null
     * when the list is missing or empty. It reads only from deviceResponse, so it depends on the
     * cache having been filled first.
     */
    @JvmStatic
    fun findDeviceById(localId: Long): AutomationDevice? {
        val devices = deviceResponse
        devices?.getDeviceList()?.size()

        val devSource = deviceResponse
        val list = devSource?.getDeviceList()
        if (list != null) {
            val size = list.size()
            var i = 0
            // Iterates by position with valueAt, so gaps between keys do not matter here, unlike
            // in findDeviceByIndex.
            while (i < size) {
                list.keyAt(i)
                val device = list.valueAt(i)
                if (device.mAutomationDeviceID == localId) return device
                i++
            }
        }
        return null
    }

    /**
     * Returns the shared deviceListLiveData at once; results arrive later. Without reset, a cached
     * list is reposted and no request is made. With reset, the cached sparse array is cleared in
     * place, which also empties it for any observer still holding it, and the cache is dropped. It
     * must be called on the main thread because it sets value directly.
     */
    @JvmStatic
    fun loadDeviceList(reset: Boolean, fetchLive: Boolean): MutableLiveData<Result<AutomationDeviceResponse>> {
        if (reset) {
            val response = deviceResponse
            if (response != null) {
                response.getDeviceList()?.clear()
            }
            deviceResponse = null
        }

        val response = deviceResponse
        val liveData = deviceListLiveData

        // Once reset has run, response is null here, so a reset always goes on to a network fetch.
        if (response != null && !reset) {
            liveData.value = Result.Success(response)
            return liveData
        }

        // Only reached with nothing cached, so observers see Loading before the two requests are
        // queued.
        if (response == null) {
            liveData.value = Result.Loading
        }

        // Clears the results of any earlier fetch so that processDeviceListResponse judges only
        // this one.
        pendingError = null
        pendingException = null
        deviceDetailsResponse = null
        relayDevices = null
        // loadStep ends at 2, one for each request issued below. It is set before the calls are
        // enqueued so that a fast callback never sees a stale count.
        loadStep = 1

        // 1. Relay List Call
        val relayRequest = GetRelayDeviceListRequest()
        val relayCall = AutomationRequestApi.getRelayDeviceList(relayRequest)

        // A null call means the request was not sent; loadStep still counts it.
        if (relayCall != null) {
            val retries = relayRequest.getmNumberOfRetries()
            relayCall.enqueueWith(RelayListCallback(retries))
        }

        loadStep++

        // 2. Device Details Call
        val detailsRequest = AutomationDeviceRequest(AppHelper.getPrimaryDeviceId())
        // A live fetch first cancels every scheduled poll and refresh through the -100 sentinel,
        // and asks for live panel information through the additional input.
        if (fetchLive) {
            cancelScheduledTask(-100L)
            detailsRequest.setmAdditionalInput("{\"PanelInformation\" :\"Live\"}")
        }

        val detailsCall = AutomationRequestApi.getAllDeviceDetails(detailsRequest)

        if (detailsCall != null) {
            val retries = detailsRequest.getmNumberOfRetries()
            val errorHandler = DeviceDetailsCallback(retries)
            detailsCall.enqueueWith(errorHandler)
        }

        return liveData
    }

    /**
     * Receives SignalR events and applies each to the cached device that has the event's device
     * index. It reposts itself to the main thread first, so the cache and the Handler are only
     * touched there. Each supported branch sets deviceIndex, the list key localId and a copied
     * device with the new state; the shared storeDeviceUpdate call at the end writes it back.
     * Event types not listed return without changes.
     */
    override fun onSuccess(message: BaseResponseModel?) {
        // Events are collected on the IO dispatcher (see registerSignalRListeners), so this hop is
        // the normal path rather than an exception.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { onSuccess(message) }
            return
        }
        var newSwitch: AutomationSwitch? = null
        var newLock: AutomationLock? = null
        var newDevice: AutomationDevice? = null
        var localId: Long = -1L
        var deviceIndex: Long = -1L

        // A null message fails the non-null assertion; only the object type is allowed to be null,
        // and it is ignored.
        val objectType = message!!.objectType
        if (objectType == null) return

        when (objectType) {

            "ThermostatStatus" -> {
                // The cast assumes events named ThermostatStatus always arrive as
                // ThermostatStatusSignalRResponse; the same holds for the other typed branches.
                val tstatResponse = (message as ThermostatStatusSignalRResponse).thermostat
                deviceIndex = tstatResponse.thermostatId.toLong()
                val deviceMap = findDeviceByIndex(deviceIndex)

                newDevice = deviceMap?.second
                localId = deviceMap?.first ?: -1L

                if (null == newDevice) return

                val originalThermostat = newDevice as AutomationThermostat
                // The values go onto a copy, which is stored at localId in place of the cached
                // object. Any pending poll or refresh for the device is cancelled, since this push
                // supersedes it.
                val updatedThermostat = originalThermostat.copy()
                newDevice = updatedThermostat

                cancelScheduledTask(newDevice.mAutomationDeviceID)
                newDevice.mUpdateStatus = 2
                updatedThermostat.mCurrentOpMode = tstatResponse.operatingMode
                updatedThermostat.mThermostatMode = tstatResponse.thermostatMode
                updatedThermostat.mThermostatFanMode = tstatResponse.fanMode
                updatedThermostat.mHeatSetPoint = tstatResponse.heatSetPoint
                updatedThermostat.mCoolSetPoint = tstatResponse.coolSetPoint
                updatedThermostat.mCurrentTemperture = tstatResponse.currentTemp
                updatedThermostat.mBatteryState = tstatResponse.batteryState
                newDevice.mAutomationDeviceStatusID = tstatResponse.deviceStatus
            }

            "DOOR_STATUS_OPENED", "DOOR_STATUS_CLOSED" -> {
                // Door events carry no typed device body. The device is found through
                // payload.index, and a missing index becomes -1, which storeDeviceUpdate ignores.
                val doorResponse = message as SignalREventResponse
                // Only garage door events of the automation category are handled.
                if (!("GENIEROOTEVENT".equals(doorResponse.typeId, ignoreCase = true) &&
                        "Automation".equals(doorResponse.entityInfo?.entityClass, ignoreCase = true))
                ) return

                deviceIndex = doorResponse.payload?.index?.toLong() ?: -1L
                val deviceMap = findDeviceByIndex(deviceIndex)

                newDevice = deviceMap?.second
                localId = deviceMap?.first ?: -1L

                val existingDevice = newDevice
                if (existingDevice != null) {
                    // A device with this index that is not an AutomationSwitch makes this cast
                    // throw.
                    val originalSwitch = existingDevice as AutomationSwitch
                    val updatedSwitch = AutomationSwitch(originalSwitch)

                    val switchId = updatedSwitch.mSwitchID
                    val type = updatedSwitch.mAutomationDeviceType
                    if (type == 6 || type == 7) {
                        val runnable = runnablesByDevice[switchId]
                        if (runnable != null) {
                            mainHandler.removeCallbacks(runnable)
                        }
                    }

                    cancelScheduledTask(updatedSwitch.mAutomationDeviceID)
                    updatedSwitch.mUpdateStatus = 2

                    // Any status other than DOOR_STATUS_CLOSED, including a missing one, counts as
                    // open: for example, "door_status_closed" gives 0, while null gives 1.
                    val doorState = if (!"DOOR_STATUS_CLOSED".equals(doorResponse.payload?.doorStatus, ignoreCase = true)) 1 else 0
                    updatedSwitch.mSwitchState = doorState

                    // This sets the update status on the cached original, while the stored copy
                    // already got 2 above.
                    when (doorState) {
                        0, 1 -> originalSwitch.mUpdateStatus = 2
                        3 -> originalSwitch.mUpdateStatus = 1
                        255 -> originalSwitch.mUpdateStatus = 2
                        else -> {}
                    }
                    newSwitch = updatedSwitch
                    newDevice = newSwitch
                }
            }

            "SwitchStatus" -> {
                // Unlike the door branch, an unknown index returns before any cancellation or
                // storing takes place.
                val switchResponse = (message as SwitchStatusSignalRResponse).automationSwitch
                deviceIndex = switchResponse.switchIndex.toLong()
                val deviceMapping = findDeviceByIndex(deviceIndex)

                newDevice = deviceMapping?.second
                localId = deviceMapping?.first ?: -1L

                if (null == newDevice) return

                val originalSwitch = newDevice as AutomationSwitch
                val updatedSwitch = AutomationSwitch(originalSwitch)

                cancelScheduledTask(updatedSwitch.mAutomationDeviceID)
                updatedSwitch.mUpdateStatus = 2

                updatedSwitch.mSwitchType = switchResponse.switchType
                updatedSwitch.mSwitchLevel = switchResponse.switchLevel
                updatedSwitch.mSwitchState = switchResponse.switchState
                updatedSwitch.mAutomationDeviceStatusID = switchResponse.deviceStatus

                // The state decides the original's update status: 0, 1 and 255 give 2, 3 gives 1,
                // and 2 or anything else leaves it unchanged.
                when (updatedSwitch.mSwitchState) {
                    0, 1 -> originalSwitch.mUpdateStatus = 2
                    2 -> {}
                    3 -> originalSwitch.mUpdateStatus = 1
                    255 -> originalSwitch.mUpdateStatus = 2
                    else -> {}
                }
                newSwitch = updatedSwitch
                newDevice = newSwitch
            }

            "LockStatus" -> {
                // An unmatched lock index leaves newDevice null, so the final storeDeviceUpdate
                // does nothing.
                val lockResponse = (message as LockStatusSignalRResponse).lock

                deviceIndex = lockResponse.lockIndex.toLong()
                val mapDeviceIndex = findDeviceByIndex(deviceIndex)

                newDevice = mapDeviceIndex?.second
                localId = mapDeviceIndex?.first ?: -1L

                lockResponse.toString()

                if (newDevice != null) {
                    val originalLock = newDevice as AutomationLock
                    val validLock = AutomationLock(originalLock)

                    cancelScheduledTask(validLock.mAutomationDeviceID)
                    validLock.mUpdateStatus = 2
                    validLock.mLockState = lockResponse.lockState
                    validLock.mBatteryState = lockResponse.batteryState
                    validLock.mAutomationDeviceStatusID = lockResponse.deviceStatus
                    newLock = validLock
                    newDevice = newLock
                }
            }

            "REMOTEOUTPUT.EVENT", "REMOTEOUTPUT.EVENT.OFF" -> {
                val eventResponse = message as SignalREventResponse
                // Events that fail isMultiPartitionSupported are dropped before any lookup.
                if (!isMultiPartitionSupported(eventResponse)) return

                // Only the first device's zoneId is used as the index; a missing chain gives -1,
                // so nothing is stored.
                deviceIndex = eventResponse.payload?.parameters?.devices?.firstOrNull()?.customInfo?.zoneId?.toLong() ?: -1L

                val mapResult = findDeviceByIndex(deviceIndex)
                val deviceObj = mapResult?.second
                localId = mapResult?.first ?: -1L

                // buildSwitchFromEvent returns null when no device has this index, so nothing is
                // stored.
                newSwitch = buildSwitchFromEvent(deviceObj, eventResponse, false, null)
                newDevice = newSwitch
            }

            "REMOTEOUTPUT.SYNC.RESPONSE" -> {
                val syncResponse = message as SignalREventResponse
                if (!isMultiPartitionSupported(syncResponse)) return

                val devices = syncResponse.payload?.parameters?.devices

                if (devices == null) return

                newDevice = null
                // Each reported device is matched by its own zoneId and stored inside the loop.
                // The store after the when then repeats the last one, with the same key and
                // device.
                for (relayDevice in devices) {
                    val zoneId = relayDevice.customInfo?.zoneId
                    val zoneLong = zoneId?.toLong() ?: -1L
                    deviceIndex = zoneLong

                    val mapResult = findDeviceByIndex(zoneLong)
                    val deviceObj = mapResult?.second
                    localId = mapResult?.first ?: -1L

                    newSwitch = buildSwitchFromEvent(deviceObj, syncResponse, true, relayDevice)
                    newDevice = newSwitch

                    storeDeviceUpdate(zoneLong, localId, newDevice)
                }
            }

            else -> return
        }

        // Writes the copy at key localId and posts the full list, provided a device was found and
        // the index is not -1.
        storeDeviceUpdate(deviceIndex, localId, newDevice)
    }

    /**
     * Passing -100 removes every tracked task from the Handler and empties the map. Any other id
     * removes only that id's task, and an id with no task does nothing.
     */
    fun cancelScheduledTask(deviceId: Long) {
        val handler = mainHandler
        val tasks = scheduledTasks

        if (deviceId == -100L) {
            for (entry in tasks.entries) {
                handler.removeCallbacks(entry.value)
            }
            tasks.clear()
        } else {
            if (tasks.containsKey(deviceId)) {
                val runnable = tasks[deviceId]!!
                handler.removeCallbacks(runnable)
                tasks.remove(deviceId)
            }
        }
    }

    /**
     * Synchronized on the object, and it sets value directly, so it must run on the main thread.
     * If nothing is cached, it starts from an empty list, so a status reply that arrives before
     * the list load still gets stored.
     */
    @Synchronized
    fun updateDeviceStatus(localId: Long, device: AutomationDevice?) {
        if (deviceResponse == null) {
            deviceResponse = AutomationDeviceResponse().apply {
                setDeviceList(LongSparseArray())
            }
        }

        // storeDevice runs first, so the device can be found by localId right after, as long as
        // localId equals its mAutomationDeviceID.
        if (device != null) {
            storeDevice(device = device)
        }

        // On a failure, device is null and this only marks the existing entry, if any, as updated.
        val targetDevice = findDeviceById(localId)
        targetDevice.toString()

        if (targetDevice != null) {
            targetDevice.mUpdateStatus = 2
        }

        deviceListLiveData.value = Result.Success(deviceResponse!!)
    }

    /**
     * Sends a thermostat control request, posts Loading results straight away and, when the reply
     * comes, writes the requested state into the cached thermostats of the matching carrier
     * device. Multi-zone calls report per zone, keyed by thermostatId. Single-zone calls report
     * once, keyed by requestId. requestBody must be non-null, or the assertion throws before
     * anything is posted.
     */
    fun controlCarrierThermostat(
        requestBody: ControlCarrierThermostatRequestBody?,
        notifyAllZones: Boolean,
        isMultiZone: Boolean,
        requestId: Int
    ): MutableLiveData<AutomationCommandResponse> {

        val locationId = AppHelper.getSelectedLocationId2()
        val deviceId = AppHelper.getPrimaryDeviceId()

        val request = ControlCarrierThermostatRequest(locationId, deviceId, requestBody!!)
        val call = AutomationRequestApi.controlCarrierThermostat(request)

        // 1. Initial Loading States
        if (isMultiZone) {
            // One Loading value is posted per requested zone, each in its own main-thread
            // coroutine, so observers receive them one by one after this method returns.
            for (zone in request.body.zones) {
                CoroutineScope(Dispatchers.Main).launch {
                    val accumulateCommand = AutomationCommandResponse(zone.thermostatId, Result.Loading, 4)
                    commandLiveData.value = accumulateCommand
                }
            }
        } else {
            // The single-zone Loading uses -1 as its device id and carries requestId so the caller
            // can match it.
            CoroutineScope(Dispatchers.Main).launch {
                val response = AutomationCommandResponse(-1L, Result.Loading, 4)
                response.requestId = requestId
                commandLiveData.postValue(response)
            }
        }

        // 2. Setup Callback and Execute Network Call
        if (call != null) {
            val callback = object : RetryCallback<ThermostatZonesResponse>(request.getmNumberOfRetries()) {

                override fun onSuccess(response: ThermostatZonesResponse?) {
                    val thermostatZonesResponse = response
                    val requestBodySnapshot = request.body

                    // Find the carrier thermostat that holds the first requested zone
                    val firstZoneId = requestBodySnapshot.zones.firstOrNull()?.thermostatId ?: -1L
                    // The carrier device is found through the first requested zone only; a request
                    // whose zones belong to different carrier devices updates only the first
                    // group.
                    var carrierThermostat = findCarrierThermostat(firstZoneId)

                    // --- BLOCK 1: Apply the requested state to the cached thermostats ---
                    if (carrierThermostat != null) {
                        val thermostats = carrierThermostat.automationThermostats
                        if (thermostats != null) {
                            // Every thermostat in the group gets the requested mode. Setpoints and
                            // fan mode go only to those named in the request. For example, if
                            // zones 11 and 12 are requested from a group of 11, 12 and 13, then 13
                            // gets only the mode and update status 2.
                            for (thermostat in thermostats) {
                                val zonePayload = requestBodySnapshot.zones.firstOrNull { it.thermostatId == thermostat.mThermostatID }
                                val freshZoneData = thermostatZonesResponse?.getZones()?.firstOrNull { it?.thermostatId == thermostat.mThermostatID }
                                thermostat.mThermostatMode = requestBodySnapshot.thermostatModeID

                                if (zonePayload != null) {
                                    thermostat.mHeatSetPoint = zonePayload.heatSetPoint
                                    thermostat.mCoolSetPoint = zonePayload.coolSetPoint
                                    thermostat.mThermostatFanMode = zonePayload.thermostatFanModeID
                                    if (freshZoneData != null) {
                                        val endTimeString = freshZoneData.endTime
                                        val tccData = thermostat.mTCCThermostatData

                                        // An empty or missing endTime in the reply is stored as
                                        // operating mode 2 with the hold time cleared; a present
                                        // endTime gives mode 1 with that time kept as the hold
                                        // time.
                                        if (endTimeString == null || endTimeString.isEmpty()) {
                                            thermostat.mCurrentOpMode = 2
                                            tccData?.setmTempHoldTime("")
                                        } else {
                                            thermostat.mCurrentOpMode = 1
                                            tccData?.setmTempHoldTime(freshZoneData.endTime)
                                        }
                                    }
                                }

                                thermostat.mUpdateStatus = 2
                            }
                        }
                    }

                    // --- BLOCK 2: Notify observers about the updated thermostats ---
                    if (carrierThermostat != null) {
                        val thermostats = carrierThermostat.automationThermostats
                        if (thermostats != null) {
                            for (thermostat in thermostats) {
                                val zonePayload = requestBodySnapshot.zones.firstOrNull { it.thermostatId == thermostat.mThermostatID }
                                // With notifyAllZones, the untouched members of the group are
                                // reported too; otherwise only the requested zones are.
                                if (notifyAllZones || zonePayload != null) {
                                    // Dispatchers.Main dispatches instead of running inline, so
                                    // these per-thermostat values reach commandLiveData after the
                                    // final single-zone response set directly below.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        commandLiveData.value =
                                            AutomationCommandResponse(thermostat.mThermostatID, Result.Success(thermostat), 4)
                                    }
                                }
                            }
                        }
                    }

                    // --- Finalize the Command ---
                    if (!isMultiZone) {
                        // The final single-zone result carries the reply's non-null zones and
                        // resultData under the caller's requestId.
                        val finalResponse = AutomationCommandResponse()
                        finalResponse.zones = thermostatZonesResponse?.getZones()?.filterNotNull()
                        finalResponse.requestId = requestId
                        finalResponse.extraCarrierData = thermostatZonesResponse?.resultData
                        commandLiveData.value = finalResponse
                    }
                }

                // Multi-zone failures post one error per requested zone; a single-zone failure
                // posts one error under requestId, with device type 4 to match the Loading value.
                override fun onFailure(error: ApiFailedException) {
                    if (isMultiZone) {
                        for (zone in request.body.zones) {
                            CoroutineScope(Dispatchers.Main).launch {
                                val accumulateCommand = AutomationCommandResponse(zone.thermostatId, Result.Error(error), 4)
                                commandLiveData.value = accumulateCommand
                            }
                        }
                    } else {
                        val errorResponse = AutomationCommandResponse()
                        errorResponse.requestId = requestId
                        errorResponse.result = Result.Error(error)
                        errorResponse.automationDeviceType = 4
                        commandLiveData.value = errorResponse
                    }
                }

                // An unreadable reply is reported in the same shape as a failure, with a
                // ParseDataException as the error.
                override fun onMessage(message: String?) {
                    if (isMultiZone) {
                        for (zone in request.body.zones) {
                            CoroutineScope(Dispatchers.Main).launch {
                                val accumulateCommand = AutomationCommandResponse(zone.thermostatId, Result.Error(ParseDataException()), 4)
                                commandLiveData.value = accumulateCommand
                            }
                        }
                    } else {
                        val errorResponse = AutomationCommandResponse()
                        errorResponse.requestId = requestId
                        errorResponse.result = Result.Error(ParseDataException())
                        errorResponse.automationDeviceType = 4
                        commandLiveData.value = errorResponse
                    }
                }
            }
            call.enqueueWith(callback)
        }

        // Returns the shared commandLiveData, so the observer also sees results from other
        // commands.
        return commandLiveData
    }

    /**
     * Returns the first CarrierThermostat in list order whose inner thermostats include this
     * thermostat id, or null.
     */
    fun findCarrierThermostat(deviceId: Long): CarrierThermostat? {
        // 1. Iterate through devices
        val list = deviceResponse?.getDeviceList()
        if (list != null) {
            for (i in 0 until list.size()) {
                list.keyAt(i)
                val device = list.valueAt(i)

                // 2. Check if it's a Carrier Thermostat
                if (device is CarrierThermostat) {
                    val aux = device.automationThermostats
                    for (t in aux) {
                        // 3. Match ID
                        if (t.mThermostatID == deviceId) {
                            return device
                        }
                    }
                }
            }
        }
        return null
    }

    // Public device management methods
    fun scheduleDevicePolling(deviceId: Long, deviceType: DeviceType, fastPolling: Boolean) {
        // Any earlier task for this device is cancelled first, so switching between fast and slow
        // polling never leaves two tasks running.
        cancelScheduledTask(deviceId)

        // 1. Holds either the polling or the refresh task
        val pollingTask: Runnable
        val delayMs: Long

        // 2. Fast polling repeats every 5 seconds, otherwise a single refresh after 30 seconds
        if (fastPolling) {
            // A fast poll first runs after 5 seconds, then repeats itself. For example, requests
            // go out at 5, 10, 15, 20 and 25 seconds, and the run at 30 seconds only removes the
            // task.
            pollingTask = DevicePollingTask(deviceId, deviceType)
            delayMs = 5000L
        } else {
            pollingTask = DeviceRefreshTask(deviceId, deviceType)
            delayMs = 30000L
        }

        // 3. Track the task so it can be cancelled later
        scheduledTasks[deviceId] = pollingTask
        // scheduledTasks holds the same runnable that is posted, so cancelScheduledTask can remove
        // it even after it has reposted itself.
        mainHandler.postDelayed(pollingTask, delayMs)
    }

    /**
     * Puts the device at key position and posts the list with postValue, so it may be called from
     * any thread. Nothing happens when device is null or deviceId is -1. deviceResponse must be
     * non-null whenever a valid device is passed, since the posted result dereferences it.
     */
    fun storeDeviceUpdate(deviceId: Long, position: Long, device: AutomationDevice?) {

        // 1. Validate the input arguments
        if (device != null && deviceId != -1L) {

            // Without a cached list, the device is not stored, but the post below still runs.
            val response = deviceResponse
            if (response != null) {
                val deviceList = response.getDeviceList()
                // 2. Update the map
                deviceList?.put(position, device)
            }

            // 3. Notify UI
            val liveData = deviceListLiveData
            val result = Result.Success(deviceResponse!!)
            liveData.postValue(result)
        }
    }

    /**
     * Posts pendingException as an error on the main thread; with no pending exception, nothing is
     * posted.
     */
    fun processFailureResponse() {
        val ex = pendingException
        if (ex != null) {
            CoroutineScope(Dispatchers.Main).launch { ErrorReporter }

            deviceListLiveData.value = Result.Error(ex)
        }
    }

    /**
     * Polls one device up to five times, at 5-second intervals, by reposting itself. The task
     * removes its own scheduledTasks entry once the count runs out.
     */
    class DevicePollingTask(
        private val deviceId: Long,
        private val deviceType: DeviceType
    ) : Runnable {

        /**
         * remainingPolls is per instance, so a new scheduleDevicePolling call starts again from
         * five.
         */
        private var remainingPolls: Int = 5

        override fun run() {
            // This extra run after the last request only removes the task's tracking entry; it
            // posts nothing further.
            if (remainingPolls <= 0) {
                deviceType.toString()
                scheduledTasks.remove(deviceId)
                return
            }

            // hasMoreLoops is false only for the fifth request (count 1 to 0); the callbacks get
            // it as their first argument.
            remainingPolls--
            val hasMoreLoops = remainingPolls > 0

            when (deviceType) {
                DeviceType.LOCK -> {
                    val request = newDeviceRequest(60, deviceId)
                    val call = AutomationRequestApi.getLockDetails(request)

                    if (call != null) {
                        call.enqueueWith(
                            AutomationLockCallback(hasMoreLoops, deviceId, request, request.getmNumberOfRetries())
                        )
                    }
                    // Each branch reposts the same runnable, so cancelling it through the Handler
                    // stops the whole sequence.
                    mainHandler.postDelayed(this, 5000L)
                }

                DeviceType.SWITCH -> {
                    val request = newDeviceRequest(1032, deviceId)
                    val call = AutomationRequestApi.getSwitchDetails(request)

                    if (call != null) {
                        call.enqueueWith(
                            AutomationSwitchCallback(hasMoreLoops, deviceId, request, request.getmNumberOfRetries())
                        )
                    }
                    mainHandler.postDelayed(this, 5000L)
                }

                DeviceType.THERMOSTAT -> {
                    val request = newDeviceRequest(1033, deviceId)
                    val call = AutomationRequestApi.getThermostatDetails(request)

                    if (call != null) {
                        call.enqueueWith(
                            AutomationThermostatCallback(hasMoreLoops, deviceId, request, request.getmNumberOfRetries())
                        )
                    }
                    mainHandler.postDelayed(this, 5000L)
                }
            }
        }
    }

    /**
     * Sends one details request for the device and then drops its tracking entry. The lock, switch
     * and thermostat requests use the same invocation types as DevicePollingTask, always with
     * hasMoreLoops set to false.
     */
    class DeviceRefreshTask(private val deviceId: Long, private val deviceType: DeviceType) : Runnable {
        override fun run() {
            when (deviceType) {
                DeviceType.LOCK -> {
                    val request = newDeviceRequest(60, deviceId)
                    val call = AutomationRequestApi.getLockDetails(request)
                    if (call != null) {
                        call.enqueueWith(AutomationLockCallback(false, deviceId, request, request.getmNumberOfRetries()))
                    }
                }
                DeviceType.SWITCH -> {
                    val request = newDeviceRequest(1032, deviceId)
                    val call = AutomationRequestApi.getSwitchDetails(request)
                    if (call != null) {
                        call.enqueueWith(AutomationSwitchCallback(false, deviceId, request, request.getmNumberOfRetries()))
                    }
                }
                DeviceType.THERMOSTAT -> {
                    val request = newDeviceRequest(1033, deviceId)
                    val call = AutomationRequestApi.getThermostatDetails(request)
                    if (call != null) {
                        call.enqueueWith(AutomationThermostatCallback(false, deviceId, request, request.getmNumberOfRetries()))
                    }
                }
            }
            // The entry is removed even when no call could be created, so a later schedule starts
            // fresh.
            scheduledTasks.remove(deviceId)
        }
    }

    /**
     * Repeats the garage door status request every 10 seconds for as long as it stays queued,
     * reusing the shared pollRequest.
     */
    class RelayRefreshTask : Runnable {
        override fun run() {
            // 1. Reuse the existing request
            val request = pollRequest

            // 2. Initiate the Garage Door status API call
            val call = AutomationRequestApi.getVeldetroGarageDoors(request)

            if (call != null) {
                val retries = request.getmNumberOfRetries()

                // 3. Queue up the asynchronous network call.
                val callback = GarageDoorStatusCallback(retries)
                call.enqueueWith(callback)
            }

            // 4. Schedule the next execution
            mainHandler.postDelayed(this, 10000L)
        }
    }

    /**
     * Requests the status of the given switch again through requestSwitchStatus, using the id
     * given at construction.
     */
    class DeviceRetryTask(private val localDeviceId: Long) : Runnable {
        override fun run() {
            requestSwitchStatus(localDeviceId)
        }
    }

    /**
     * Chooses which details request and callback DevicePollingTask and DeviceRefreshTask use.
     */
    enum class DeviceType { LOCK, SWITCH, THERMOSTAT }

    /**
     * Adds or replaces a device in the cached list, matching on mAutomationDeviceID; it does
     * nothing if nothing is cached.
     */
    fun storeDevice(device: AutomationDevice) {
        // A device without a positive id takes its type-specific id, so it can be matched. For
        // example, a switch with id 0 and mSwitchID 42 is stored as device 42.
        if (device.mAutomationDeviceID <= 0L) {
            if (device is AutomationSwitch) {
                device.mAutomationDeviceID = (device as AutomationSwitch).mSwitchID
            } else if (device is AutomationLock) {
                device.mAutomationDeviceID = (device as AutomationLock).mLockId
            } else if (device is AutomationThermostat) {
                device.mAutomationDeviceID = (device as AutomationThermostat).mThermostatID
            }
        }

        // There is no break, so if several entries share the id, the last key found wins.
        val currentResponse = deviceResponse
        var deviceId = -1L
        if (currentResponse != null) {
            val deviceList = currentResponse.getDeviceList()
            if (deviceList != null) {
                for (i in 0 until deviceList.size()) {
                    val key = deviceList.keyAt(i)
                    if (deviceList.valueAt(i).mAutomationDeviceID == device.mAutomationDeviceID) {
                        deviceId = key
                    }
                }
            }
        }

        // The mapper's init call runs before the put, so the stored object is already initialised
        // when it is stored.
        if (device is AutomationLock) {
            AutomationResponseMapper.initLockDevice(device)
        } else if (device is AutomationSwitch) {
            AutomationResponseMapper.initSwitchDevice(device)
        } else if (device is AutomationThermostat) {
            AutomationResponseMapper.initThermostatDevice(device)
        }

        // A known device replaces the entry at its existing key. A new one is appended at the key
        // after the last, since the list is keyed densely from 0.
        if (deviceId >= 0L) {
            deviceResponse?.getDeviceList()?.put(deviceId, device)
        } else {
            deviceResponse?.getDeviceList()?.let { it.put(it.size().toLong(), device) }
        }
    }

    /**
     * Like findCarrierThermostat, but returns the inner thermostat with the matching id instead of
     * its carrier device.
     */
    fun findThermostat(deviceId: Long): AutomationThermostat? {
        // 1. Get the device list safely
        val deviceList = deviceResponse?.getDeviceList()

        if (deviceList != null) {
            val size = deviceList.size()

            // 2. Iterate through the devices
            for (i in 0 until size) {
                deviceList.keyAt(i)
                val device = deviceList.valueAt(i)

                // 3. Check if it's a Carrier Thermostat
                if (device is CarrierThermostat) {
                    val thermostats = device.automationThermostats

                    // 4. Iterate through the thermostats
                    if (thermostats != null) {
                        val iterator = thermostats.iterator()

                        while (iterator.hasNext()) {
                            val t = iterator.next()

                            // 5. Match ID and return immediately
                            if (t.mThermostatID == deviceId) {
                                return t
                            }
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Returns the list key and the device whose mAutomationDeviceIndex equals index. Only keys 0
     * to size-1 are probed, which relies on the dense keying that storeDevice keeps. For example,
     * with three devices at keys 0, 1 and 2, a device with index 7 at key 1 gives Pair(1, device).
     */
    fun findDeviceByIndex(index: Long): Pair<Long, AutomationDevice>? {
        val response = deviceResponse
        if (response == null || response.getDeviceList() == null || deviceResponse?.getDeviceList()!!.size() == 0) {
            return null
        }

        val deviceList = deviceResponse?.getDeviceList()!!
        // get(key) returns null for a missing key, and the null check skips such gaps.
        for (i in 0 until deviceList.size()) {
            if (deviceResponse?.getDeviceList()!!.get(i.toLong()) != null && deviceResponse?.getDeviceList()!!.get(i.toLong()).mAutomationDeviceIndex.toLong() == index) {
                return Pair(i.toLong(), deviceResponse?.getDeviceList()!!.get(i.toLong()))
            }
        }

        return null
    }

    /**
     * Same dense-key walk as findDeviceByIndex, but it matches mAutomationDeviceID and returns the
     * position as an Int inside a DeviceMap.
     */
    fun findDeviceMap(targetDeviceId: Long): DeviceMap? {
        // 1. Nothing to look up without a device list
        if (deviceResponse?.getDeviceList() != null) {
            val response = deviceResponse

            // 2. Skip an empty device list
            val deviceList = response?.getDeviceList()

            if (deviceList == null || deviceList.size() == 0) {
                return null
            }

            for (i in 0 until deviceList.size()) {
                val device = deviceList.get(i.toLong())
                if (device != null && device.mAutomationDeviceID == targetDeviceId) {
                    return DeviceMap(i, deviceList.get(i.toLong()))
                }
            }
        }
        return null
    }

    /**
     * Builds a copy of an existing switch with the state from a remote output event; it returns
     * null when no device matched. isUnitEvent selects relayDevice's state, as used for sync
     * responses; otherwise the first device in the payload is read. Types other than
     * AutomationSwitch make the cast throw.
     */
    fun buildSwitchFromEvent(existingDevice: AutomationDevice?, response: SignalREventResponse, isUnitEvent: Boolean, relayDevice: RelayDevice?): AutomationSwitch? {
        if (existingDevice == null) return null

        val originalSwitch = existingDevice as AutomationSwitch
        val updatedSwitch = AutomationSwitch(originalSwitch)

        val type = updatedSwitch.mAutomationDeviceType
        // For types 32 and 33, a pending runnable stored under the device id is removed first.
        if (type == 32 || type == 33) {
            val id = updatedSwitch.mAutomationDeviceID
            val runnable = runnablesByDevice[id]
            if (runnable != null) {
                mainHandler.removeCallbacks(runnable)
            }
        }

        cancelScheduledTask(updatedSwitch.mAutomationDeviceID)
        updatedSwitch.mUpdateStatus = 2

        var stateString: String? = null

        val devices = response.payload?.parameters?.devices
        // Without devices in the payload, the copy is returned with only its update status
        // changed, keeping its old state.
        if (devices == null || devices.isEmpty()) {
            return updatedSwitch
        }

        val subType = updatedSwitch.relaySubType

        // Relay locks use the inverse mapping: "on" means locked, which is stored as state 0. For
        // example, "ON" gives 0 for a lock but 1 for any other subtype, and a missing state gives
        // 1 for a lock and 0 otherwise.
        if (subType == DeviceTypeConstants.RelaySubType.LOCK) {
            if (isUnitEvent) {
                if (relayDevice != null) {
                    stateString = relayDevice.customInfo?.state
                }
                val isLocked = "on".equals(stateString, ignoreCase = true)
                updatedSwitch.mSwitchState = if (isLocked) 0 else 1
            } else {
                stateString = response.payload?.parameters?.devices?.get(0)?.customInfo?.state
                val isLocked = "on".equals(stateString, ignoreCase = true)
                updatedSwitch.mSwitchState = if (isLocked) 0 else 1
            }
        } else {
            if (isUnitEvent) {
                if (relayDevice != null) {
                    stateString = relayDevice.customInfo?.state
                }
                val isOn = "on".equals(stateString, ignoreCase = true)
                updatedSwitch.mSwitchState = if (isOn) 1 else 0
            } else {
                stateString = response.payload?.parameters?.devices?.get(0)?.customInfo?.state
                val isOn = "on".equals(stateString, ignoreCase = true)
                updatedSwitch.mSwitchState = if (isOn) 1 else 0
            }
        }

        // As in the other handlers, 0, 1 and 255 mark the cached original as 2, and 3 marks it as
        // 1.
        when (updatedSwitch.mSwitchState) {
            0, 1, 255 -> originalSwitch.mUpdateStatus = 2
            3 -> originalSwitch.mUpdateStatus = 1
        }

        return updatedSwitch
    }

    /**
     * Builds a details request for one device, using the selected location and the primary device
     * id; the caller supplies the invocation type.
     */
    fun newDeviceRequest(invocationType: Int, deviceId: Long): GetAutomationDeviceRequest {
        return GetAutomationDeviceRequest(
            invocationType,
            AppHelper.getSelectedLocationId2(),
            AppHelper.getPrimaryDeviceId(),
            deviceId
        )
    }

    // -------------------------------------------------------------------------
    // SignalR event handlers
    // -------------------------------------------------------------------------
    override fun onStart() {}
    override fun onCancel() {}
    /**
     * A retry from the event stream subscribes all eight event names again.
     */
    override fun onRetry() { registerSignalRListeners() }

    /**
     * Subscribes this object to each SignalR event name that onSuccess handles. Delivery uses the
     * IO dispatcher, which is why onSuccess reposts itself to the main thread.
     */
    fun registerSignalRListeners() {
        val broadcaster = EventsBroadcaster
        val dispatcher = DispatcherType.IO

        broadcaster.collectEvent("DOOR_STATUS_OPENED", dispatcher, this)
        broadcaster.collectEvent("DOOR_STATUS_CLOSED", dispatcher, this)
        broadcaster.collectEvent("ThermostatStatus", dispatcher, this)
        broadcaster.collectEvent("SwitchStatus", dispatcher, this)
        broadcaster.collectEvent("LockStatus", dispatcher, this)
        broadcaster.collectEvent("REMOTEOUTPUT.EVENT", dispatcher, this)
        broadcaster.collectEvent("REMOTEOUTPUT.EVENT.OFF", dispatcher, this)
        broadcaster.collectEvent("REMOTEOUTPUT.SYNC.RESPONSE", dispatcher, this)

        ListenerRegistry.isSupported()
    }
}
