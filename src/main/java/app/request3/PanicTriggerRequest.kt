/*
 * Builds a panic request of type 141 for one partition and user, with panicType fixed at 3 and
 * state fixed at ON_COMMAND. The security device id is taken from the current location when the
 * request is constructed, or is -1 when there is none. equals and hashCode use all five serialized
 * fields.
 */
package app.request3

import com.caldeto.tc2.core.data.model.BaseRequestModel
import helper.LocationHelper
import com.google.gson.annotations.SerializedName

public class PanicTriggerRequest(partitionId: Int, userId: Int) :
    BaseRequestModel(141) {

    companion object {
        /**
         * Serialized as the "state" value 1.
         */
        private val ON_COMMAND = 1
    }

    @SerializedName("panicType")
    val panicType: Int = 3

    @SerializedName("partitionId")
    val partitionId: Int = partitionId

    @SerializedName("state")
    private val state = ON_COMMAND

    @SerializedName("userId")
    private val userId = userId

    /**
     * Read once per instance, so two requests for the same partition and user differ if the
     * current location changed between their constructions.
     */
    @SerializedName("securityDeviceId")
    private val securityDeviceId = LocationHelper.getCurrentLocation()?.securityDeviceID ?: -1L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanicTriggerRequest) return false
        if (panicType != other.panicType) return false
        if (partitionId != other.partitionId) return false
        if (state != other.state) return false
        if (userId != other.userId) return false
        return securityDeviceId == other.securityDeviceId
    }

    override fun hashCode(): Int {
        var result = panicType.hashCode()
        result = 31 * result + partitionId.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + securityDeviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PanicTriggerRequest(panicType=$panicType, partitionId=$partitionId, state=$state, userId=$userId, securityDeviceId=$securityDeviceId)"
    }
}
