/*
 * Sends the zone change request and then, whatever the outcome, dismisses the progress indicator
 * and finishes the fragment's activity. On success, the configuration's zones are replaced with
 * CameraUtils.scaleZoneList of the list that was sent, and a success is logged. On error, a
 * network failure is logged; any other result logs nothing.
 */
package app.unicorn.ui

import app.camera.model.DetectionZone
import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.unicorn.util.CameraUtils
import app.video.KibanaLogManager
import com.caldeto.tc2.core.data.model.Result
import kotlin.jvm.internal.Ref
import text.StringUtils

class MotionSettingsSaveCoroutine(
    private val request: OperationRequest,
    private val resultHolder: Ref.ObjectRef<ArrayList<DetectionZone>>,
    private val fragment: MotionAdjustAreasFragment
) {

    suspend fun run() {
        when (val result = CamerasManager.setDeviceConfiguration(request)) {
            is Result.Success -> {
                CamerasManager.lastConfiguration?.let { config ->
                    config.zones = CameraUtils.scaleZoneList(resultHolder.element)
                }
                KibanaLogManager.logSuccess(
                    "MOTION_AREA_DETECTION_SETTINGS",
                    CamerasManager.lastConfiguration?.let { StringUtils.idToString(it.lastSeenTime) }.orEmpty()
                )
            }
            is Result.Error -> {
                KibanaLogManager.logEntityEvent(
                    "MOTION_AREA_DETECTION_SETTINGS",
                    CamerasManager.lastConfiguration?.let { StringUtils.idToString(it.lastSeenTime) }.orEmpty(),
                    "FAILED_NETWORK_ERROR"
                )
            }
            else -> {
            }
        }
        fragment.dismissProgressBar()
        fragment.activity?.finish()
    }
}
