/*
 * Binds a home-screen camera card by building a fresh status view model on every bind and filling
 * its camera model from a source chosen by the camera's connection state. SkyBell cameras get a
 * CameraDetailsRequest through RequestManager with the camera model as receiver. EdiMax cameras
 * are refreshed from CamerasManager's cached partner statuses and pushed to the model at once.
 * xavi and skybell_gen5 cameras either republish a loaded state or restart loading. Each bind that
 * gets past the null-camera check ends by attaching the new view model to the view's data binding.
 */
package app.camera.widget

import android.view.View
import app.camera.state.CameraInfo
import app.camera.state.LoadState
import app.camera2.CamerasManager
import app.homecard.HomeDataManager
import app.doorbell.request.CameraDetailsRequest
import app.streaming.callback.CameraRequestHandler
import app.model.request.EdiMaxCameraRequest
import app.camera.status.CameraStatusViewModel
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

class CameraCardHolder(itemView: View) : BaseWidgetViewHolder(itemView) {

    /**
     * Runs the base binding first. A model that is not a CameraWidgetModel throws on the cast. A
     * model with no cameraData returns before a view model is built, so the card keeps whatever an
     * earlier bind left.
     */
    override fun bindDragHandle(baseWidgetModel: BaseWidgetModel, recyclerView: TCRecyclerView?) {
        super.bindDragHandle(baseWidgetModel, recyclerView)
        val widgetModel = baseWidgetModel as CameraWidgetModel
        val camera = widgetModel.cameraData ?: return

        val widgetView = itemView as HomeCardCameraView
        val application = AppContextHolder.INSTANCE.application
        // A new view model is built on every bind, so state from an earlier bind of this holder is
        // not carried over; the earlier one's model stops following the configuration result.
        widgetView.binding?.cameraModel?.cameraModel?.follow(false)
        widgetView.cameraViewModel = CameraStatusViewModel(widgetView.context, application)
        // Every branch below writes into this camera model. A connection state that matches none
        // of them leaves the model as freshly built.
        val statusModel = widgetView.cameraViewModel.cameraModel

        when {
            // Nothing is pushed to the model here: statusModel is only passed as the receiver of
            // the details request handled by HomeDataManager.
            camera.connectionState == CameraType.skyBell -> {
                val doorBell = camera as DoorBell
                statusModel.requestedId = doorBell.deviceId.toLong()
                val deviceId = doorBell.deviceId
                RequestManager.makeRequest(
                    CameraDetailsRequest(deviceId.toLong()),
                    HomeDataManager.getInstance(),
                    statusModel,
                    true
                )
            }
            camera.connectionState == CameraType.ediMax -> {
                val deviceId = (camera as EdiMaxCamera).deviceId
                statusModel.requestedId = deviceId.toLong()
                // partnerCameraStatuses may be null, which makes statusInfo null and skips the
                // branch below.
                val statusInfo = CamerasManager.partnerCameraStatuses?.get(deviceId.toLong())
                val storedCamera = CamerasManager.findCameraById(statusModel.requestedId)
                // The card is pushed only when the stored camera is an EdiMax camera and cached
                // status exists for the id. Otherwise onData is not called.
                if (storedCamera is EdiMaxCamera && Objects.nonNull(statusInfo)) {
                    val modelInterface = statusModel.modelInterface
                    // The enclosing check already required statusInfo to be non-null, so this
                    // assertion holds.
                    val info = statusInfo!!
                    val cardState = statusModel.model
                    val cameraModel = storedCamera.camera
                    // refresh the stored camera from the cached status when it belongs to it
                    if (storedCamera.deviceId.toLong() == info.deviceId) {
                        // Each flag counts only when it equals 1. onlineStatus 1 means Online and
                        // any other value Offline; firmwareUpgradeStatus 1 means Upgrading and any
                        // other value Upgradable. A null chain skips the write.
                        cameraModel?.configuration?.rebootRequired = info.rebootRequired == 1
                        cameraModel?.configuration?.privacyEnabled = info.privacyMode == 1
                        cameraModel?.device?.deviceConfiguration?.connectionState =
                            if (info.onlineStatus == 1) ConnectionState.Online else ConnectionState.Offline
                        cameraModel?.device?.deviceConfiguration?.firmware?.upgradeState =
                            if (info.firmwareUpgradeStatus == 1) FirmwareUpgradeState.Upgrading else FirmwareUpgradeState.Upgradable
                        // Only an online camera that is not upgrading touches the thumbnail;
                        // otherwise the image and imageUrl are left unchanged. Example:
                        // onlineStatus 1, firmwareUpgradeStatus 0 and an empty snapShotUri clear
                        // both.
                        if (info.onlineStatus == 1 && info.firmwareUpgradeStatus != 1) {
                            val snapShotUrl = info.snapShotUri
                            if (!snapShotUrl.isNullOrEmpty()) {
                                cameraModel?.cameraThumbnail?.url = info.snapShotUri
                                // The URL is read back after the write, so a null cameraThumbnail
                                // sends null to requestThumbnail and imageUrl.
                                statusModel.requestThumbnail(storedCamera.deviceId.toLong(), cameraModel?.cameraThumbnail?.url)
                                cardState.imageUrl = cameraModel?.cameraThumbnail?.url
                            } else {
                                cameraModel?.cameraThumbnail?.image = null
                                cardState.imageUrl = null
                            }
                        }
                        val snapShotCreatedDate = info.snapShotCreatedDate
                        if (!snapShotCreatedDate.isNullOrEmpty()) {
                            val value = DateUtils.formatDateString(info.snapShotCreatedDate)
                            val cameraThumbnail = cameraModel?.configuration?.cameraThumbnail
                            if (cameraThumbnail != null) {
                                cameraThumbnail.timeStamp = DateUtils.getDateFromTimeStamp(value)
                            }
                        }
                        // Asks CameraRequestHandler for fresh camera data. statusModel receives the
                        // result.
                        RequestManager.makeRequest(
                            EdiMaxCameraRequest(storedCamera),
                            CameraRequestHandler.getInstance(),
                            statusModel,
                            true
                        )
                        storedCamera.receivedResponse = true
                    }
                    // Runs whether or not the ids matched, so a mismatch pushes the stored
                    // camera's existing values.
                    cardState.camera = storedCamera
                    cardState.status = 9
                    cardState.cameraName = storedCamera.deviceName
                    cardState.privacyMode = if (cameraModel?.configuration?.privacyEnabled == true) 1 else 0
                    // cameraId holds 1 when the connection state is Online, else 0, while online
                    // holds rebootRequired.
                    cardState.cameraId =
                        if (cameraModel?.device?.deviceConfiguration?.connectionState == ConnectionState.Online) 1 else 0
                    cardState.online = cameraModel?.configuration?.rebootRequired == true
                    // Example: with matching ids and firmwareUpgradeStatus 1, the state was set to
                    // Upgrading above, so stateCode becomes 1; a null chain gives -1.
                    cardState.stateCode = when (cameraModel?.device?.deviceConfiguration?.firmware?.upgradeState) {
                        FirmwareUpgradeState.Upgradable -> 0
                        FirmwareUpgradeState.Upgrading -> 1
                        else -> -1
                    }
                    cardState.description =
                        DateUtils.getDateString(cameraModel?.configuration?.cameraThumbnail?.timeStamp)
                    // Unlike the SkyBell branch, the filled state is handed to the model's
                    // interface directly during this bind.
                    modelInterface.onData(cardState)
                }
            }
            camera.connectionState == CameraType.xavi || camera.connectionState == CameraType.skybell_gen5 -> {
                statusModel.requestedId = camera.deviceId.toLong()
                val streamingCamera = camera as? CameraInfo
                statusModel.camera = streamingCamera
                // A camera that is not a CameraInfo leaves camera null. Null passes both
                // checks, so that case only clears active.
                if (streamingCamera?.loadState != LoadState.NOT_STARTED &&
                    statusModel.camera?.loadState != LoadState.FAILED
                ) {
                    // Any other state that gets here, such as INPROGRESS, only clears active.
                    // COMPLETED republishes the loaded camera instead of loading it again.
                    if (statusModel.camera?.loadState == LoadState.COMPLETED) {
                        statusModel.publishCameraState()
                    } else {
                        statusModel.active = false
                    }
                } else {
                    // loading has not started yet or failed before: start it again
                    statusModel.camera?.loadState = LoadState.INPROGRESS
                    // loadState is set to INPROGRESS first. A rebind while this load runs
                    // therefore takes the branch above and clears active instead of starting a
                    // second load.
                    statusModel.restartLoad()
                }
            }
        }

        // to finish card binding
        finishCardBinding(widgetView)
    }

    /**
     * Called last, so the layout receives the view model only after its camera model has been set
     * up.
     */
    private fun finishCardBinding(widgetView: HomeCardCameraView) {
        // binding may be null. The view model is then not attached to the layout for this
        // bind.
        widgetView.binding?.setCameraModel(widgetView.cameraViewModel)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
