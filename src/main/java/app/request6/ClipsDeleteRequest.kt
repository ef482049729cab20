/*
 * Gson body for deleting clips that passes 1083 to BaseRequestModel and carries the device id plus
 * the media ids wrapped in MediaIds.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

class ClipsDeleteRequest(
    @SerializedName("deviceId")
    private var deviceId: Long,
    @SerializedName("customInfo")
    private var customInfo: MediaIds
) : BaseRequestModel(1083) {
    /**
     * Value equality over both fields; customInfo compares through MediaIds.equals, so two
     * requests with the same media ids in the same order are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipsDeleteRequest) return false

        if (deviceId != other.deviceId) return false
        if (customInfo != other.customInfo) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 combination and hashes exactly the fields equals compares,
     * keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + customInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClipsDeleteRequest(deviceId=$deviceId, customInfo=$customInfo)"
    }
}
