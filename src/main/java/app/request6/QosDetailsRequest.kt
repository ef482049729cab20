package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel

/**
 * Asks for a camera's connection quality (QoS) details; the camera is named by its device id,
 * which the request carries as macAddress.
 */
class QosDetailsRequest(cameraId: Int) : BaseRequestModel(1054) {
    @JvmField
    var macAddress: Long = cameraId.toLong()
}
