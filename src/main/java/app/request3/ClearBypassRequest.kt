/*
 * Carries a request of type 130 naming a location, a security device, a user code and the
 * partitions whose bypass is cleared, with commandType fixed at -1. equals, hashCode and toString
 * cover all five fields, so two requests built from equal inputs compare equal.
 */
package app.request3

import com.caldeto.tc2.core.data.model.BaseRequestModel

public class ClearBypassRequest(locationID:Long,securityDeviceID: Long,userCode: Int,partitionList: ArrayList<Int>) :
    BaseRequestModel(130) {

    val locationID:Long = locationID
    val securityDeviceID: Long = securityDeviceID
    val commandType: Int = -1
    val userCode: Int = userCode
    val partitionList: List<Int> = partitionList

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClearBypassRequest) return false
        if (locationID != other.locationID) return false
        if (securityDeviceID != other.securityDeviceID) return false
        if (commandType != other.commandType) return false
        if (userCode != other.userCode) return false
        // List equality compares element by element in order, so [1, 2] and [2, 1] make different
        // requests.
        if (partitionList != other.partitionList) return false
        return true
    }

    /**
     * Combines the fields in the same order as equals, so equal requests get equal hashes.
     */
    override fun hashCode(): Int {
        var result = locationID.hashCode()
        result = 31 * result + securityDeviceID.hashCode()
        result = 31 * result + commandType.hashCode()
        result = 31 * result + userCode.hashCode()
        result = 31 * result + partitionList.hashCode()

        return result
    }

    override fun toString(): String {
        return "ClearBypassRequest(locationID=$locationID, securityDeviceID=$securityDeviceID, commandType=$commandType, userCode=$userCode, partitionList=$partitionList)"
    }


}
