package app.camera.widget

import android.view.View
import app.camera.state.CameraInfo
import app.camera.state.LoadState
import app.camera2.CamerasManager
import app.doorbell.DoorBellDataManager
import app.doorbell.request.DoorBellStatusRequest
import app.edimax.EdiMaxDataManager
import app.model.request.EdiMaxCameraRequest
import app.home.camera.HomeCameraViewModel
import app.subscription.RequestManager
import app.touch.BaseWidgetViewHolder
import app.video.layout.CameraType
import app.video.layout.ConnectionState
import app.video.layout.FirmwareUpgradeState
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.data.model.CameraWidgetModel
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.DateUtils2 as DateUtils
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.home.card.camera.view.HomeCardCameraView
import com.caldeto.tc2.video.model.camera.DoorBell
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import java.util.Objects

/**
 * Binds a home camera card. Each bind starts the status work that matches the camera type.
 */
class CameraCardHolder(itemView: View) : BaseWidgetViewHolder(itemView) {

    override fun bindDragHandle(baseWidgetModel: BaseWidgetModel, recyclerView: TCRecyclerView?) {
        super.bindDragHandle(baseWidgetModel, recyclerView)
        val widgetModel = baseWidgetModel as CameraWidgetModel
        // A card without camera data keeps only the drag handle binding from super.
        val camera = widgetModel.cameraData ?: return

        val widgetView = itemView as HomeCardCameraView
        val application = AppContextHolder.mSharedInstance.application
        // A new view model is built on every bind, so state from an earlier bind of this holder is
        // not carried over.
        widgetView.cameraViewModel = HomeCameraViewModel(widgetView.lifecycleOwner, application)
        val statusModel = widgetView.cameraViewModel.statusModel

        when {
            camera.cameraType == CameraType.skyBell -> {
                val doorBell = camera as DoorBell
                statusModel.deviceId = doorBell.deviceId
                val deviceId = doorBell.deviceId
                RequestManager.makeRequest(
                    DoorBellStatusRequest(deviceId),
                    DoorBellDataManager.getInstance(),
                    statusModel,
                    true
                )
            }
            camera.cameraType == CameraType.ediMax -> {
                val deviceId = (camera as EdiMaxCamera).deviceId
                statusModel.deviceId = deviceId
                // The status cache may be null. statusInfo is then null, and the check below
                // leaves the card untouched.
                val statusInfo = CamerasManager.cameraStatusMap?.get(deviceId)
                val storedCamera = CamerasManager.getCamera(statusModel.deviceId)
                // The card is pushed only when the stored camera is an EdiMax camera and cached
                // status exists for the id. Otherwise onCameraDataUpdated is not called.
                if (storedCamera is EdiMaxCamera && Objects.nonNull(statusInfo)) {
                    val modelInterface = statusModel.modelInterface
                    val info = statusInfo!!
                    val cardState = statusModel.cardState
                    val cameraModel = storedCamera.camera
                    // refresh the stored camera from the cached status when it belongs to it
                    if (storedCamera.deviceId == info.deviceId) {
                        cameraModel?.applyStatus(info.statusDetails)
                        cameraModel?.configuration?.isEnabled = info.enableStatus == 1
                        cameraModel?.device?.deviceConfiguration?.connectionState =
                            if (info.onlineStatus == 1) ConnectionState.Online else ConnectionState.Offline
                        cameraModel?.device?.deviceConfiguration?.firmware?.upgradeState =
                            if (info.upgradeStatus == 1) FirmwareUpgradeState.Upgrading else FirmwareUpgradeState.Upgradable
                        // The thumbnail is replaced only while the camera is online and not
                        // upgrading. In that state an empty snapshot URL clears both the image and
                        // the card URL.
                        if (info.onlineStatus == 1 && info.upgradeStatus != 1) {
                            val snapShotUrl = info.snapShotUrl
                            if (!snapShotUrl.isNullOrEmpty()) {
                                cameraModel?.thumbnail?.url = info.snapShotUrl
                                statusModel.loadThumbnail(storedCamera.deviceId, cameraModel?.thumbnail?.url)
                                cardState.thumbnailUrl = cameraModel?.thumbnail?.url
                            } else {
                                cameraModel?.thumbnail?.image = null
                                cardState.thumbnailUrl = null
                            }
                        }
                        val snapShotCreatedDate = info.snapShotCreatedDate
                        if (!snapShotCreatedDate.isNullOrEmpty()) {
                            // The string is formatted first and then parsed into the date stored
                            // on the thumbnail configuration.
                            val value = DateUtils.formatDateString(info.snapShotCreatedDate)
                            val cameraThumbnail = cameraModel?.configuration?.cameraThumbnail
                            if (cameraThumbnail != null) {
                                cameraThumbnail.timeStamp = DateUtils.getDateFromTimeStamp(value)
                            }
                        }
                        // Asks EdiMaxDataManager for fresh camera data. statusModel receives the
                        // result.
                        RequestManager.makeRequest(
                            EdiMaxCameraRequest(storedCamera),
                            EdiMaxDataManager.getInstance(),
                            statusModel,
                            true
                        )
                        storedCamera.isStatusUpdated = true
                    }
                    // These fields are filled even when the cached status belonged to another
                    // device, so they then show what the stored model already held.
                    cardState.camera = storedCamera
                    cardState.cameraTypeId = 9
                    cardState.cameraName = storedCamera.deviceName
                    // Flags are 1 or 0. A missing configuration or device counts as disabled and
                    // offline.
                    cardState.enabledState = if (cameraModel?.configuration?.isEnabled == true) 1 else 0
                    cardState.onlineState =
                        if (cameraModel?.device?.deviceConfiguration?.connectionState == ConnectionState.Online) 1 else 0
                    cardState.liveViewSupported = cameraModel?.configuration?.isLiveViewSupported == true
                    // Firmware state is 0 when upgradable and 1 when upgrading. It is -1 when the
                    // state or the model is missing.
                    cardState.firmwareState = when (cameraModel?.device?.deviceConfiguration?.firmware?.upgradeState) {
                        FirmwareUpgradeState.Upgradable -> 0
                        FirmwareUpgradeState.Upgrading -> 1
                        else -> -1
                    }
                    cardState.lastSnapshotTime =
                        DateUtils.getDateString(cameraModel?.configuration?.cameraThumbnail?.timeStamp)
                    modelInterface.onCameraDataUpdated(cardState)
                }
            }
            camera.cameraType == CameraType.xavi || camera.cameraType == CameraType.skybell_gen5 -> {
                statusModel.deviceId = camera.deviceId
                val streamingCamera = camera as? CameraInfo
                statusModel.streamingCamera = streamingCamera
                // A camera that is not a CameraInfo leaves streamingCamera null. Null passes both
                // checks, so that case only clears isRefreshing.
                if (streamingCamera?.loadState != LoadState.NOT_STARTED &&
                    statusModel.streamingCamera?.loadState != LoadState.FAILED
                ) {
                    // A finished load shows the snapshot. A load still in progress only stops the
                    // refresh indicator and waits.
                    if (statusModel.streamingCamera?.loadState == LoadState.COMPLETED) {
                        statusModel.onSnapshotLoaded()
                    } else {
                        statusModel.isRefreshing = false
                    }
                } else {
                    // loading has not started yet or failed before: start it again
                    statusModel.streamingCamera?.loadState = LoadState.INPROGRESS
                    statusModel.requestSnapshot()
                }
            }
        }

        // to finish card binding
        finishCardBinding(widgetView)
    }

    private fun finishCardBinding(widgetView: HomeCardCameraView) {
        // bindingClass may be null. The view model is then not attached to the layout for this
        // bind.
        widgetView.bindingClass?.setViewModel(widgetView.cameraViewModel)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
