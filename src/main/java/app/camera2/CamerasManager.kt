/*
 * Holds the app-wide camera list in LiveData, along with side tables keyed by device id (snooze
 * state, snapshots, cached configurations and partner statuses), and runs the network calls that
 * fill or change them. A list load starts in fetchCameras through RequestManager and returns in
 * onResponse. There it may first pass through a gateway device query, and it finishes when
 * fetchUnicornAccessForCameras posts the list. Pushed events, subscribed in the init block, arrive
 * in onSuccess and patch single cameras that findCameraById locates. Blocking Result methods must
 * run off the main thread, and the callback methods work on the IO dispatcher and deliver through
 * MainScope. setDeviceConfiguration takes its device id from lastConfiguration, which
 * requestDeviceConfiguration clears and the apiKey 1067 branch of onResponse fills.
 */
package app.camera2

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import callback.RetryCallback
import app.callback5.StreamCallback
import app.cache.CommonCache
import app.streaming.callback.CameraRequestHandler
import app.camera.model.CameraDevice
import app.camera.model.ClipAndSnapshotUrlResponse
import app.camera.model.ConfigurationNode
import app.camera.model.DeviceCommand
import app.camera.model.EntityAction
import app.camera.model.QosDetails
import app.camera.model.ManageFeedbackResponse as RegistrationStatus
import app.camera.model.AccountFeature as ServiceLevel
import app.camera.model.ServicePlan
import app.camera.model.UnicornFirmwareUpdateDetailsResponse
import app.camera.model.UnicornTransactionResponse
import app.camera.state.CameraInfo
import app.camera.state.CameraUpdateEvent
import app.camera.state.LoadState
import app.camera.state.LoadStateListener
import app.camera.state.SnoozeData
import app.devices.DeviceListCallback
import app.model.request.DefaultRequest
import app.model.request.SupportedDeviceIds
import app.models.UnicornSnapshotDataModel
import app.request6.CameraInfoRequest
import app.request6.DeviceCreateRequest
import app.request6.DeviceIdItem
import app.request6.DeviceIdRequest2
import app.request6.OperationRequest
import app.request6.TimedEntityRequest
import app.request6.UserDevicesRequest
import app.request9.SyncRequestModel
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import app.unicorn.util.CameraUtils
import app.util.AppHelper
import app.video.layout.CameraType
import app.video.layout.FirmwareUpgradeState
import app.video.layout.LevelOption
import app.video.layout.LevelSetting
import app.video.layout.WidgetSize
import wifirequest.WifiConnectRequest as InviteTokenRequest
import app.wifi.model.AccountInfoResponse
import app.wifi.model.WifiNetworkEntry
import migration.AccountInfoRequest
import onboarding.MigrationCall as MigrationRequest
import provisioning.ProvisioningRequest as ProvisioningTokenRequest
import app.wifi.request.ProvisioningTokenResponse
import app.wifi.request.SkybellDeviceListQuery
import app.wifi.request.SkybellDeviceListRequest
import request.DownloadRequest
import apierror.ApiFailedException
import apierror.ParseDataException
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.BitmapUtils
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.SnapshotCallback
import com.caldeto.tc2.core.utils.BitmapCallback
import com.caldeto.tc2.home.data.model.response.HomeCardDevice
import com.caldeto.tc2.network.camera.ICameraManager
import com.caldeto.tc2.network.devices.IDeviceApiManager
import com.caldeto.tc2.network.signalr.models.SignalRConnectivityResponse
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.caldeto.tc2.network.signalr.models.SignalRPrivacyResponse
import com.caldeto.tc2.network.signalr.models.SignalRSnoozeResponse
import camera.response.CameraListResponse
import com.caldeto.tc2.video.camera.data.model.response.CameraStatusInfo
import camera.response.CameraStatusListResponse
import com.caldeto.tc2.video.model.camera.CropDetails
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import com.caldeto.tc2.video.model.camera.GeometryDetails
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.MotionViewerCamera
import com.caldeto.tc2.video.model.camera.PanelSupportedCapabilities
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.video.model.camera.Volumes
import com.caldeto.tc2.video.model.device.Capabilities
import com.caldeto.tc2.ellefen.data.model.response.SkybellGen5DeviceItem
import com.caldeto.tc2.ellefen.modal.SkybellMigrationState
import exception.CacheClearedException
import location.GeofenceSync
import cache.BitmapDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import app.network.RetrofitClients
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Keeps the camera list and its live state, and talks to the camera services.
 */
object CamerasManager : SubscriptionCallback, StreamCallback {

    /** The manager itself, for callers that reach it as CamerasManager.instance. */
    @JvmField
    val instance: CamerasManager = this

    /** The same manager, for callers that reach it as CamerasManager.getInstance(). */
    @JvmStatic
    fun getInstance(): CamerasManager = this

    /** The log tag of the manager. */
    const val TAG = "CamerasManager"

    /** Logs the message [message] gives at trace (verbose) level. */
    fun logTrace(message: () -> String?) = logging.AppLog.trace(TAG, message().toString())

    /** Logs the message [message] gives at debug level. */
    fun logDebug(message: () -> String?) = logging.AppLog.debug(TAG, message().toString())

    /**
     * Marks an allowed feature of a device and the operations nested under it, by operation id
     * ("home.do.startstreaming", ...), as allowed in [features].
     */
    @JvmStatic
    fun collectDeviceIds(operation: app.camera.model.AccessOperation, features: HashMap<String, Boolean>) {
        // A null operation id is skipped, but its sub-operations are still walked.
        operation.operationId?.let { features[it] = true }
        // Recurses depth first into nested access. The map only ever gains true entries, so an id
        // that appears twice stays true, and nothing here clears entries left from an earlier
        // call.
        operation.subAccess?.forEach { collectDeviceIds(it, features) }
    }

    /**
     * Set by the apiKey 1067 branch of onResponse and reset to null by requestDeviceConfiguration.
     * setDeviceConfiguration reads its deviceId, so it must hold a configuration before a change
     * is sent.
     */
    @JvmField var lastConfiguration: CameraDevice? = null
    /**
     * Device id used by getFirmwareUpdateDetails and postFirmwareUpdate. Only
     * requestDeviceConfiguration sets it, so both act on the device whose configuration was last
     * requested, and on 0 before any request.
     */
    var firmwareDeviceId: Long = 0
    /**
     * Becomes true in updateCameraState as soon as any snooze entry has type 1. Nothing shown sets
     * it back to false, and fetchSnoozeDevices resets cameraStates but not this flag.
     */
    @JvmField var notificationsEnabled: Boolean = false

    var loading: Boolean = false

    /**
     * Rebuilt whole by filterHomeCardDevices and null until that method first runs.
     */
    var homeDeviceIds: HashSet<Long>? = null

    /**
     * Service plans scanned by hasAccountOnTest and hasDispatchEvents. While it is null, both
     * answer false.
     */
    var locations: ArrayList<ServicePlan>? = null

    /**
     * Raw answer of the last fetchSnoozeDevices call. Its size marks the last entry during the
     * loop that applies the entries.
     */
    private var snoozeDevices: ArrayList<EntityAction>? = null

    /**
     * The apiKey 72 branch of onResponse writes statuses through a safe call, so while this map is
     * null the incoming statuses are dropped.
     */
    var partnerCameraStatuses: HashMap<Long, CameraStatusInfo>? = null
    var partnerViewerStatuses: HashMap<Long, CameraStatusInfo>? = null

    /**
     * Guards fetchCameras against overlapping loads. It is INPROGRESS while a list request is out,
     * COMPLETED on the apiKey 61 answer, and FAILED for request id 133 in onError or onResult.
     */
    var updateState = LoadState.NOT_STARTED
    /**
     * Posted from the OTA branch of onSuccess. postValue is used because those events are
     * collected on the IO dispatcher.
     */
    val selectedCamera = MutableLiveData<ICamera?>()
    /**
     * Backing list; read it through camerasLiveData, whose getter starts a load when no value is
     * set. Writers replace the whole list object rather than adding or removing items, using
     * postValue from background threads.
     */
    private val cameras = MutableLiveData<List<ICamera>>()
    /**
     * Moves together with actionResult: Loading in requestDeviceConfiguration, then Success or
     * Error from onResponse, onError or onResult. Both are assigned with .value, which LiveData
     * only allows on the main thread.
     */
    val configurationResult = MutableLiveData<Result<CameraDevice?>>()
    var actionResult = MutableLiveData<Result<Boolean>>()

    //Tracks snooze state for each camera
    @JvmField var cameraStates = HashMap<Long, SnoozeData>()

    /** The latest snapshot of each camera, by device id. */
    @JvmField var cameraSnapshots = HashMap<Long, android.graphics.Bitmap>()

    /**
     * Cache read by fetchUnicornDeviceConfiguration. A hit skips the network unless forceRefresh
     * is set.
     */
    val unicornCameras = HashMap<Long, UnicornCamera>()
    /**
     * In-flight downloadClip calls by identifier. An entry is removed when its call ends either
     * way, and an empty identifier is never stored.
     */
    val clipDownloads = HashMap<String, Call<ResponseBody>>()

