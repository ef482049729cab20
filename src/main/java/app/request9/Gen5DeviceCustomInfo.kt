/*
 * Holds a device's custom details, filled only through deserialization by the @SerializedName
 * keys, since the class has no setters or constructor arguments. Getters expose five of the six
 * fields; deviceId is read only by equals, hashCode and toString. equals and hashCode both cover
 * all six fields and treat two nulls as equal, so equal objects always get equal hashes.
 */
package app.request9

import com.google.gson.annotations.SerializedName

class Gen5DeviceCustomInfo {

    @SerializedName("deviceId")
    private var deviceId: Long? = null

    @SerializedName("lockId")
    private var lockId: Long? = null

    @SerializedName("parentDeviceId")
    private var parentDeviceId: Long? = null

    @SerializedName("partitionId")
    private var partitionId: Int? = null

    @SerializedName("partnerDeviceId")
    private var partnerDeviceId: String? = null

    @SerializedName("vopStatus")
    private var vopStatus: String? = null

    /**
     * @return - the lockId
     */
    fun getLockId(): Long? {
        return lockId
    }

    /**
     * @return - the parentDeviceId
     */
    fun getParentDeviceId(): Long? {
        return parentDeviceId
    }

    /**
     * @return - the partitionId
     */
    fun getPartitionId(): Int? {
        return partitionId
    }

    /**
     * @return - the partnerDeviceId
     */
    fun getPartnerDeviceId(): String? {
        return partnerDeviceId
    }

    /**
     * @return - the vopStatus
     */
    fun getVopStatus(): String? {
        return vopStatus
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is Gen5DeviceCustomInfo) {
            return false
        }

        val that = o as Gen5DeviceCustomInfo

        // Each check returns false when exactly one side is null, or when both are set and differ;
        // two nulls pass on to the next field.
        if (if (deviceId != null) deviceId != that.deviceId else that.deviceId != null) {
            return false
        }
        if (if (lockId != null) lockId != that.lockId else that.lockId != null) {
            return false
        }
        if (if (parentDeviceId != null) parentDeviceId != that.parentDeviceId else that.parentDeviceId != null) {
            return false
        }
        if (if (partitionId != null) partitionId != that.partitionId else that.partitionId != null) {
            return false
        }
        if (if (partnerDeviceId != null) partnerDeviceId != that.partnerDeviceId else that.partnerDeviceId != null) {
            return false
        }
        // The last field is tested in positive form: true when both vopStatus values are null or
        // equal.
        return if (if (vopStatus != null) vopStatus == that.vopStatus else that.vopStatus == null) {
            true
        } else false


    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order as 31*result+h, with 0 for null; for example,
        // only deviceId set with hash 7 gives 7*31^5.
        var result = if (deviceId != null) deviceId.hashCode() else 0
        result = 31 * result + if (lockId != null) lockId.hashCode() else 0
        result = 31 * result + if (parentDeviceId != null) parentDeviceId.hashCode() else 0
        result = 31 * result + if (partitionId != null) partitionId.hashCode() else 0
        result = 31 * result + if (partnerDeviceId != null) partnerDeviceId.hashCode() else 0
        result = 31 * result + if (vopStatus != null) vopStatus.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Gen5DeviceCustomInfo(" +
                "deviceId=$deviceId, " +
                "lockId=$lockId, " +
                "parentDeviceId=$parentDeviceId, " +
                "partitionId=$partitionId, " +
                "partnerDeviceId=$partnerDeviceId, " +
                "vopStatus=$vopStatus)"
    }
}
