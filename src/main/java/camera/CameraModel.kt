/*
 * Keeps a CameraInfo snapshot for one camera card up to date and hands it to modelInterface
 * through onData whenever data arrives. Two inputs feed it. Request responses come through the
 * SubscriptionCallback methods and are dispatched by apiKey or request id. CameraDevice results
 * come from CamerasManager, through the configuration observer or restartLoad. Responses are
 * checked against requestedId, and device details against the stamp compared with camera.bitrate;
 * a mismatch is dropped or triggers a new request. modelInterface must be assigned before any
 * callback runs, because every publishing path reads it.
 */
package camera

import app.subscription.SubscriptionCallback
import app.subscription.RequestManager
import app.camera.model.CameraDevice
import app.camera.state.CameraInfo as CameraState
import app.camera.state.LoadState
import androidx.lifecycle.Observer
import com.caldeto.tc2.core.data.model.Result
import app.video.layout.FirmwareUpgradeState
import app.video.layout.WidgetSize
import app.homecard.HomeDataManager
import apierror.ApiFailedException
import apierror.ApiTimeoutException
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.request.Image.DownloadImageRequest
import com.caldeto.tc2.core.data.model.response.Image.DownloadImageResponse
import com.caldeto.tc2.core.utils.DateUtils2 as DateUtils
import camera.response.EdiMaxCameraResponse
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.device.Capabilities
import com.caldeto.tc2.ellefen.data.model.Avatar
import app.wifi.model.DoorBellInfoResponse
import com.caldeto.tc2.ellefen.modal.SkybellMigrationState
import cache.BitmapDecoder
import app.doorbell.request.CameraDetailsRequest
import app.camera2.CamerasManager
import app.unicorn.util.CameraUtils
import listener.DataListener
import java.util.TimeZone
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CameraModel : SubscriptionCallback {
    val tag = CameraModel::class.java.simpleName
    val model = CameraInfo()
    /**
     * Id that doorbell, image and camera responses are compared against before they change the
     * model; restartLoad also fetches details for this id.
     */
    var requestedId = -1L
    /**
     * Starts true, so the first result the observer receives only clears this flag and is
     * otherwise ignored; re-registering through follow does not reset it.
     */
    var active = true
    /**
     * Camera state that device details are written into; its bitrate value is the stamp a
     * CameraDevice result must carry to be applied.
     */
    var camera: CameraState? = null
    val refreshHandler = Observer<Result<CameraDevice?>> { result ->
        if (active) {
            active = false
        } else if (result is Result.Success<*>) {
            // Success data is cast to CameraDevice?, so a null payload still reaches
            // applyDeviceDetails and ends in its reload check.
            applyDeviceDetails(result.data as CameraDevice?)
        } else if (result is Result.Error) {
            handleError(result.exception)
        }
    }

    /**
     * Receiver of every published model; being lateinit, any publish before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modelInterface: DataListener

    init {
        // Registration is posted to the main thread, where observeForever must be called.
        MainScope().launch {
            CamerasManager.configurationResult.observeForever(refreshHandler)
        }
    }

    /**
     * Follows the configuration result again, or stops, as the card shows or leaves; posted as in
     * init, so these run in the order they were asked for, after init's.
     */
    fun follow(following: Boolean) {
        MainScope().launch {
            if (following) CamerasManager.configurationResult.observeForever(refreshHandler)
            else CamerasManager.configurationResult.removeObserver(refreshHandler)
        }
    }

    /**
     * Id 41, the key the image response also uses, publishes the model without an image URL; 1067
     * goes to handleError; other ids are ignored, and true is returned in every case.
     */
    override fun onError(requestId: Int, error: Exception?): Boolean {
        when (requestId) {
            41 -> publishEmptyState()

            1067 -> {
                error!!.message
                handleError(error)
            }
        }

        return true
    }

    @Suppress("DEPRECATION")
    override fun onResponse(response: BaseResponseModel?) {
        response?.apiKey
        val key = response?.apiKey
        val model = model

        when (key) {
            40 -> {
                response as DoorBellInfoResponse

                // A doorbell response for another id is not applied; the details for requestedId
                // are requested again instead.
                if (requestedId == response.timestamp) {
                    val camera = response.doorBell
                    // The timestamp, already equal to requestedId, becomes the device id, narrowed
                    // to Int.
                    camera?.camera?.device?.deviceId = response.timestamp.toInt()
                    val listener = modelInterface

                    // Keep the migration state already known for this doorbell.
                    if (camera != null) {
                        // If no stored camera has this id, or it is not a DoorBell, the migration
                        // state from the response stays.
                        val storedDoorBell = CamerasManager.findCameraById(camera.deviceId.toLong()) as? DoorBell
                        if (storedDoorBell != null) {
                            camera.migrationState = storedDoorBell.migrationState
                        }
                    }

                    model.camera = camera
                    model.stateCode = 7

                    // Without a doorbell the model is still published, with camera cleared and
                    // stateCode 7, while the other fields keep their earlier values.
                    if (camera == null) {
                        listener.onData(model)
                        return
                    }
                    val streamOff = !camera.isPlaying()
                    val isyncEnabled = camera.migrationState == SkybellMigrationState.Initiated

                    // Status is 0 only for a playing doorbell outside migration; for example, a
                    // playing doorbell whose migration is Initiated still gets 1.
                    model.status = if (isyncEnabled) {
                        1
                    } else if (streamOff) {
                        1
                    } else {
                        0
                    }

                    model.cameraName = camera.deviceName

                    model.index =
                        if (isyncEnabled) 1 else -1

                    // The doorbell keeps the time of its location.
                    val date = DateUtils.formatTimeZone(
                        DateUtils.getUserTimeZone(),
                        DateUtils.getTimeZoneName(),
                    )
                    // A null formatted time is stored as an empty string.
                    model.description = date ?: ""
                    model.privacyMode = 0

                    val avatar: Avatar? = camera.avatar
                    val url = avatar?.getUrl()
                    // With no usable avatar URL, the thumbnail image and imageUrl are cleared;
                    // otherwise a download is requested, and its image arrives later through the
                    // key 41 branch.
                    if (avatar == null || url == null || url.isEmpty()) {
                        model.camera?.camera?.configuration?.cameraThumbnail?.image = null
                        model.imageUrl = null
                    } else {
                        requestThumbnail(camera.deviceId.toLong(), avatar.getUrl())
                        model.imageUrl = avatar.getUrl()
                    }

                    listener.onData(model)
                } else {
                    RequestManager.makeRequest(
                        CameraDetailsRequest(requestedId),
                        HomeDataManager.getInstance(),
                        this,
                        true,
                    )
                }
            }

            41 -> {
                val imageResponse = response as DownloadImageResponse

                if (imageResponse.image != null) {
                    // An image for another device is not applied; the stored imageUrl is requested
                    // again for requestedId, and nothing happens if imageUrl is null.
                    if (requestedId == imageResponse.deviceId) {
                        model.camera?.camera?.cameraThumbnail?.image =
                            BitmapDecoder.convert(imageResponse.image)
                        modelInterface.onData(model)
                    } else {
                        model.imageUrl?.let { url ->
                            requestThumbnail(requestedId, url)
                        }
                    }
                } else {
                    // A response without an image publishes the model with imageUrl cleared.
                    publishEmptyState()
                }
            }

            73 -> {
                response as EdiMaxCameraResponse
                val camera = response.camera
                // Only a camera whose id equals requestedId replaces model.camera and is
                // published.
                if (requestedId == camera.deviceId.toLong()) {
                    model.camera = camera
                    modelInterface.onData(model)
                }
            }

            else -> Unit
        }
    }

    /**
     * Handles the same two ids as onError, in the same way.
     */
    override fun onResult(requestId: Int, error: ApiFailedException?) {
        when (requestId) {
            41 -> publishEmptyState()

            1067 -> {
                error!!.message
                handleError(error)
            }
        }
    }

    override fun onSubscribed(id: Int) = Unit

    /**
     * Clears only imageUrl; every other field is published as it stands.
     */
    fun publishEmptyState() {
        model.imageUrl = null
        modelInterface.onData(model)
    }

    /**
     * Fetches details for requestedId and passes them straight to applyDeviceDetails, so these
     * results skip the observer's first-result check.
     */
    fun restartLoad() {
        val name = camera?.name

        // The id is captured now, so a later change to requestedId does not alter the stamp given
        // to this fetch.
        val id = requestedId
        // The result is stamped with the id that was fetched.
        // applyDeviceDetails accepts the result only if this stamp matches camera.bitrate.
        val completed: (CameraDevice?) -> Unit = {
            it?.lastSeenTime = id
            applyDeviceDetails(it)
        }

        CamerasManager.fetchDeviceDetails(id, completed)
    }

    fun requestThumbnail(deviceId: Long, url: String?) {
        url?.let { imageUrl ->
            RequestManager.makeRequest(
                DownloadImageRequest(deviceId, imageUrl),
                HomeDataManager.getInstance(),
                this,
                true,
            )
        }
    }

    /**
     * Only timeouts change anything. For example, with camera.bitrate 12, a timeout stamped 12
     * marks the load FAILED, while one stamped 9 starts a new load; other errors are left alone.
     */
    fun handleError(error: Exception) {
        if (error is ApiTimeoutException) {
            if (error.timestamp == camera?.bitrate?.toLong()) {
                camera?.loadState = LoadState.FAILED
            } else {
                restartLoad()
            }
        } else {
            error.toString()
        }
    }

    /**
     * Applies a CameraDevice only when its lastSeenTime equals camera.bitrate, then publishes and
     * returns; a null device or a different stamp falls through to the reload check at the end.
     */
    fun applyDeviceDetails(cameraDevice: CameraDevice?) {
        cameraDevice?.let {
            if (cameraDevice.lastSeenTime == camera?.bitrate?.toLong()) {
                camera?.setMuted(cameraDevice.online == true)

                // privacySupported is set only when an enabled value exists, and in that case it
                // is always true.
                cameraDevice.privacy?.getEnabled()?.let {
                    camera?.configuration?.privacySupported = cameraDevice.privacy?.getEnabled() != null
                    camera?.configuration?.privacyEnabled = cameraDevice.privacy?.getEnabled() ?: false
                }

                camera?.deviceConfiguration?.firmware?.upgradeState =
                    CameraUtils.parseUpgradeStatus(cameraDevice.firmwareStatus)

                cameraDevice.video?.getFov()?.let { quality ->
                    camera?.setStreamType(WidgetSize.fromApiValue(quality))
                }

                // Online devices get a thumbnail refresh. Doorbells skip the availability check,
                // while other cameras refresh only if CamerasManager reports true. Offline
                // devices, or a false check, clear the thumbnail and publish at once.
                if (cameraDevice.online == true) {
                    val onData: (Boolean) -> Unit = {
                        if (it) {
                            camera?.let { cam ->
                                CamerasManager.refreshThumbnail(
                                    cam.bitrate.toLong(),
                                    ThumbnailCallback(this),
                                    camera as? ICamera,
                                    (camera != null && camera?.isDoorbell == true),
                                )
                            }
                        } else {
                            camera?.configuration?.cameraThumbnail?.url = null
                            camera?.configuration?.cameraThumbnail?.image = null
                            modelInterface.onData(model)
                        }
                    }

                    if (camera?.isDoorbell == true) {
                        onData(true)
                    } else {
                        // -1 is passed as the id when camera is null.
                        CamerasManager.checkThumbnailAvailability(
                            camera?.bitrate?.toLong() ?: -1L,
                            { onData(it) },
                        )
                    }
                } else {
                    camera?.configuration?.cameraThumbnail?.url = null
                    camera?.configuration?.cameraThumbnail?.image = null
                    modelInterface.onData(model)
                }

                // COMPLETED is set once this result has been applied, so a later null or stale
                // result returns early from the final check instead of loading again.
                camera?.loadState = LoadState.COMPLETED

                // A doorbell keeps its own name, and other cameras take the device name; a null
                // camera matches neither case.
                if (camera?.isDoorbell == false) {
                    camera?.name = cameraDevice.name
                }

                val capabilities = CameraUtils.findWebrtcValue(cameraDevice.capabilities)
                // Capabilities are replaced only when a value is found; otherwise the earlier ones
                // stay.
                if (capabilities != null) {
                    val deviceCapabilities = Capabilities(capabilities)
                    camera?.deviceConfiguration?.capabilities = deviceCapabilities
                }

                camera?.setMuted(cameraDevice.online == true)
                camera?.isFavorite = cameraDevice.privacy?.getEnabled() ?: false

                cameraDevice.details?.getPanelSupportedCapabilities()?.let {
                    for (capability in it) {
                        if ("protocol".equals(
                                capability.getKey(),
                                true,
                            ) && "webrtc".equals(capability.getValue(), true)
                        ) {
                            break
                        }
                    }
                }

                camera?.reset()
                // This publish comes after the thumbnail branch, so one result can reach the
                // listener more than once.
                publishCameraState()

                return
            }
        }

        // A new load runs only when none has started or the last one failed. It is marked
        // INPROGRESS first, so a stale result that arrives during the fetch returns early. With a
        // null camera both comparisons hold, so nothing loads.
        if (camera?.loadState != LoadState.NOT_STARTED &&
            camera?.loadState != LoadState.FAILED
        ) {
            return
        } else {
            camera?.loadState = LoadState.INPROGRESS
            restartLoad()
        }
    }

    /**
     * Rebuilds the card fields from camera: model.camera becomes null unless camera is an ICamera,
     * status is 1 only when online, and index is 0 for Upgradable, 1 for Upgrading and -1
     * otherwise.
     */
    fun publishCameraState() {
        val camera = camera as? ICamera
        model.camera = camera

        model.cameraName = this.camera?.name ?: ""
        model.description = this.camera?.url ?: ""
        model.stateCode = 7
        model.status = if (this.camera != null && this.camera?.isOnline == true) {
            1
        } else {
            0
        }

        model.privacyMode = if (this.camera?.configuration?.privacyEnabled == true) {
            1
        } else {
            0
        }

        model.online = this.camera?.configuration?.rebootRequired == true

        model.index =
            when (this.camera?.deviceConfiguration?.firmware?.upgradeState) {
                FirmwareUpgradeState.Upgradable -> 0

                FirmwareUpgradeState.Upgrading -> 1

                else -> -1
            }

        modelInterface.onData(model)
    }
}
