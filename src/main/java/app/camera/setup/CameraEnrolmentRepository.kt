/*
 * Runs camera enrolment: it sends a device-create request, then polls registration state on a
 * main-thread Handler, then polls data-sync state until success, failure or timeout, and reports
 * each outcome as a RegistrationStatus to the listener given to startProvisioning. Server replies
 * come in through onResponse, onError and onResult, keyed by codes 1045, 1048, 1056 and 1067,
 * while push events come in through onSuccess and are matched against the id kept in
 * AppSettings.lastSyncTime. The poll and sync runnables share one handler, the failure counter and
 * the volatile flags, and notifyResult and release clear everything queued on that handler. BLE
 * setup callbacks are turned into results emitted on resultFlow, and queryDeviceDetails turns a
 * QoS reply into Wi-Fi and Ethernet configurations. startProvisioning must run before any status
 * can reach a listener.
 */
package app.camera.setup

import android.os.Handler
import android.os.Looper
import app.ble2.BleUuids
import app.callback2.RequestCallback
import app.callback5.StreamCallback
import app.callbacks2.ServiceRequestDispatcher
import app.camera.model.CameraDevice
import app.camera.model.DeviceTransactionModel
import app.camera.model.IntValueResponse
import app.camera.model.ManageFeedbackResponse
import app.camera.model.QosDetails
import app.camera2.DeviceStatusSync
import app.models.BleCameraEthernetDns
import app.models.BleVx3EthernetConfiguration
import app.models.BleVx3WifiConfiguration
import app.models.RegistrationStatus
import app.request6.DeviceCreateRequest
import app.request6.DeviceIdRequest
import app.request6.DeviceIdRequest2
import app.request6.QosDetailsRequest
import app.request6.DeviceToggleRequest
import app.settings2.AppSettings
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import app.util.AppHelper
import app.video.KibanaLogManager
import apierror.ApiFailedException
import ble.BleConnectionState
import ble.BleErrorCode
import ble.BleMode
import ble.wifisetup.BleErrorListener
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import java.net.SocketTimeoutException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CameraEnrolmentRepository : SubscriptionCallback, StreamCallback, BleErrorListener {

    /**
     * Raised by 1048 replies and errors; handlePartialRegistration acts at 2 and at 3 or more, and
     * PollTask stops once it passes 3.
     */
    @Volatile
    internal var failureCount: Int = 0
    /**
     * Only read here: 1 selects PartialRegistrationFilureError in handlePartialRegistration, and
     * any other value selects PartialRegistrationError.
     */
    @Volatile
    internal var registrationStep: Int = 0
    /**
     * Becomes true after the second 1048 failure or after a successful 1048 reply; PollTask sends
     * it as the request's enabled flag.
     */
    @Volatile
    private var partialReady: Boolean = false

    /**
     * Bound to the main looper, so both runnables and every listener call run on the main thread;
     * removeCallbacksAndMessages(null) on it cancels the poll, the sync and any listener post
     * still queued.
     */
    internal val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Stays -1 until a 1045 reply carries the real id, so a poll or log made before that uses -1.
     */
    private var deviceId: Int = -1
    /**
     * Cleared once registration is confirmed or the repository is released; PollTask checks it
     * before each request.
     */
    @Volatile
    internal var pollingEnabled = true
    /**
     * Cleared once data sync succeeds or the repository is released, so a sync run that is already
     * queued sends nothing.
     */
    @Volatile
    private var syncActive: Boolean = true

    /**
     * Set by startProvisioning to a wrapper that posts to the main-thread handler. It is null
     * before that and after release, which makes every callback?.invoke a no-op.
     */
    private var callback: ((RegistrationStatus) -> Unit)? = null


    /**
     * Created with no replay and no buffer, so a result emitted while nothing is collecting is
     * dropped, and emit suspends until the current collectors have taken it.
     */
    val resultFlow = MutableSharedFlow<Result<*>>()

    companion object {
        // Lives in the companion, so all instances share one sync clock; it is reset to 0 before
        // each new sync chain is posted.
        private var elapsedMs = 0L
        const val ZERO_VALUE = 0
    }

    /**
     * Holds the one PollTask instance so that removeCallbacks(pollRunnable) can find and cancel
     * its queued posts.
     */
    internal val pollRunnable: Runnable = PollTask(this)


    // Polls the data-sync state every 10 s until it completes or 140 s have passed
    private val dataSyncRunnable: Runnable = object : Runnable { override fun run() {
        if (syncActive) {
            RequestManager.makeRequest(
                DeviceIdRequest2(AppSettings.getInstance().lastSyncTime, 1),
                CameraRequestHandler.getInstance(), this@CameraEnrolmentRepository
            )
            // The counter rises before the limit check, so the first run reaches 10000 and the
            // fourteenth reaches 140000 and ends the chain. That gives 14 status requests, 130 s
            // apart from first to last.
            elapsedMs += 10000
            if (elapsedMs < 140000) handler.postDelayed(
                this,
                10000
            ) else {
                // The queue is cleared before the callback runs, because the callback posts the
                // listener call to this same handler; the reverse order would cancel that post.
                handler.removeCallbacksAndMessages(null)
                callback?.invoke(
                    RegistrationStatus.DataSyncFailure
                )
            }
        }
    } }

    /**
     * Subscribes this repository to the four push event types, which arrive in onSuccess; release
     * cancels the collection.
     */
    init {
        EventsBroadcaster.collectEvent(
            "REGISTRATIONSUCCESS", DispatcherType.IO, this
        )
        EventsBroadcaster.collectEvent(
            "REGISTRATIONFAILURE", DispatcherType.IO, this
        )

        EventsBroadcaster.collectEvent(
            "CHANGEREQUESTSUCCESS", DispatcherType.IO, this

        )

        EventsBroadcaster.collectEvent(
            "CHANGEREQUESTFAILURE", DispatcherType.IO, this

        )

        // Registers this repository as the BLE setup handler's view, so BLE errors, reads, writes
        // and state changes arrive in the overrides below; release sets it back to null.
        BleWifiSetupHandler.getInstance()?.view = this

    }

    override fun onSubscribed(requestCode: Int) {
    }


    /**
     * Returns true for every code. A 1045 error here calls the listener directly and leaves the
     * queued handler posts in place, whereas 1067 goes through notifyFailure and clears them.
     */
    override fun onError(errorCode: Int, ex: Exception?): Boolean {
        ex.toString()
        when (errorCode) {
            1048 -> failureCount++
            1045 -> {
                // The timeout is found either on the exception itself or as its direct cause;
                // anything else, including a null exception, is reported as a network failure.
                if (ex is SocketTimeoutException || ex?.cause is SocketTimeoutException) {
                    KibanaLogManager.logEventWithDefaults(
                        "REGISTRATION",
                        deviceId.toString(),
                        "FAILED_TIMEOUT"
                    )
                    callback?.invoke(
                        RegistrationStatus.TimeOut
                    )
                } else {
                    KibanaLogManager.logEventWithDefaults(
                        "REGISTRATION",
                        deviceId.toString(),
                        "FAILED_NETWORK_ERROR"
                    )
                    callback?.invoke(
                        RegistrationStatus.Failure
                    )
                }
                ex.toString()
            }
            1067 -> notifyFailure(this)
        }
        return true
    }

    override fun onStart() = Unit

    override fun onCancel() = Unit

    /**
     * Replies with any other apiKey, or with a model of an unexpected type, are ignored.
     */
    override fun onResponse(responseModel: BaseResponseModel?) {
        when (responseModel?.apiKey) {
            1045 -> {
                (responseModel as? DeviceTransactionModel)?.let {
                    // The device id is also stored as lastSyncTime, which later requests send and
                    // onSuccess compares push events against.
                    deviceId = it.deviceId
                    AppSettings.getInstance().lastSyncTime = it.deviceId.toLong()
                    // The first registration poll runs 30 s after this reply; from then on
                    // PollTask posts itself again every 10 s.
                    handler.postDelayed(
                        pollRunnable,
                        30000L
                    )

                }
            }
            1048 -> {
                (responseModel as? ManageFeedbackResponse)?.let {
                    // The count rises even when the reply reports success. For failed replies it
                    // is incremented before handlePartialRegistration runs: the second failure
                    // makes the count 2 and sets partialReady, and the third makes it 3 and
                    // reports a partial-registration error.
                    failureCount++
                    if (it.success) {
                        pollingEnabled = false
                        // Registration is confirmed, so the pending poll and any other queued post
                        // are dropped before the data-sync chain starts.
                        handler.removeCallbacksAndMessages(null)
                        if (!partialReady) partialReady = true
                        val toggleReq = DeviceToggleRequest(deviceId, false)
                        // The toggle request is handed to DeviceStatusSync on an IO coroutine, and
                        // the sync chain starts without waiting for it.
                        CoroutineScope(Dispatchers.IO).launch {

                            DeviceStatusSync(toggleReq )


                        }
                        // The shared clock is reset so that the new chain gets its full 14 runs.
                        elapsedMs = 0
                        handler.post(dataSyncRunnable)
                    } else handlePartialRegistration(true)
                }
            }
            // Any IntValueResponse under this code is treated as a request to reinstall, whatever
            // value it holds.
            1056 -> {
                (responseModel as? IntValueResponse)?.let {
                    callback?.invoke(RegistrationStatus.ReInstall)
                }
            }
            1067 -> {
                (responseModel as? CameraDevice)?.let {

                    // Only a state equal to "Completed", ignoring case, ends the sync; a null or
                    // different state leaves the queued run to ask again.
                    val dataSyncState =it.dataSyncInfo?.getState()
                    if (dataSyncState!=null && "Completed".equals(dataSyncState, ignoreCase = true)) {
                        // Removing the queued run and clearing syncActive together stop the chain,
                        // even if a run is already executing on the handler.
                        handler.removeCallbacks(dataSyncRunnable)
                        syncActive = false
                        callback?.invoke(RegistrationStatus.Success)
                    }
                    // This returns from onResponse whether or not the sync has completed.
                    return
                }
            }
        }
    }


    /**
     * Counts of 0 and 1 do nothing. A count of 2 only sets partialReady, and a count of 3 or more
     * ends the flow through notifyResult, which clears the handler. isNetwork is true when called
     * from a failed 1048 reply and false when called from a 1048 request error.
     */
    private fun handlePartialRegistration(isNetwork: Boolean) {
        when {
            failureCount == 2 -> {
                partialReady = true
            }

            // Example: a 1048 request error arriving with the count at 3 takes this branch and
            // reports Failure; the count then rises to 4.
            failureCount >= 3 -> {
                if (isNetwork) {
                    notifyResult(
                        if (registrationStep == 1) RegistrationStatus.PartialRegistrationFilureError
                        else RegistrationStatus.PartialRegistrationError
                    )
                } else notifyFailure(this)
            }
        }
    }

    /**
     * Asks for the device status by the id stored in lastSyncTime, sent as a string; the reply
     * comes back through this repository's callbacks.
     */
    fun requestDeviceStatus() {

        RequestManager.makeRequest(
            DeviceIdRequest(
                AppSettings.getInstance().lastSyncTime.toString()
            ), CameraRequestHandler.getInstance(),
            this
        )
    }

    /**
     * Handles push events. Only a SignalREventResponse whose entity id, read as a Long, equals
     * lastSyncTime is acted on, so events about other devices are ignored.
     */
    override fun onSuccess(responseModel: BaseResponseModel?) {
        (responseModel as? SignalREventResponse)?.let { response ->
            responseModel.toString()
            response.entityInfo?.let { info ->
                info.entityId?.let { id ->
                    if (id.toLong() == AppSettings.getInstance().lastSyncTime) {
                        response.getObjectType()?.let { type ->
                            when (type) {

                                "REGISTRATIONSUCCESS" -> {
                                    // Push confirmation of registration; it stops polling and
                                    // starts the data-sync chain in the same way as a successful
                                    // 1048 reply.
                                    pollingEnabled = false
                                    // Only the poll and any queued sync are removed here, so
                                    // other queued posts still run.
                                    handler.removeCallbacks(pollRunnable)
                                    handler.removeCallbacks(dataSyncRunnable)

                                    // Any queued sync run was removed just above, so posting here
                                    // leaves a single chain; two chains would double the request
                                    // rate and run out the shared 140 s clock twice as fast.
                                    elapsedMs = 0
                                    handler.post(dataSyncRunnable)
                                }

                                "CHANGEREQUESTSUCCESS" -> {
                                    // Only a change request whose action is "home.do.datasync",
                                    // ignoring case, counts as data-sync success; other actions
                                    // are ignored.
                                    response.action?.let { action ->
                                        if ("home.do.datasync".equals(
                                                action, ignoreCase = true
                                            )
                                        ) {
                                            handler.removeCallbacks(dataSyncRunnable)
                                            callback?.invoke(
                                                RegistrationStatus.Success
                                            )
                                            syncActive = false
                                        }
                                    }
                                }

                                "REGISTRATIONFAILURE" -> notifyFailure(this)

                                "CHANGEREQUESTFAILURE" -> {
                                    response.action?.let { action ->
                                        if ("home.do.datasync".equals(
                                                action, ignoreCase = true
                                            )
                                        ) {
                                            notifyFailure(this)
                                        }
                                    }
                                }

                                else -> Unit
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every terminal result that passes through here first clears all handler posts, which stops
     * the poll and sync chains, and then queues the status for the listener.
     */
    private fun notifyResult(state: RegistrationStatus) {
        handler.removeCallbacksAndMessages(null)
        callback?.invoke(state)
    }

    /**
     * Reports a plain Failure through the given repository's notifyResult, so it clears that
     * repository's handler first.
     */
    private fun notifyFailure(repository: CameraEnrolmentRepository) {
        repository.notifyResult(RegistrationStatus.Failure)
    }

    override fun onRetry() = Unit

    /**
     * The listener gets the Wi-Fi and Ethernet configurations built from the QoS reply, or two
     * nulls on failure. defaultValue is used as the Wi-Fi MAC and as the Ethernet MAC when the
     * reply has none.
     */
    fun queryDeviceDetails(
        id: Int, defaultValue: String,
        listener: ((BleVx3WifiConfiguration?, BleVx3EthernetConfiguration?) -> Unit)?
    ) {
        val diagnosticsRequest = QosDetailsRequest(id)
        ServiceRequestDispatcher.fetchQosDetails(
            ProvisionCallback(listener, defaultValue, this),
            diagnosticsRequest
        )
    }

    fun isConnected(): Boolean {
        // A missing setup handler counts as not connected.
        return  BleWifiSetupHandler.getInstance()?.isBleConnected() == true
    }

    fun hasEthernetStatus(): Boolean {
        // True only when the setup handler exists and readCharacteristic returns true for the
        // Ethernet-status UUID.
        return BleWifiSetupHandler.getInstance()
            ?.readCharacteristic(BleUuids.UUID_READ_ETHERNET_STATUS_1_DETAILS) == true
    }

    fun hasWifiStatus(): Boolean {
        return  BleWifiSetupHandler.getInstance()?.readCharacteristic(BleUuids.UUID_READ_WIFI_STATUS) == true
    }

    fun startProvisioning(deviceVariant: String, listener: (RegistrationStatus) -> Unit) {
        // Wrapping the listener in a handler post moves every status onto the main thread,
        // including those raised from IO event collection and network callbacks.
        callback = {
            handler.post { listener(it) }
        }
        // release clears these; a provisioning started again on the same repository needs them.
        pollingEnabled = true
        syncActive = true

        LatencyTracker.startTimerForInput(
            "Camera Registration",
            deviceVariant, AppSettings.getInstance().inputType
        )

        LogUtils.log("UnicornDoorbell - Provisoning Invoked")
        // Null app version, email and phone are sent as empty strings. The reply comes back under
        // code 1045 in onResponse, onError or onResult.
        RequestManager.makeRequest(
            DeviceCreateRequest(
                AppSettings.getInstance()?.appVersion ?: "",
                AppSettings.getInstance()?.email ?: "", "home.dt.unicorn", deviceVariant,
                false, ZERO_VALUE,
                app.helper.AppHelper.getSelectedLocationId2(), emptyList<Any>(),
                AppSettings.getInstance().phone ?: ""
            ),
            CameraRequestHandler.getInstance(), this
        )
    }

    /**
     * Detaches from BLE and push events and stops both polling chains. Clearing the callback
     * silences any reply that still arrives, and startProvisioning sets the flags again if it runs
     * later.
     */
    fun release() {
        BleWifiSetupHandler.getInstance()?.view = null
        EventsBroadcaster.cancelCollection(this)
        pollingEnabled = false
        syncActive = false
        handler.removeCallbacksAndMessages(null)
        callback = null
    }


    /**
     * Only ForgetWifi and EthernetSetup produce a result, a failed BleWriteStatus for the matching
     * mode; other error codes emit nothing.
     */
    override fun onError(error: BleErrorCode?) {

        CoroutineScope(Dispatchers.Default).launch {
            if (error == BleErrorCode.ForgetWifi)
                resultFlow.emit(
                    Result.Success(BleWriteStatus
                        (BleMode.BleForgetWiFiConnectionStatusMode, false
                        )
                    )
                )
            if (error == BleErrorCode.EthernetSetup)
                resultFlow.emit(
                    Result.Success(BleWriteStatus
                        (BleMode.BleEthernetSetupStatusMode, false
                        )
                    )
                )


        }
    }

    /**
     * A read with a null UUID or null data is dropped. Otherwise BleReadEventHandler parses it off
     * the main thread and works with this repository.
     */
    override fun onDataReceived(error: Int, uuid: UUID?, result: ByteArray?) {
        if (uuid == null || result == null) return
        CoroutineScope(Dispatchers.Default).launch {
            BleReadEventHandler(result,uuid,this@CameraEnrolmentRepository).handle()
        }
    }

    /**
     * Example for code 1045: resultCode 400 gives AlreadyRegisteredFailure, 500 gives
     * RegistrationCodeError, and any other code or a null error gives Failure.
     */
    override fun onResult(requestCode: Int, error: ApiFailedException?) {
        error.toString()
        when (requestCode) {
            1045 -> {
                error.toString()
                val statusCode = error?.resultCode
                notifyResult(
                    if (statusCode == 400) RegistrationStatus.AlreadyRegisteredFailure
                    else if (statusCode == 500) RegistrationStatus.RegistrationCodeError
                    else RegistrationStatus.Failure
                )
            }
            // The partial-registration check sees the count before this increment, whereas
            // onResponse increments first; a third request error therefore only reaches the
            // count-2 branch.
            1048 -> {
                handlePartialRegistration(false)
                failureCount++
            }
            1056 -> notifyResult(RegistrationStatus.Failure)
            1067 -> {
                error.toString()
                // The queue is cleared before the callback, so the listener post it queues is not
                // cancelled.
                handler.removeCallbacksAndMessages(null)
                callback?.invoke(RegistrationStatus.DataSyncFailure)
            }
        }
    }

    override fun onServicesReady() = Unit

    /**
     * Only writes to uuidB871 are reported. The three listed modes emit a successful
     * BleWriteStatus for that mode, and any other mode emits nothing.
     */
    override fun onUnhandledWrite(uuid: UUID?, mode: BleMode?) {
        uuid.toString()
        mode.toString()
        CoroutineScope(Dispatchers.Default).launch {
            if(uuid!= BleUuids.uuidB871) return@launch
            when(mode){
                BleMode.BLEOffCommand->{
                    resultFlow.emit(
                        Result.Success(BleWriteStatus
                            (BleMode.BLEOffCommand, true
                            )
                        )
                    )
                }
                BleMode.BleForgetWiFiConnectionStatusMode->{
                    resultFlow.emit(
                        Result.Success(BleWriteStatus
                            (BleMode.BleForgetWiFiConnectionStatusMode, true
                            )
                        )
                    )
                }
                BleMode.BleEthernetSetupStatusMode->{
                    resultFlow.emit(
                        Result.Success(BleWriteStatus
                            (BleMode.BleEthernetSetupStatusMode, true
                            )
                        )
                    )
                }
                else -> mode.toString()
            }
        }
    }

    /**
     * A null network list is sent on as an empty one, so the emitter always receives a list.
     */
    override fun onNetworksFound(networks: ArrayList<RawWiFiNetwork>?) {

        CoroutineScope(Dispatchers.Default).launch {
            AvailableWiFiListEmitter (networks ?: ArrayList(), this@CameraEnrolmentRepository).emit()

        }

    }

    override fun onDevicesFound(devices: List<BleDevice>) {
        devices.toString()
    }

    /**
     * Each BLE connection change is emitted as a BleConnectionStatus carrying both the mode and
     * the state.
     */
    override fun onStateChanged(mode: BleMode, status: BleConnectionState) {

        CoroutineScope(Dispatchers.Default).launch {
            mode.toString()
            status.toString()
            resultFlow.emit(
                Result.Success(BleConnectionStatus(mode,
                    status))
            )
        }

    }

    /**
     * Converts a QoS details reply into the pair of configurations passed to queryDeviceDetails'
     * listener.
     */
    private class ProvisionCallback(
        val listener: ((BleVx3WifiConfiguration?, BleVx3EthernetConfiguration?) -> Unit)?,
        val defaultValue: String,
        private val repository: CameraEnrolmentRepository
    ) : RequestCallback {
        /**
         * The listener gets (wifi, null) when the reply has no Ethernet section, (wifi, ethernet)
         * when it has one, and (null, null) when the reply is not a QosDetails.
         */
        override fun onSuccess(responseModel: BaseResponseModel) {
            var wifiInfo: BleVx3WifiConfiguration? = null
            var ethernetInfo: BleVx3EthernetConfiguration? = null
            responseModel.apiKey

            (responseModel as? QosDetails)?.let { diagnostics ->

                diagnostics.let {
                    val ipAddress = it.getIpAddress()
                    val ssid = it.getSsid()
                    // An RSSI such as "-62" becomes -62, while an empty or non-numeric value
                    // becomes 0.
                    val signalStrength = it.getRssi().toIntOrNull() ?: 0

                    // 2 = link, 1 = connected, 0 = anything else
                    val commState =
                        when (it.getCommState()) {
                            "link" -> 2
                            "connected" -> 1
                            else -> 0
                        }
                    wifiInfo = BleVx3WifiConfiguration(
                        ipAddr = ipAddress,
                        signal = signalStrength,
                        mac = defaultValue,
                        status = commState,
                        sSID = ssid
                    )

                    it.getEthernet()?.let { ethernet ->

                        val ethGatewayAddress = ethernet.gatewayIpAddress
                        val ethIpAddress = ethernet.ipV4Address
                        val ethMacAddress = ethernet.mac ?: defaultValue
                        val ethCommState =
                            when (ethernet.commState) {
                                "link" -> 2
                                "connected" -> 1
                                else -> 0
                            }
                        val ethNetmask = ethernet.netmask
                        // Only the exact string "true" enables DHCP, giving dhcp = 1; "TRUE", null
                        // or any other value gives 0.
                        val ethDhcpMode = ethernet.dhcp == "true"

                        ethernetInfo =
                            BleVx3EthernetConfiguration(
                                gateway = ethGatewayAddress,
                                ipAddr = ethIpAddress,
                                mac = ethMacAddress,
                                status = ethCommState,
                                subNetMask = ethNetmask,
                                dhcp = if (ethDhcpMode) 1 else 0
                            )

                        // The DNS pair and both configurations are saved to AppSettings only when
                        // an Ethernet section is present; a Wi-Fi-only reply leaves the stored
                        // values unchanged.
                        AppSettings.getInstance().fallbackProvider =
                            BleCameraEthernetDns(ethernet.dns1, ethernet.dns2)
                        AppSettings.getInstance().secondaryProvider = ethernetInfo
                        AppSettings.getInstance().primaryProvider = wifiInfo

                    }
                }
            }
            listener?.invoke(wifiInfo, ethernetInfo)
        }

        /**
         * Failures and API errors both give the listener two nulls.
         */
        override fun onFailure(errorCode: Int, ex: Exception) {
            ex.message
            listener?.invoke(null, null)
        }

        override fun onError(requestCode: Int, error: ApiFailedException) {
            listener?.invoke(null, null)
        }
    }

    // Polls the registration state every 10 s while registration is pending
    private class PollTask(
        private val repository: CameraEnrolmentRepository
    ) : Runnable {
        /**
         * Each run sends one toggle request and queues the next run 10 s later, without waiting
         * for the reply. The chain ends when pollingEnabled is cleared, when failureCount reaches
         * 4, or when the handler is cleared.
         */
        override fun run() {
            repository?.apply {

                if (pollingEnabled && failureCount <= 3) {
                    RequestManager.makeRequest(
                        DeviceToggleRequest(repository.deviceId, false).apply {
                            // The enabled flag follows partialReady, so it stays false until the
                            // second 1048 failure or a successful 1048 reply.
                            enabled = partialReady
                        }, CameraRequestHandler.getInstance(), repository, true
                    )
                    handler.postDelayed(this@PollTask, 10000L)
                }
            }
        }
    }
}
