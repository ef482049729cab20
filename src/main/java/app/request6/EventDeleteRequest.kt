/*
 * Body for deleting events that passes 136 to BaseRequestModel and carries the event media ids as
 * customInfo.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

class EventDeleteRequest(

    @Transient
    @SerializedName("deviceId")
    var deviceId: Long,

    @Transient
    @SerializedName("position")
    var position: Int,

    @SerializedName("customInfo")
    var customInfo: EventMediaIds

) : BaseRequestModel(136) {
    /**
     * equals and hashCode still include the transient fields, so two requests with identical JSON
     * but different positions are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventDeleteRequest) return false

        if (deviceId != other.deviceId) return false
        if (position != other.position) return false
        if (customInfo != other.customInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + customInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventDeleteRequest(deviceId=$deviceId, position=$position, customInfo=$customInfo)"
    }
}
