/*
 * Request model that sends a location id with an enabled flag fixed at true, under a fixed
 * BaseRequestModel code.
 */
package app.model.request

import com.caldeto.tc2.core.data.model.BaseRequestModel

class UpdateCameraPartitionFtueFlagRequest(@JvmField val locationId: String) : BaseRequestModel(1037) {

    @JvmField
    val enabled: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UpdateCameraPartitionFtueFlagRequest) {
            return false
        }
        return enabled == other.enabled && locationId == other.locationId
    }

    override fun hashCode(): Int {
        // Because enabled is always true, this is locationId's hash plus 31, and locationId alone
        // decides equality.
        return locationId.hashCode() + ((if (enabled) 1 else 0) * 31)
    }

    override fun toString(): String {
        return "UpdateCameraPartitionFtueFlagRequest(enabled=" + enabled + ", locationId=" + locationId + ")"
    }
}
