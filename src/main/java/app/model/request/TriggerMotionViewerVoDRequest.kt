/*
 * Request model carrying a device serial, id, position and user PIN under a fixed BaseRequestModel
 * code; equality and hashing use all four fields.
 */
package app.model.request

import com.caldeto.tc2.core.data.model.BaseRequestModel

class TriggerMotionViewerVoDRequest(
    @JvmField val deviceSerialNumber: String,
    @JvmField val deviceId: Int,
    @JvmField val position: Int,
    @JvmField val userPin: String
) : BaseRequestModel(1053) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TriggerMotionViewerVoDRequest) {
            return false
        }
        return deviceId == other.deviceId && deviceSerialNumber == other.deviceSerialNumber && userPin == other.userPin && position == other.position
    }

    override fun hashCode(): Int {
        // Folds as ((deviceId*31 + serialHash)*31 + pinHash)*31 + position, so equal requests
        // always hash alike.
        return position.hashCode() + ((userPin.hashCode() + ((deviceSerialNumber.hashCode() + (deviceId.hashCode() * 31)) * 31)) * 31)
    }

    override fun toString(): String {
        return "TriggerMotionViewerVoDRequest(deviceId=" + deviceId + ", deviceSerialNumber=" + deviceSerialNumber + ", userPin=" + userPin + ", position=" + position + ")"
    }
}