    /**
     * As an object, the manager runs this once, on its first access. It subscribes to five pushed
     * event types on the IO dispatcher, and their payloads reach onSuccess, matched on objectType.
     */
    init {
        EventsBroadcaster.collectEvent("SNAPSHOTREADY", DispatcherType.IO, this)
        EventsBroadcaster.collectEvent("HOME.DO.PRIVACY", DispatcherType.IO, this)
        EventsBroadcaster.collectEvent("SIMPLEOFFLINEONLINESTATUS", DispatcherType.IO, this)
        EventsBroadcaster.collectEvent("SNOOZEENTITY", DispatcherType.IO, this)
        EventsBroadcaster.collectEvent("OTA.NOTIFICATION", DispatcherType.IO, this)
    }

    /**
     * Clip id to DownloadManager id for downloads still being watched. Every access is
     * synchronized on the map itself. Removing an entry ends the watch: waitForDownload stops
     * polling, and the clip download then reports a null path.
     */
    val activeDownloads = LinkedHashMap<String, Long>()

    /**
     * Asks fetchUnicornSnapshot for the snapshot's URL, downloads and decodes the image, and
     * stores it as base64 in SnapshotRepository under snapshotId. It then hands the bitmap, or
     * null, to callback on the main thread.
     */
    fun getSnapshotUrl(
        deviceId: Long,
        snapshotId: String?,
        callback: (Bitmap?) -> Unit,
    ) {
        if (snapshotId == null) {
            // With no snapshot id, null is delivered on the main looper after a one-second delay
            // instead of at once.
            Handler(Looper.getMainLooper()).postDelayed({ callback(null) }, 1000L)
            return
        }

        // The fetch, the download and the encoding all run on the IO dispatcher in a new scope
        // that no lifecycle owns.
        CoroutineScope(Dispatchers.IO).launch {
            // fetchUnicornSnapshot returns only Success or Error, so the empty Loading branch
            // never decides the outcome.
            when (val result = fetchUnicornSnapshot(deviceId, snapshotId)) {
                is Result.Error -> {
                    MainScope().launch {
                        callback(null)
                    }
                }

                is Result.Loading -> {

                }

                is Result.Success -> {
                    // A Success whose body or url is null takes the null-callback branch below.
                    val url = result.data?.url

                    if (url != null) {
                        val bitmap = try {
                            // Any failure to open or read the stream yields null instead of
                            // throwing. decodeStream also returns null for bytes it cannot decode.
                            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                        } catch (e: Exception) {
                            null
                        }
                        // Only a decoded image is saved. A missing timestamp is stored as an empty
                        // string.
                        if (bitmap != null) {
                            val bitmapString: String = BitmapUtils.toBase64(bitmap)
                            val unicornSnapshotDataModel =
                                UnicornSnapshotDataModel(bitmapString, result.data?.timestamp ?: "")
                            // The save completes before the callback is posted, so the repository
                            // already holds the snapshot when callback runs.
                            SnapshotRepository.saveSnapshot(snapshotId, unicornSnapshotDataModel)
                        }

                        MainScope().launch {
                            callback(bitmap)
                        }
                    } else {
                        MainScope().launch {
                            callback(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears cameraStates at once, even when no location is set or the request later fails. It
     * then asks the account service for the location's snooze entries and applies each one through
     * updateCameraState.
     */
    fun fetchSnoozeDevices() {
        // Replaced with a new map rather than cleared, so code holding the old map keeps its
        // contents.
        cameraStates = HashMap()
        val location = app.helper.AppHelper.getCurrentLocation() ?: return
        // Built only for its retry count; the call itself takes the location id directly.
        val req = TimedEntityRequest(location.locationID, 1)
        val call = RetrofitClients.createAccountService(ICameraManager::class.java)
            .getSnoozeNotificationDevices(1, location.locationID)
        call.enqueue(object : RetryCallback<java.util.ArrayList<EntityAction>>(req.getmNumberOfRetries()) {
            override fun onMessage(s: String?) {
            }

            override fun onSuccess(response: java.util.ArrayList<EntityAction>?) {
                val devices = response
                snoozeDevices = devices
                if (devices != null) {
                    for ((i, device) in devices.withIndex()) {
                        // Missing ids, module ids and durations all become -1. A type of "on", in
                        // any letter case, means snooze is enabled.
                        val entityId = device.entityId ?: -1L
                        val entityModuleId = device.entityModuleId ?: -1
                        val type = device.type?.lowercase(Locale.ROOT)
                        val enabled = "on" == type
                        // Only the last entry refreshes the LiveData, so a batch causes one
                        // observer update. Example: with 3 entries, isLast is true only at i = 2.
                        val isLast = i == (snoozeDevices?.size ?: 1) - 1
                        val duration = device.duration ?: -1
                        updateCameraState(entityId, entityModuleId, enabled, isLast, duration)
                    }
                }
            }

            // On failure nothing is applied, so cameraStates stays empty from the reset above.
            override fun onFailure(throwable: ApiFailedException?) {
            }
        })
    }

    /**
     * Requests the signed-in user's access details for one device. When the request completes,
     * onComplete looks the device up again in the current list and passes it to callback. The
     * value is null if the device is absent or is not a UnicornCamera.
     */
    @JvmStatic
    fun checkUnicornAccess(
        deviceId: Long,
        callback: CameraSettingsListener,
    ) {
        // Without cached user info it returns silently, and callback is never invoked.
        if (CommonCache.getInstance().userInfo == null) return
        val userId = CommonCache.getInstance().userInfo!!.userID
        val list = ArrayList<DeviceIdItem>()
        list.add(
            DeviceIdItem(deviceId)
        )
        val req = UserDevicesRequest(userId, list)
        val onComplete: () -> Unit = {
            val icam = findCameraById(deviceId)
            val cam = icam as? UnicornCamera
            callback.onCameraSettings(cam)
        }
        val call = RetrofitClients.createAccountService(
            ICameraManager::class.java
        ).getStandardUserAccessDetails(req)
        call.enqueue(ConfigurationCallback(onComplete, ArrayList<ICamera>(), req.getmNumberOfRetries()))
    }

    /**
     * Loads the configuration of a device, blocking the calling thread.
     * @param request Request holding the device id
     * @return Result object
     */
    fun getDeviceConfiguration2(request: DeviceIdRequest2): Result<CameraDevice?> {
        // Starts the same "Configuration Get" timer as requestDeviceConfiguration. The report call
        // for it shown here is in the apiKey 1067 branch of onResponse.
        LatencyTracker.startTimer("Configuration Get")
        return try {
            val manager = RetrofitClients.createAccountService(
                ICameraManager::class.java
            )
            // execute blocks until the answer arrives, so this must run off the main thread;
            // fetchDeviceDetails calls it on the IO dispatcher.
            val response = manager.getDeviceConfiguration(request.getDeviceId()).execute()
            if (response.isSuccessful) {
                if (response.body() != null) {
                    val cameraDevice = response.body()
                    if (cameraDevice != null) {
                        // The device id from the request is written onto the body, replacing
                        // whatever id the body carried.
                        cameraDevice.deviceId = request.getDeviceId()
                    }
                    Result.Success(response.body())
                } else {
                    Result.Error(ParseDataException())
                }
            } else {
                // A non-2xx answer becomes an Error carrying the HTTP status message. Thrown
                // exceptions, network failures included, also become Error, so no Exception leaves
                // this method.
                Result.Error(Exception(response.message()))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Reads the location's service levels into [locations] (account on test, dispatch events, ...) off the main
     * thread; the listener hears when the read is over, whatever its outcome.
     */
    fun getServiceLevelInfoRequest(location: com.caldeto.tc2.core.data.model.Location, listener: BoolResultListener?) {
        // Calls invokeSuspend directly inside a new IO coroutine that no lifecycle owns.
        CoroutineScope(Dispatchers.IO).launch { ServiceLevelInfoRequestCoroutine(location, listener, null).invokeSuspend(Unit) }
    }

    /**
     * Does this account support AOT?
     * @return true if account can use AOT, otherwise false
     */
    fun hasAccountOnTest(): Boolean {
        // Linear scan in which any single matching plan is enough. Example: plans with the levels
        // [other, ACCOUNT_ON_TEST] return true at the second plan, and a plan whose level is null
        // is passed over.
        if (locations != null) {
            for (location in locations!!) {
                val levelId = location.getServiceLevelId()
                if (levelId != null && levelId == ServiceLevel.ACCOUNT_ON_TEST.id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Does this account support dispatch events?
     * @return true if dispatch events are available, otherwise false
     */
    fun hasDispatchEvents(): Boolean {
        // Same scan as hasAccountOnTest, matched against DISPATCH_EVENTS.
        if (locations != null) {
            for (location in locations!!) {
                val levelId = location.getServiceLevelId()
                if (levelId != null && levelId == ServiceLevel.DISPATCH_EVENTS.id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Decodes a stored snapshot, formats its time and hands both to the listener.
     */
    fun updateThumbnail(
        camera: ICamera?,
        snapshot: UnicornSnapshotDataModel,
        listener: SnapshotCallback,
        convertToLocalTime: Boolean,
    ) {
        val encodedImage = snapshot.base64
        // A null base64 string gives a null bitmap, but the time handling and the callback still
        // run. decodeByteArray returns null for bytes it cannot decode, and malformed base64 makes
        // Base64.decode throw IllegalArgumentException.
        val bitmap: Bitmap? = if (encodedImage == null) {
            null
        } else {
            val bytes = Base64.decode(encodedImage, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        // Without a current location it returns before the listener is called, so the caller hears
        // nothing.
        val location = app.helper.AppHelper.getCurrentLocation() ?: return
        var time: String? = snapshot.timestamp
        // With convertToLocalTime, one strict UTC pattern is read and rewritten in the user's date
        // and time patterns and time zone. Otherwise, several ISO-8601 shapes are tried and the
        // time is shifted by the location's timezone offset.
        if (convertToLocalTime) {
            // A timestamp that does not match the pattern yields the literal text "null", not a
            // null value.
            time = try {
                val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                val date = utcFormat.parse(time)
                val pattern = DateUtils2.getDatePattern() + " " + DateUtils2.getTimePattern()
                val localFormat = SimpleDateFormat(pattern, Locale.getDefault())
                localFormat.timeZone = DateUtils2.getUserTimeZone()
                localFormat.format(date)
            } catch (e: ParseException) {
                "null"
            }
        } else {
            val timezoneOffSet = location.locationModuleFlags.timezoneOffSet
            var localTime: String? = null
            if (time != null) {
                // The patterns run from most to least specific, and the first that parses wins. X
                // accepts Z or an offset such as +02:00. A value ending in ".123Z" therefore
                // already matches the first pattern, and one without milliseconds falls through to
                // the second.
                val patterns = arrayOf(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"
                )
                for (pattern in patterns) {
                    try {
                        val format = SimpleDateFormat(pattern, Locale.getDefault())
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        val date = format.parse(time)
                        if (date != null) {
                            localTime = DateUtils2.formatDateTimeAtOffset(date, timezoneOffSet)
                            break
                        }
                    } catch (e: ParseException) {
                        // try the next pattern
                    }
                }
            }
            // If no pattern parses, or the timestamp was null, the listener gets null as the time.
            time = localTime
        }
        // The decoded bitmap is also re-encoded into the camera's thumbnail byte array, so the
        // model carries the newest image. A null camera skips this step.
        camera?.camera?.cameraThumbnail?.image = BitmapDecoder.getByteArrayFromBitmap(bitmap)
        // The listener always runs on the main thread, whichever thread called this method.
        MainScope().launch {
            listener.onSnapshotLoaded(bitmap, time)
        }
    }

    /**
     * Sends a configuration change for the device of the last loaded configuration.
     * @param request OperationRequest
     * @return Result object
     */
    fun setDeviceConfiguration(request: OperationRequest): Result<UnicornTransactionResponse?> {
        // The target is always the device of lastConfiguration, whatever deviceId the request
        // carried before. This overwrites it.
        val deviceId = lastConfiguration?.deviceId.toString()
        request.deviceId = deviceId
        // The timer is keyed by device and operation, so simultaneous changes to different devices
        // or operations are timed apart.
        LatencyTracker.startTimerForDevice(
            "Configuration Set",
            deviceId,
            request.operationId
        )
        return controlUnicornCamera(request)
    }

    /**
     * Control a Camera on this system, valid for Xavi API functions.
     * @param request OperationRequest
     * @return Result object
     */
    fun controlUnicornCamera(request: BaseRequestModel): Result<UnicornTransactionResponse?> {
        // Precondition: the request must be an OperationRequest. The cast sits before the try, so
        // any other type throws ClassCastException instead of returning an Error.
        val operationRequest = request as OperationRequest
        return try {
            val apiService = RetrofitClients.createAccountService(
                ICameraManager::class.java
            )
            // A new UUID is generated per call, so two sends of the same operation carry different
            // correlation ids.
            val correlationId = UUID.randomUUID().toString()
            val response = apiService.controlUnicornCamera(
                operationRequest.deviceId, operationRequest, correlationId
            ).execute()
            if (response.isSuccessful) {
                if (response.body() != null) {
                    Result.Success(response.body())
                } else if (response.code() == 204) {
                    // A 204 answer has no body by HTTP's definition, so it counts as success with
                    // an empty id and an empty JSON object.
                    Result.Success(UnicornTransactionResponse("", com.google.gson.JsonObject()))
                } else {
                    Result.Error(ParseDataException())
                }
            } else {
                Result.Error(Exception(response.message()))
            }
        } catch (e: CacheClearedException) {
            // A CacheClearedException from creating the client becomes a plain Error with no
            // message.
            Result.Error(Exception())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    fun postCameraUpdate(camera: ICamera) {
        // Only the device id travels with the event, so listeners must look the camera up again,
        // for example through findCameraById.
        val cameraUpdateEvent = CameraUpdateEvent(camera.deviceId)
        cameraUpdateEvent.objectType = "event_bus_camera_updater"
        EventsBroadcaster.emitEvent(cameraUpdateEvent)
    }

    /**
     * Keeps devices whose itemTypeId is 7 or 9 and stores their firstItemId values as a set, so
     * duplicates collapse. Example: (7, id 5), (3, id 6) and (9, id 5) give {5}.
     */
    fun filterHomeCardDevices(homeCardDevices: List<HomeCardDevice>) {
        val filteredDevices = ArrayList<HomeCardDevice>()
        for (device in homeCardDevices) {
            if (device.itemTypeId == 7 || device.itemTypeId == 9) {
                filteredDevices.add(device)
            }
        }
        val mappedIds = ArrayList<Long>(filteredDevices.size)
        for (device in filteredDevices) {
            mappedIds.add(device.firstItemId)
        }
        // Assigned in one step, so readers see either the old set or the complete new one.
        homeDeviceIds = HashSet<Long>(mappedIds)
    }

    /**
     * Sends one snooze change. The listener gets true on success, and false on a message or a
     * failure. With refresh true, the whole snooze list is reloaded after the listener is told.
     */
    fun updateSnoozeNotification(
        snoozeNotification: TimedEntityRequest,
        refresh: Boolean?,
        listener: BoolResultListener,
    ) {
        // Require location
        if (app.helper.AppHelper.getCurrentLocation() == null) {
            // No location means false at once, without any network call.
            listener.onResult(false)
            return
        }

        // Send to backend to update notifications
        val regRequest = ArrayList<TimedEntityRequest>()
        regRequest.add(snoozeNotification)
        val call = RetrofitClients.createAccountService(
            ICameraManager::class.java
        ).updateSnoozeNotificationDevices(regRequest)

        // RetryCallback gets the request's own retry count. An onMessage answer is reported as a
        // failure.
        call.enqueue(object : RetryCallback<java.util.ArrayList<EntityAction>>(snoozeNotification.getmNumberOfRetries()) {
            override fun onMessage(s: String?) {
                listener.onResult(false)
            }

            override fun onSuccess(response: java.util.ArrayList<EntityAction>?) {
                listener.onResult(true)
                // refresh is nullable, so only an explicit true triggers the reload.
                if (refresh == true) {
                    fetchSnoozeDevices()
                }
            }

            override fun onFailure(throwable: ApiFailedException?) {
                listener.onResult(false)
            }
        })
    }

    private fun notifySettings(
        success: Boolean,
        camera: CameraInfo,
        listener: CameraSettingsListener,
    ) {
        // The listener always receives the camera on the main thread.
        MainScope().launch {
            listener.onCameraSettings(camera)
        }
    }

    /**
     * A suspend Retrofit call, so it suspends rather than blocks. Success needs both a 2xx code
     * and a body. Otherwise, the status code and the error body text become an ApiFailedException.
     */
    suspend fun fetchUnicornSnapshot(
        deviceId: Long,
        snapshotId: String,
    ): Result<ClipAndSnapshotUrlResponse?> {
        return try {
            // The region flag from GeofenceSync is sent with every snapshot request.
            val isEmeaLocation = GeofenceSync.isEmeaLocation()
            val response = RetrofitClients.createAccountService(
                ICameraManager::class.java
            ).getUnicornSnapshot(deviceId, snapshotId, isEmeaLocation)
            if (response.isSuccessful && response.body() != null) {
                Result.Success(response.body())
            } else {
                Result.Error(
                    ApiFailedException(
                        response.code(),
                        response.errorBody()?.string() ?: ""
                    )
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    fun updateDevice2(request: CameraInfoRequest): Result<DeviceCommand?> {
        // Blocking. Exceptions from execute are not caught here, so they reach the caller.
        val call = RetrofitClients.createAccountService(
            ICameraManager::class.java
        ).updateDevice(request, request.getDeviceId())
        val result: Result<DeviceCommand?>
        val response = call?.execute()
        if (response != null && response.isSuccessful && response.body() != null) {
            result = Result.Success(response.body())
        } else if (response != null && response.code() == 204) {
            // A 204 answer, which has no body, counts as success with DeviceCommand(0).
            result = Result.Success(DeviceCommand(0))
        } else {
            // A null response gives an Error with no message.
            result = Result.Error(Exception(response?.message()))
        }
        return result
    }

    /**
     * Polls DownloadManager every 500 ms until the download reaches a final state, its row
     * disappears, or its key leaves activeDownloads. Each new whole percentage goes to onProgress
     * on the main thread.
     */
    suspend fun waitForDownload(
        context: Context, downloadId: Long, filename: String,
        onProgress: (Int, Long, Long) -> Unit,
    ) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        var isDownloading = true
        var lastProgress = -1

        while (isDownloading) {
            // Checked at the start of every round, so a removal is noticed within one delay of 500
            // ms.
            val isTracked = synchronized(activeDownloads) {
                activeDownloads.containsKey(filename)
            }
            if (!isTracked) {
                break // Download was cancelled
            }

            var keepWaiting = false
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = downloadManager.query(query)

            // A missing row, such as a download removed from DownloadManager, ends the loop
            // because keepWaiting stays false.
            if (cursor != null && cursor.moveToFirst()) {
                val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                // A missing status column reads as -1, which falls to the else branch and keeps
                // waiting.
                val status = if (statusColumnIndex >= 0) cursor.getInt(statusColumnIndex) else -1

                when (status) {
                    DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING -> {
                        val totalSizeColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                        val bytesSoFarColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)

                        // DownloadManager reports the total size as -1 until it is known. That
                        // fails the check below, so no progress is sent during that time.
                        val totalBytes = if (totalSizeColumnIndex >= 0) cursor.getLong(totalSizeColumnIndex) else 0L
                        val bytesDownloaded = if (bytesSoFarColumnIndex >= 0) cursor.getLong(bytesSoFarColumnIndex) else 0L

                        if (totalBytes > 0) {
                            // The multiplication happens in Long before the cast, so large sizes
                            // do not overflow. Example: 3145728 of 12582912 bytes gives 100 *
                            // 3145728 / 12582912 = 25.
                            val progress = (100 * bytesDownloaded / totalBytes).toInt()
                            // Only increases are posted, so each percentage is sent at most once
                            // and the reported value never goes backward.
                            if (progress > lastProgress) {
                                // Convert bytes to MB for better readability
                                val downloadedMB = bytesDownloaded / (1024.0 * 1024.0)
                                val totalMB = totalBytes / (1024.0 * 1024.0)
                                val filesizeStr = String.format("%.2f", downloadedMB)
                                val totalSizeStr = String.format("%.2f", totalMB)

                                MainScope().launch {
                                    onProgress(progress, bytesDownloaded, totalBytes)
                                }
                                lastProgress = progress
                            }
                        }
                        keepWaiting = true
                    }

                    // Success and failure end the loop. The caller reads the final status itself.
                    DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED -> {
                    }

                    else -> {
                        // Paused, and any status not listed, keeps polling.
                        keepWaiting = true
                    }
                }
            }

            // Closed every round, including rounds where the row was missing.
            cursor?.close()
            isDownloading = keepWaiting

            // The delay also runs after the final round, so the caller continues up to 500 ms
            // after the download ends.
            delay(500)
        }
    }

    /**
     * Queues the clip with the system DownloadManager into the public Downloads folder, tracks it in
     * activeDownloads under the clip id, reports its percentage through waitForDownload and hands
     * the local path to onResult on the main thread: null when it failed or was removed from
     * activeDownloads (cancelled).
     */
    fun downloadUnicornClipWithSystemDownloadManager(
        context: Context, request: DownloadRequest,
        onProgress: (Int) -> Unit,
        onResult: (DownloadRequest, String?) -> Unit,
    ) {
        val clip = request.videoRequest.source
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Saved as fileName_id.mp4 in the public Downloads folder. enqueue returns the id used for
        // every later query and for tracking.
        val downloadId = downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(request.url))
                .setTitle(clip.fileName)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${clip.fileName}_${clip.id}.mp4")
        )
        // Tracked before the watch starts, so waitForDownload's first check finds the key.
        synchronized(activeDownloads) { activeDownloads[clip.id] = downloadId }
        CoroutineScope(Dispatchers.IO).launch {
            waitForDownload(context, downloadId, clip.id) { progress, _, _ -> onProgress(progress) }
            // Removing the key separates a finished watch from a cancelled one. If something else
            // had already removed it, the result is null even when the file completed.
            val tracked = synchronized(activeDownloads) { activeDownloads.remove(clip.id) != null }
            var path: String? = null
            if (tracked) {
                // Only a final status of SUCCESSFUL yields a path. getColumnIndexOrThrow throws if
                // a column is missing.
                downloadManager.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
                    if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        // COLUMN_LOCAL_URI holds a file URI, and only its path part reaches
                        // onResult.
                        path = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))?.let { Uri.parse(it).path }
                    }
                }
            }
            MainScope().launch { onResult(request, path) }
        }
    }

    fun postSnapshot(snapshotId: String, snapshot: UnicornSnapshotDataModel) {
        // Returns at once; nothing reports when the save completes.
        CoroutineScope(Dispatchers.IO).launch {
            SnapshotRepository.saveSnapshot(snapshotId, snapshot)
        }
    }

    /**
     * Marks the key of the node and of all its descendants in the map.
     */
    fun flattenNodes(node: ConfigurationNode, map: HashMap<Any?, Boolean>) {
        // Walks the tree depth first. Keys are stored as given, a null key included, and a key met
        // twice simply stays true.
        map[node.key] = true
        val children = node.children
        if (children != null && children.isNotEmpty()) {
            for (child in children) {
                flattenNodes(child, map)
            }
        }
    }

    fun deleteSnoozeNotification(type: Int, deviceId: Long, listener: BoolResultListener) {
        val req = TimedEntityRequest(deviceId, type)
        val requests = ArrayList<TimedEntityRequest>()
        requests.add(req)
        val call = RetrofitClients.createAccountService(
            ICameraManager::class.java
        ).deleteSnoozeNotification(requests)
        // DeleteSnoozeCallback receives the device id and listener so it can report the outcome.
        // The request's retry count limits its retries.
        call.enqueue(DeleteSnoozeCallback(req.getmNumberOfRetries(), deviceId, listener))
    }

    /**
     * Downloads a clip through the thirdParty Retrofit client and writes it to path. A
     * CacheClearedException is thrown synchronously, not reported through onResult, when that
     * client cannot be created.
     */
    fun downloadClip(
        url: String, path: String, identifier: String,
        onResult: (Boolean) -> Unit,
    ) {
        // initRetrofit is attempted only when thirdParty is null, and a false result means no
        // client is available.
        if (RetrofitClients.thirdParty == null && !RetrofitClients.initRetrofit()) {
            throw CacheClearedException()
        }
        val clipDownload = RetrofitClients.thirdParty!!.create(
            ICameraManager::class.java
        ).getDownloadUnicornClip(url)
        // The call is kept by identifier while in flight. An empty identifier is not stored, and
        // the removals below then have nothing to remove.
        if (identifier.isNotEmpty()) clipDownloads[identifier] = clipDownload
        clipDownload.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Removed on both failure and response, so the map only holds calls that are still
                // running.
                clipDownloads.remove(identifier)
                onResult(false)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>,
            ) {
                clipDownloads.remove(identifier)
                val body: Response<ResponseBody>? =
                    if (response.isSuccessful && response.body() != null) {
                        response
                    } else {
                        null
                    }
                if (body != null) {
                    // The file is written on the IO dispatcher; onResult gets the outcome on the
                    // main thread. An IOException during the copy reports false.
                    CoroutineScope(Dispatchers.IO).launch {
                        val saved = try {
                            // use closes both streams, even when the copy throws.
                            body.body()?.byteStream()?.use { input ->
                                File(path).outputStream().use { output -> input.copyTo(output) }
                            }
                            true
                        } catch (e: IOException) {
                            // Only an IOException is turned into false; the copy outcome is then
                            // posted to the main thread.
                            false
                        }
                        MainScope().launch { onResult(saved) }
                    }
                    // Returns so the false below is not sent as well.
                    return
                }
                onResult(false)
            }
        })
    }

    /**
     * [updateThumbnail] for a [BitmapCallback]: the decoded snapshot and its time go to onImageSaved;
     * [isplaying] turns the snapshot's UTC time into local time.
     */
    fun updateThumbnail(camera: ICamera?, snapshot: UnicornSnapshotDataModel, callback: BitmapCallback, isplaying: Boolean) {
        updateThumbnail(camera, snapshot, object : SnapshotCallback {
            override fun onSnapshotLoaded(bitmap: Bitmap?, time: String?) {
                callback.onImageSaved(bitmap, time)
            }
        }, isplaying)
    }

    fun loadSnapshot(deviceId: Long, listener: SnapshotCallback, camera: ICamera?, convertToLocalTime: Boolean) {
        // Reads the device's latest stored snapshot on the IO dispatcher. With none stored, the
        // listener is never called.
        CoroutineScope(Dispatchers.IO).launch {
            val snapshot = SnapshotRepository.getLatestSnapshot(deviceId) ?: return@launch
            updateThumbnail(camera, snapshot, listener, convertToLocalTime)
        }
    }

    /**
     * Downloads the camera's latest snapshot for its list row and hands it on decoded, with its
     * time: onImageSaved gets the image and the time text, onSaveFailed is told when there is no
     * snapshot to show.
     */
    fun refreshThumbnail(deviceId: Long, callback: BitmapCallback, camera: ICamera?, convertToLocalTime: Boolean) {
        // The device id, as text, serves as the snapshot id. A null bitmap (no id, no URL, a
        // failed download or a failed decode) reports onSaveFailed. Otherwise the snapshot is read
        // back from the repository through loadSnapshot, which supplies the time as well. If
        // nothing is found there, or no location is set, neither callback method runs.
        getSnapshotUrl(deviceId, deviceId.toString()) { bitmap ->
            if (bitmap == null) {
                callback.onSaveFailed()
            } else {
                loadSnapshot(deviceId, object : SnapshotCallback {
                    override fun onSnapshotLoaded(bitmap: Bitmap?, time: String?) {
                        callback.onImageSaved(bitmap, time)
                    }
                }, camera, convertToLocalTime)
            }
        }
    }

    /**
     * Loads a camera's configuration and copies its fields onto the camera object, then posts that
     * camera to n on the main thread. The cache lookup and the request both use m.bitrate as the
     * id.
     */
    @JvmStatic
    fun fetchUnicornDeviceConfiguration(
        forceRefresh: Boolean,
        m: CameraInfo,
        n: CameraSettingsListener,
    ) {
        val bitrate = m.bitrate

        val value = unicornCameras[bitrate.toLong()]
        if (value != null && !forceRefresh) {
            com.google.gson.Gson().toJson(value)
            // A cache hit calls n synchronously, on the caller's thread, unlike the network path.
            n.onCameraSettings(value)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val apiService: ICameraManager
            try {
                apiService = RetrofitClients.createAccountService(
                    ICameraManager::class.java
                )
            } catch (e: CacheClearedException) {
                // Without a client, the original camera is posted unchanged.
                notifySettings(false, m, n)
                return@launch
            }

            val response = try {
                // A network error or a non-2xx answer both give a null body here, which takes the
                // failure branch below.
                apiService.getDeviceConfiguration(m.bitrate.toLong()).execute().body()
            } catch (e: Exception) {
                null
            }
            com.google.gson.Gson().toJson(response)
            if (response != null) {
                // Update camera
                val camera = m
                if (camera is UnicornCamera) {
                    camera.setMuted(response.online == true)
                    val cameraData = camera.camera
                    val state = cameraData.avStreamConfiguration
                    state?.fov = WidgetSize.fromApiValue(response.video?.getFov())
                    // Requires volumes.speaker and volumes.microphone to be present and to name
                    // LevelSetting and LevelOption constants once upper-cased. Otherwise valueOf
                    // or the non-null assertion throws, and nothing here catches it.
                    cameraData.configuration?.volumes = Volumes(
                        LevelSetting.valueOf(response.volumes?.speaker!!.uppercase(Locale.getDefault())),
                        LevelOption.valueOf(response.volumes.microphone!!.uppercase(Locale.getDefault()))
                    )
                    val streamEnabled = response.video?.getRotate()
                    val streamState = cameraData.avStreamConfiguration
                    streamState?.rotate = streamEnabled
                    if (response.details != null) {
                        streamState?.vop = response.details.getVopEnabled()
                        val list = ArrayList<PanelSupportedCapabilities>()
                        // Capabilities missing a key or a value are skipped. The stored list is
                        // replaced only when the answer carries a capabilities array.
                        if (response.details.getPanelSupportedCapabilities() != null) {
                            for (supportedCapabilities in response.details.getPanelSupportedCapabilities()!!) {
                                if (supportedCapabilities.getKey() != null && supportedCapabilities.getValue() != null) {
                                    list.add(
                                        PanelSupportedCapabilities(
                                            supportedCapabilities.getKey(),
                                            supportedCapabilities.getValue()
                                        )
                                    )
                                }
                            }
                            cameraData.configuration?.panelSupportedCapabilities = list
                        }
                    }
                    val firmware = cameraData.device.configuration?.firmware
                    // The firmware upgrade state is recomputed from the status text on every
                    // refresh.
                    firmware?.upgradeState = CameraUtils.parseUpgradeStatus(response.firmwareStatus)
                    // Geometry is replaced only when both width and height are present. Otherwise
                    // the previous values stay, and crop details follow the same rule with left
                    // and top.
                    if (response.video != null && response.video.geometryDetails != null &&
                        response.video.geometryDetails!!.width != null && response.video.geometryDetails!!.height != null
                    ) {
                        streamState?.geometryDetails = GeometryDetails(
                            response.video.geometryDetails!!.width, response.video.geometryDetails!!.height
                        )
                    }
                    if (response.video?.cropDetails != null && response.video.cropDetails!!.left != null &&
                        response.video.cropDetails!!.top != null
                    ) {
                        streamState?.cropDetails = CropDetails(
                            response.video.cropDetails!!.left, response.video.cropDetails!!.top
                        )
                    }

                    // privacySupported becomes true whenever an enabled flag is present, and that
                    // flag is then passed to setFavorite.
                    if (response.privacy != null && response.privacy.getEnabled() != null) {
                        cameraData.configuration?.privacySupported = response.privacy.getEnabled() != null
                        camera.setFavorite(response.privacy.getEnabled()!!)
                    }
                    // Capabilities are replaced only when a webrtc value is found. Otherwise the
                    // previous ones stay.
                    val webRtcVal = CameraUtils.findWebrtcValue(response.capabilities)
                    if (webRtcVal != null) {
                        val capabilities = Capabilities(webRtcVal)
                        cameraData.device.configuration?.capabilities = capabilities
                    }
                    // The model number is overwritten even when the answer lacks one.
                    cameraData.device.model = response.modelNumber
                } else if (camera is SkybellGen5Doorbell) {
                    // Gen5 doorbells update themselves from the same answer. Other camera kinds
                    // get no field changes but are still posted.
                    camera.updateFromData(response)
                }
                // The camera passed on is m itself, changed in place.
                notifySettings(true, camera, n)
            } else {
                notifySettings(false, m, n)
            }
        }
    }

    fun getQosDetails2(deviceId: Long): Result<QosDetails?> {
        return try {
            // Blocking. Exceptions become Error, and a CacheClearedException loses its message.
            val response = RetrofitClients.createAccountService(
                ICameraManager::class.java
            ).getQosDetails(deviceId).execute()
            if (response.isSuccessful) {
                if (response.body() != null) {
                    Result.Success(response.body())
                } else if (response.code() == 204) {
                    // A 204 becomes success with an empty QosDetails.
                    Result.Success(QosDetails())
                } else {
                    Result.Error(ParseDataException())
                }
            } else {
                Result.Error(Exception(response.message()))
            }
        } catch (e: CacheClearedException) {
            Result.Error(Exception())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Reads the status of a device.
     * @param deviceId Unique device id
     * @param c        Flag passed on to the status request
     * @return Result object containing registration state
     */
    fun getDeviceStatus2(deviceId: Int, c: Boolean): Result<RegistrationStatus?> {
        // Blocking, and exceptions from execute reach the caller. Only the registration status
        // part of the body is returned.
        val call = RetrofitClients.createAccountService(
            ICameraManager::class.java
        ).getDeviceStatus(deviceId, c)
        if (call != null) {
            val response = call.execute()
            if (response != null) {
                return if (response.isSuccessful && response.body() != null) {
                    val details = response.body()
                    // The Success value is the body's registration status, which may itself be
                    // null.
                    Result.Success(details!!.getRegistrationStatus())
                } else {
                    Result.Error(
                        ApiFailedException(
                            response.code(), response.message()
                        )
                    )
                }
            }
        }
        // Reached only when the call or the response is null, giving an Error with no message.
        return Result.Error(Exception())
    }

    /**
     * Reading this with no list loaded starts fetchCameras. Repeated reads during a load do not
     * stack requests, because fetchCameras checks updateState. Most helpers below read through
     * here, so they can start a load as a side effect.
     */
    val camerasLiveData: MutableLiveData<List<ICamera>>
        get() {
            if (cameras.value == null) {
                fetchCameras()
            }
            return cameras
        }

    override fun onRetry() {
    }

    /**
     * Uses the gateway client rather than the account client. A non-2xx answer or a missing body
     * becomes an ApiFailedException with the error body text.
     */
    suspend fun getSkyBellGen5AccountInfo(request: AccountInfoRequest): Result<AccountInfoResponse?> {
        return try {
            val response = RetrofitClients.createGatewayService(
                ICameraManager::class.java
            ).getSkyBellAccountInfo(request)
            if (response.isSuccessful && response.body() != null) {
                Result.Success(response.body())
            } else {
                Result.Error(
                    ApiFailedException(
                        response.code(),
                        response.errorBody()?.string() ?: ""
                    )
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Keeps cameras that have that connection state and are also DoorBell instances. The result is
     * always a new list, and it is empty when nothing is loaded.
     */
    val doorBells: ArrayList<DoorBell>
        get() {
            val list = camerasLiveData.value
            var output: ArrayList<DoorBell>? = null
            if (list != null) {
                output = ArrayList()
                for (camera in list) {
                    if (camera.connectionState == CameraType.skyBell && camera is DoorBell) {
                        output.add(camera)
                    }
                }
            }
            return output ?: ArrayList()
        }

    /**
     * The location id is sent as text. Any failure gives null, and so does an answer without a
     * body.
     */
    suspend fun getSkybellProvisioningToken(request: ProvisioningTokenRequest): ProvisioningTokenResponse? {
        return try {
            val apiService = RetrofitClients.createGatewayService(
                ICameraManager::class.java
            )
            apiService.syncGen5Token(app.helper.AppHelper.getSelectedLocationId().toString(), request).body()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Request id 133 marks the list load FAILED, which lets fetchCameras start again. Id 1067
     * pushes the error to both configuration LiveData. Any other id changes nothing, and the
     * method always returns true.
     */
    override fun onError(i: Int, e: Exception?): Boolean {
        when (i) {
            133 -> {
                updateState = LoadState.FAILED
            }

            1067 -> {
                // A null exception is replaced with a plain Exception, so the Error always carries
                // one. Assigning .value requires the main thread.
                actionResult.value = Result.Error(e ?: Exception())
                configurationResult.value = Result.Error(e ?: Exception())
            }
        }
        return true
    }

    /**
     * isEnabled is the test for online here. A list that is not loaded gives false.
     */
    fun hasOnlineUnicornCamera(): Boolean {
        val devices = camerasLiveData.value ?: return false
        for (camera in devices) {
            if (camera is UnicornCamera && camera.isEnabled) {
                return true
            }
        }
        return false
    }

    /** Asks whether the Skybell account is already linked; false means the Gen5 migration must be forced. */
    fun checkSkyBellEligibilityToMigrate(listener: BoolResultListener) {
        CoroutineScope(Dispatchers.IO).launch {
            SkybellLinkCheck(listener).checkSkybellAccountAlreadyLinked()
        }
    }

    /** Whether the device has a latest snapshot to show; the listener gets the answer on the main thread. */
    fun checkThumbnailAvailability(deviceId: Long, listener: BoolResultListener) {
        // Available means the latest-snapshot info has a non-empty url or non-empty data. An
        // exception, an unsuccessful answer or an empty body all count as false.
        CoroutineScope(Dispatchers.IO).launch {
            val available = try {
                val body = RetrofitClients.createAccountService(ICameraManager::class.java)
                    .getLatestSnapshotInfoRequest(deviceId).execute().body()
                body != null && (!body.url.isNullOrEmpty() || !body.data.isNullOrEmpty())
            } catch (e: Exception) {
                false
            }
            MainScope().launch { listener.onResult(available) }
        }
    }

    /**
     * True when a camera with that connection state is a DoorBell in state NotInitiated and the
     * migration has not been declined. A camera of that state that is not a DoorBell yields a null
     * state and is passed over.
     */
    fun isSkybellMigrationPending(): Boolean {
        val devices = camerasLiveData.value ?: return false
        for (camera in devices) {
            if (camera.connectionState == CameraType.skyBell) {
                val state = (camera as? DoorBell)?.migrationState
                if (state == SkybellMigrationState.NotInitiated && !DeviceUtils.isGen5MigrationDeclined()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Answers from the first value the observer receives. LiveData delivers the current value at
     * once if one is set. Later updates are ignored, but the observer stays attached until owner
     * is destroyed.
     */
    fun observeCameras(deviceId: Int, owner: LifecycleOwner, onResult: (Boolean) -> Unit) {
        var isFirstUpdate = true
        camerasLiveData.observe(owner) { cameraList: List<ICamera>? ->
            if (isFirstUpdate) {
                isFirstUpdate = false
                onResult(cameraList?.any { it.deviceId == deviceId } == true)
            }
        }
    }

    /**
     * Acts on firmwareDeviceId. Any failure returns a transaction with an empty id and an empty
     * JSON object.
     */
    suspend fun postFirmwareUpdate(): UnicornTransactionResponse {
        return try {
            RetrofitClients.createAccountService(
                ICameraManager::class.java
            ).postFirmwareUpdateDetails1(firmwareDeviceId)
        } catch (e: Exception) {
            UnicornTransactionResponse("", com.google.gson.JsonObject())
        }
    }

    override fun onStart() {
    }

    /**
     * Returns the answer's result code, or null when the call throws or the response is null.
     */
    suspend fun registerDevice(g: DeviceCreateRequest): Int? {
        return try {
            val apiService = RetrofitClients.createGatewayService(
                ICameraManager::class.java
            )
            val response = apiService.registerDevice(g)
            response?.resultCode
        } catch (e: Exception) {
            null
        }
    }

    override fun onSubscribed(i: Int) {
    }

    fun fetchInitialData() {
        // Dispatchers.Main.immediate starts the work at once, without a dispatch, when this is
        // called on the main thread.
        CoroutineScope(Dispatchers.Main.immediate).launch { FetchInitialDataWork.getInstance().doWork() }
    }

    /**
     * Uses the local client, created on demand. The result is whether the HTTP code was 2xx, and
     * any failure gives false.
     */
    suspend fun sendInviteToken(m: InviteTokenRequest): Boolean {
        return try {
            if (RetrofitClients.local == null && !RetrofitClients.initRetrofit()) {
                throw CacheClearedException()
            }
            val apiService = RetrofitClients.local!!.create(
                ICameraManager::class.java
            )
            apiService.postGen5InviteToken(m).isSuccessful
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Final step of a list load. Without CameraType.xavi cameras the list is posted at once. With
     * them, snooze state is reloaded, and the post waits for the access request covering only
     * those cameras.
     */
    fun fetchUnicornAccessForCameras(list: ArrayList<ICamera>) {
        val xaviCameras = ArrayList<ICamera>()
        for (iCamera in list) {
            if (iCamera.connectionState == CameraType.xavi) {
                xaviCameras.add(iCamera)
            }
        }

        if (xaviCameras.isNotEmpty()) {
            //Load snooze for Xavi cameras
            fetchSnoozeDevices()

            // The post is deferred to ConfigurationCallback's completion. postValue makes it valid
            // from any thread.
            val onComplete: () -> Unit = { cameras.postValue(list) }
            // Without user info the access request is not sent, onComplete never runs, and this
            // list is not posted.
            if (CommonCache.getInstance().userInfo != null) {
                val userId = CommonCache.getInstance().userInfo!!.userID
                val listDevice = ArrayList<DeviceIdItem>()
                for (camera in xaviCameras) {
                    listDevice.add(DeviceIdItem(camera.deviceId.toLong()))
                }
                val req = UserDevicesRequest(userId, listDevice)
                com.google.gson.Gson().toJson(listDevice)
                val call = RetrofitClients.createAccountService(
                    ICameraManager::class.java
                ).getStandardUserAccessDetails(req)
                call.enqueue(ConfigurationCallback(onComplete, xaviCameras, req.getmNumberOfRetries()))
            }
        } else {
            cameras.postValue(list)
        }
    }

    /**
     * Handles RequestManager answers by apiKey; any other key is ignored.
     */
    override fun onResponse(response: BaseResponseModel?) {
        when (response?.apiKey) {
            61 -> {
                // COMPLETED is set before the list is finished, so fetchCameras can start another
                // load while this one is still being processed.
                updateState = LoadState.COMPLETED
                var list = (response as? CameraListResponse)?.cameras
                // A missing list, or an answer of another type, becomes an empty list, which is
                // still passed on.
                if (list == null) list = ArrayList()

                camerasLiveData.value?.size
                camerasLiveData.value?.size
                val location = app.helper.AppHelper.getCurrentLocation()
                if (location != null) {
                    val locationId = location.locationID

                    // Fetch SkyBell Gen5 devices first
                    val req = SyncRequestModel(locationId, arrayListOf("home.dt.skybellgen5"))
                    val deviceListCallback = CameraListCallback(list)
                    try {
                        val apiService = RetrofitClients.createGatewayService(
                            IDeviceApiManager::class.java
                        )
                        apiService.getLocationDevices(SupportedDeviceIds(), req.lastSyncTime)
                            .enqueue(DeviceListCallback(deviceListCallback, req))
                    } catch (e: CacheClearedException) {
                        // A failed client setup goes to the callback's own failure path, so the
                        // load ends the same way as a failed request.
                        deviceListCallback.onFailure(req.apiKey, e)
                    }
                } else {
                    fetchUnicornAccessForCameras(list)
                }
            }

            72 -> {
                // The camera status answer (InfoCallback) carries the current statuses of the location's cameras.
                val statusResponse = response as CameraStatusListResponse
                val cameraStatusInfoList = statusResponse.statuses
                if (cameraStatusInfoList != null && cameraStatusInfoList.isNotEmpty()) {
                    for (info in statusResponse.statuses) {
                        // A new status replaces an older one for the same device id, and no entry
                        // is ever removed here.
                        partnerCameraStatuses?.put(info.deviceId, info)
                    }
                }
            }

            1067 -> {
                val context = AppContextHolder.INSTANCE.getContext()
                // An answer that is not a CameraDevice leaves lastConfiguration null, which
                // produces the ParseDataException errors below.
                lastConfiguration = response as? CameraDevice
                LatencyTracker.reportLatency(context, "Configuration Get")
                // Zones are rescaled before any observer sees the configuration.
                lastConfiguration?.zones = CameraUtils.scaleZoneList(lastConfiguration?.zones)

                val configuration = lastConfiguration
                if (configuration != null) {
                    // The camera must already be in the loaded list. If it is not, only the
                    // LiveData below change.
                    val cam: ICamera? = findCameraById(configuration.deviceId)
                    if (cam is SkybellGen5Doorbell) {
                        cam.updateFromData(configuration)
                    }

                    if (cam is UnicornCamera) {
                        // Zones count as valid only when all of them have a size
                        var areZonesValid = false
                        val zones = lastConfiguration?.zones
                        if (zones != null) {
                            // Example: zones sized 10x5 and 0x5 give false, an empty zone list
                            // gives true, and a null list stays false.
                            areZonesValid = true
                            for (zone in zones) {
                                if (zone.width <= 0 || zone.height <= 0) {
                                    areZonesValid = false
                                    break
                                }
                            }
                        }
                        // setAudioEnabled receives the zone check result as it stands.
                        cam.setAudioEnabled(areZonesValid)
                    }
                }

                if (lastConfiguration != null) {
                    // Success is signalled even when no camera in the list matched the
                    // configuration.
                    actionResult.value = Result.Success(true)
                    configurationResult.value = Result.Success(lastConfiguration)
                } else {
                    actionResult.value = Result.Error(ParseDataException())
                    configurationResult.value = Result.Error(ParseDataException())
                }
            }
        }
    }

    /**
     * Updates the snooze state for the provided device.
     */
    fun updateCameraState(
        deviceId: Long,
        type: Int,
        mode: Boolean,
        refresh: Boolean,
        duration: Int,
    ) {
        // Writes snooze data for deviceId into cameraStates and into the matching camera's
        // configuration. If refresh is set, it then posts a new list. The cameras are shared
        // objects, so holders of the old list see the field change too. The type here is the
        // entity module id, and a 1 latches notificationsEnabled.
        if (!notificationsEnabled) {
            notificationsEnabled = type == 1
        }

        // A copy, so the value set below is a new list object distinct from the one observers
        // already hold.
        val newCameras = ArrayList(camerasLiveData.value ?: emptyList())
        val snoozeData = SnoozeData()
        snoozeData.snoozeEnabled = mode
        snoozeData.snoozeDuration = duration
        // Stored even when no loaded camera has this id.
        cameraStates[deviceId] = snoozeData
        var index: Int = -1
        for (i in newCameras.indices) {
            if (newCameras[i].deviceId.toLong() == deviceId) {
                index = i
                break
            }
        }
        if (index >= 0 && index < newCameras.size) {
            val camera: ICamera = newCameras[index]
            camera.camera?.configuration?.snoozeEnabled = mode
            camera.camera?.configuration?.snoozeDuration = duration
        }
        if (refresh) {
            // Setting .value requires the main thread. The SNOOZEENTITY branch wraps its call in
            // MainScope for that reason, and fetchSnoozeDevices calls this from a Retrofit
            // callback, which Retrofit delivers on the main thread on Android.
            camerasLiveData.value = newCameras.toList()
        }
    }

    /**
     * Handles the events subscribed in init, matched on objectType. Each branch checks the model's
     * class and returns on a mismatch. Events arrive on the IO dispatcher, so branches broadcast,
     * use postValue, or hop to MainScope.
     */
    override fun onSuccess(model: BaseResponseModel?) {
        val objectType = model?.objectType ?: return
        when (objectType) {
            "HOME.DO.PRIVACY" -> {
                if (model !is SignalRPrivacyResponse) return
                val deviceId = model.deviceId
                // A device id of 0 is treated as no device and ignored.
                if (deviceId == 0) return

                val newCameras = ArrayList(camerasLiveData.value ?: emptyList())
                // indexOf needs findCameraById to return an object equal to the list entry. A miss
                // gives -1, and nothing happens.
                val i = newCameras.indexOf(findCameraById(deviceId.toLong()))
                if (i >= 0 && i < newCameras.size) {
                    val camera = newCameras[i]
                    // The camera is changed in place, and only a broadcast goes out; the list copy
                    // is not posted.
                    camera.camera?.configuration?.privacyEnabled = model.isEnabled
                    if (camera is UnicornCamera) {
                        // UnicornCamera entries also get their load state reset to NOT_STARTED.
                        camera.setLoadState(LoadState.NOT_STARTED)
                    }
                    postCameraUpdate(camera)
                }
            }

            "OTA.NOTIFICATION" -> {
                if (model !is SignalREventResponse) return
                // A missing entity id is looked up as 0. The result may be null and is still
                // posted.
                val device: ICamera? = findCameraById(model.entityInfo?.entityId?.toLong() ?: 0L)

                // updateStatus is compared ignoring case. A null status matches neither text and
                // falls through to the failure state.
                if (model.payload?.updateStatus.equals("started", ignoreCase = true)) {
                    if (device is UnicornCamera) {
                        device.camera?.device?.configuration?.firmware?.upgradeState =
                            FirmwareUpgradeState.Upgrading
                    }
                    selectedCamera.postValue(device)
                    return
                }

                // A successful update sets Upgradable. Any status other than started or
                // successful, including none, is recorded as UpgradeFailed below.
                if (model.payload?.updateStatus.equals("successful", ignoreCase = true)) {
                    if (device is UnicornCamera) {
                        device.camera?.device?.configuration?.firmware?.upgradeState =
                            FirmwareUpgradeState.Upgradable
                    }
                    selectedCamera.postValue(device)
                    return
                }

                (device as? UnicornCamera)?.camera?.device?.configuration?.firmware?.upgradeState =
                    FirmwareUpgradeState.UpgradeFailed
                selectedCamera.postValue(device)
            }

            "SNAPSHOTREADY" -> {
                if (model !is SignalREventResponse) return
                val entityInfo = model.entityInfo ?: return
                val id = entityInfo.entityId
                // An id of 0 stops here. A null id continues and is looked up as 0 below.
                if (id != null && id == 0) return
                val list = ArrayList(camerasLiveData.value ?: emptyList())
                val index = list.indexOf(
                    findCameraById(model.entityInfo?.entityId?.toLong() ?: 0L)
                )
                if (index >= 0 && index < list.size) {
                    val camera = list[index]
                    if (camera is LoadStateListener) {
                        camera.onLoadStateChanged(LoadState.NOT_STARTED)
                    }
                    // Flags the camera to fetch its image again and broadcasts the change. The
                    // list itself is not posted.
                    camera.camera?.shouldExecuteDownloadImageTask = true
                    postCameraUpdate(camera)
                }
            }

            "SIMPLEOFFLINEONLINESTATUS" -> {
                if (model !is SignalRConnectivityResponse) return
                val deviceId = model.deviceId
                if (deviceId == 0) return

                val list = ArrayList(camerasLiveData.value ?: emptyList())
                val index = list.indexOf(findCameraById(deviceId.toLong()))
                if (index >= 0 && index < list.size) {
                    val camera = list[index]
                    // Only cameras that are also CameraInfo are refetched, with forceRefresh so
                    // the cache is skipped. The broadcast below goes out at once, before that
                    // refetch ends.
                    if (camera is CameraInfo) {
                        fetchUnicornDeviceConfiguration(true, camera) { updatedCamera ->
                            if (updatedCamera is ICamera) {
                                // The updated camera replaces its entry in the copy taken when the
                                // event arrived, and that whole copy is then posted.
                                list[index] = updatedCamera
                            }
                            cameras.postValue(list)
                        }
                    }
                    postCameraUpdate(camera)
                }
            }

            "SNOOZEENTITY" -> {
                if (model !is SignalRSnoozeResponse) return
                // An event missing its module id or its duration is dropped.
                val type = model.entityModuleId ?: return
                val duration = model.duration ?: return
                val mode = model.type?.lowercase(Locale.ROOT)
                // updateCameraState assigns LiveData .value, so the call moves to the main thread.
                MainScope().launch {
                    updateCameraState(model.entityId, type.toInt(), "on" == mode, true, duration.toInt())
                }
            }
        }
    }

    override fun onCancel() {
    }

    fun getOnlineUnicornCameras(): ArrayList<ICamera>? {
        // Null means no list is loaded, while an empty list means no UnicornCamera is enabled.
        val list = camerasLiveData.value ?: return null
        val cameras = ArrayList<ICamera>()
        for (camera in list) {
            if (camera is UnicornCamera && camera.isEnabled) {
                cameras.add(camera)
            }
        }
        return cameras
    }

    fun fetchCameras() {
        // The flag leaves INPROGRESS only through apiKey 61 in onResponse (COMPLETED) or id 133 in
        // onError or onResult (FAILED). Until then, further calls return at once.
        if (updateState == LoadState.INPROGRESS) return
        updateState = LoadState.INPROGRESS
        RequestManager.makeRequest(
            DefaultRequest(), CameraRequestHandler.getInstance(), this, true
        )
    }

    suspend fun getFirmwareUpdateDetails(): UnicornFirmwareUpdateDetailsResponse {
        return try {
            // Acts on firmwareDeviceId, the device last passed to requestDeviceConfiguration.
            RetrofitClients.createAccountService(
                ICameraManager::class.java
            ).getFirmwareUpdateDetails(firmwareDeviceId)
        } catch (e: Exception) {
            // A failure becomes an empty placeholder.
            UnicornFirmwareUpdateDetailsResponse()
        }
    }

    suspend fun fetchSkybellGen5DeviceList(type: String): Result<ArrayList<SkybellGen5DeviceItem>> {
        return try {
            val apiService = RetrofitClients.createGatewayService(
                ICameraManager::class.java
            )
            val response = apiService.fetchSkybellGen5DeviceList(
                SkybellDeviceListRequest(
                    SkybellDeviceListQuery(
                        app.helper.AppHelper.getSelectedLocationId(), type
                    )
                )
            )
            // Any 2xx answer is success, and a missing body becomes an empty list.
            if (response.isSuccessful) {
                var items = response.body()
                if (items == null) {
                    items = ArrayList()
                }
                Result.Success(items)
            } else {
                Result.Error(
                    ApiFailedException(
                        response.code(), response.errorBody()?.string() ?: ""
                    )
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun fetchSkybellGen5DeviceListResponse(type: String): Response<ArrayList<SkybellGen5DeviceItem>>? {
        // Returns the raw Response, successful or not. Only a thrown exception gives null.
        return try {
            val apiService = RetrofitClients.createGatewayService(
                ICameraManager::class.java
            )
            apiService.fetchSkybellGen5DeviceList(
                SkybellDeviceListRequest(
                    SkybellDeviceListQuery(
                        app.helper.AppHelper.getSelectedLocationId(), type
                    )
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    suspend fun fetchGen5WifiList(): ArrayList<WifiNetworkEntry> {
        return try {
            if (RetrofitClients.local == null && !RetrofitClients.initRetrofit()) {
                throw CacheClearedException()
            }
            val apiService = RetrofitClients.local!!.create(
                ICameraManager::class.java
            )
            val response = apiService.fetchGen5WifiList()
            // A null answer gives an empty list, the same as a device that reports no networks.
            response?.ssids ?: ArrayList()
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {
                // Let the caller retry
                throw e
            }
            ArrayList()
        }
    }

    /**
     * Same split as onError. configurationResult wraps the ApiFailedException itself, while
     * actionResult keeps only its message.
     */
    override fun onResult(requestId: Int, response: ApiFailedException?) {
        when (requestId) {
            133 -> {
                updateState = LoadState.FAILED
            }

            1067 -> {
                actionResult.value = Result.Error(Exception(response?.message))
                configurationResult.value = Result.Error(Exception(response))
            }
        }
    }

    /**
     * Loads a device's configuration (request 1067) off the main thread and hands it to completed
     * on the main thread; a failed load hands on null.
     */
    fun fetchDeviceDetails(deviceId: Long, completed: (CameraDevice?) -> Unit) {
        // Unlike requestDeviceConfiguration, this leaves lastConfiguration, firmwareDeviceId and
        // both LiveData untouched. Both Error and Loading hand on null.
        CoroutineScope(Dispatchers.IO).launch {
            val result = getDeviceConfiguration2(DeviceIdRequest2(deviceId, 1))
            MainScope().launch { completed((result as? Result.Success)?.data) }
        }
    }

    /**
     * Order matters: lastConfiguration is cleared and both LiveData are set to Loading before the
     * request goes out, so this reset cannot overwrite an answer. Setting .value requires the main
     * thread.
     */
    fun requestDeviceConfiguration(deviceId: Long) {
        LatencyTracker.startTimer("Configuration Get")
        lastConfiguration = null
        firmwareDeviceId = deviceId
        actionResult.value = Result.Loading
        configurationResult.value = Result.Loading
        RequestManager.makeRequest(DeviceIdRequest2(deviceId, 1), CameraRequestHandler.getInstance(), this)
    }

    /**
     * Returns the HTTP code, or -1 when the call throws.
     */
    suspend fun gen5Migration(request: MigrationRequest): Int {
        return try {
            val apiService = RetrofitClients.createGatewayService(
                ICameraManager::class.java
            )
            apiService.gen5Migration(request).code()
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Only HTTP 200 counts. A 200 with an empty list gives true. A non-empty list gives true only
     * when every device has the Gen5 type id, compared ignoring case. A null body reaches the
     * inner return false. Example: [gen5, gen5] gives true, while [gen5, other] gives false.
     */
    suspend fun gen5MigrationEnd(request: MigrationRequest): Boolean {
        return try {
            val apiService = RetrofitClients.createGatewayService(
                ICameraManager::class.java
            )
            val response = apiService.gen5MigrationEnd(request)
            if (response.code() == 200) {
                val devices = response.body()
                if (devices == null || devices.isNotEmpty()) {
                    val items = response.body() ?: return false
                    // Every device left must be a Gen5 doorbell
                    if (!items.all { "home.dt.skybellgen5".equals(it.deviceTypeId, ignoreCase = true) }) {
                        return false
                    }
                }
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    fun getOnlineUnicornSerialNumbers(): List<String> {
        val list = camerasLiveData.value ?: return emptyList()
        val onlineCameras = ArrayList<ICamera>()
        for (camera in list) {
            if (camera is UnicornCamera && camera.isEnabled) {
                onlineCameras.add(camera)
            }
        }
        val serialNumbers = ArrayList<String>(onlineCameras.size)
        for (camera in onlineCameras) {
            // Serial numbers follow list order. A missing serial becomes the text "null".
            serialNumbers.add((camera as? UnicornCamera)?.camera?.device?.serialNumber.toString())
        }
        return serialNumbers
    }

    /**
     * Find a camera by id
     * @param id Device id number
     * @return ICamera object, or null
     */
    fun findCameraById(id: Long): ICamera? {
        // Each branch casts according to connectionState, so a camera whose state does not match
        // its class throws ClassCastException. Cameras with any other state are never matched, and
        // the first match in list order wins.
        val devices = camerasLiveData.value
        if (devices != null) {
            for (camera in devices) {
                val isUnicorn = camera is UnicornCamera
                when (camera.connectionState) {
                    CameraType.skyBell -> {
                        val skyBellDoorbell = camera as DoorBell
                        if (skyBellDoorbell.deviceId.toLong() == id) return skyBellDoorbell
                    }

                    CameraType.ediMax -> {
                        val ediMaxCamera = camera as EdiMaxCamera
                        if (ediMaxCamera.deviceId.toLong() == id) return ediMaxCamera
                    }

                    CameraType.xavi -> {
                        if (camera.deviceId.toLong() == id && isUnicorn) return camera

                        val unicornCamera = camera as UnicornCamera
                        if (unicornCamera.deviceId.toLong() == id) return unicornCamera
                    }

                    CameraType.skybell_gen5 -> {
                        val skyBellGen5Doorbell: DoorBell = camera as SkybellGen5Doorbell
                        if (skyBellGen5Doorbell.deviceId.toLong() == id) return skyBellGen5Doorbell
                    }

                    CameraType.motionViewer -> {
                        val viewerCamera = camera as MotionViewerCamera
                        if (viewerCamera.deviceId.toLong() == id) return viewerCamera
                    }

                    else -> {
                    }
                }
            }
        }
        return null
    }

    suspend fun getClipUrl(l: Long, i: String): Result<ClipAndSnapshotUrlResponse?> {
        return try {
            val isEmeaLocation = GeofenceSync.isEmeaLocation()
            val response = RetrofitClients.createAccountService(
                ICameraManager::class.java
            ).getGen5ClipUrl(l, i, isEmeaLocation)
            if (response.isSuccessful && response.body() != null) {
                Result.Success(response.body())
            } else {
                Result.Error(
                    ApiFailedException(
                        response.code(),
                        response.errorBody()?.string() ?: ""
                    )
                )
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Fetches the clip URL of one media item of a device and hands the ClipAndSnapshotUrlResponse
     * to callback on the main thread; API errors go to onError, other failures to onFailure.
     */
    @JvmStatic
    fun getCameraVideoUrl(deviceId: Long, mediaId: String, callback: app.callback2.RequestCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = getClipUrl(deviceId, mediaId)
            MainScope().launch {
                when (result) {
                    is Result.Success -> result.data?.let { callback.onSuccess(it) }
                        ?: callback.onFailure(1080, Exception("No clip URL"))
                    is Result.Error -> (result.exception as? ApiFailedException)?.let { callback.onError(1080, it) }
                        ?: callback.onFailure(1080, result.exception)
                    else -> {}
                }
            }
        }
    }

    /**
     * Null when the camera is missing or is not a CameraInfo.
     */
    fun getCameraSettings(m: Long): CameraInfo? {
        val camera = findCameraById(m)
        return camera as? CameraInfo
    }

    /**
     * Get the list of supported cameras on this device.
     * @return List of ICamera objects, or null when the list is not loaded
     */
    val supportedCameras: ArrayList<ICamera>?
        get() {
            // Cameras with other connection states, such as Gen5 doorbells and motion viewers, are
            // left out.
            val list = camerasLiveData.value ?: return null
            val out = ArrayList<ICamera>()
            for (camera in list) {
                if (camera.connectionState == CameraType.skyBell ||
                    camera.connectionState == CameraType.ediMax ||
                    camera.connectionState == CameraType.xavi
                ) {
                    out.add(camera)
                }
            }
            return out
        }

    fun interface BoolResultListener {
        fun onResult(result: Boolean)
    }

    /**
     * The camera may be null, which checkUnicornAccess passes when the device is missing or is not
     * a UnicornCamera.
     */
    fun interface CameraSettingsListener {
        fun onCameraSettings(camera: CameraInfo?)
    }
}
