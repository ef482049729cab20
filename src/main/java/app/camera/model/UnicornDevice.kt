/*
 * Holds a device record parsed by Gson from capitalised JSON keys. Its equals, hashCode and
 * toString each cover all fifteen fields, private ones included, so two records are equal only
 * when every parsed value matches. Records that are equal also share a hash, so they behave
 * consistently as set members or map keys.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class UnicornDevice {
    @SerializedName("DeviceID") val deviceId: Int = 0
    @SerializedName("DeviceName") val deviceName: String? = null
    @SerializedName("DeviceSerialNumber") val deviceSerialNumber: String? = null
    /**
     * Private fields can't be read from outside, but they still take part in equals, hashCode and
     * toString.
     */
    @SerializedName("DeviceType") private val deviceType: String? = null
    @SerializedName("DeviceVariant") val deviceVariant: String? = null
    @SerializedName("FirmwareVersion") private val firmwareVersion: String? = null
    @SerializedName("Identifier") val identifier: String? = null
    @SerializedName("LocationId") private val locationId: Int = 0
    @SerializedName("ParentDeviceId") val parentDeviceId: Int? = null
    @SerializedName("Status") val status: String? = null
    /**
     * The partition id is a nullable string here, while CameraDevice holds it as an Int that
     * defaults to -1.
     */
    @SerializedName("PartitionId") val partitionId: String? = null
    @SerializedName("LockId") val lockId: Long? = null
    @SerializedName("PrivacyOnDisarm") val privacyOnDisarm: Boolean = false
    @SerializedName("PrivacyOnArmStay") val privacyOnArmStay: Boolean = false
    @SerializedName("VopStatus") val vopStatus: String? = null

    /**
     * Each step multiplies by 31 and adds the next field's hash; null adds 0, and a Boolean adds 1
     * or 0. For example, deviceId 5 with a null deviceName gives 31 × 5 + 0 = 155 after two steps.
     * Later steps wrap around on Int overflow.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        result = 31 * result + (deviceSerialNumber?.hashCode() ?: 0)
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + (deviceVariant?.hashCode() ?: 0)
        result = 31 * result + (firmwareVersion?.hashCode() ?: 0)
        result = 31 * result + (identifier?.hashCode() ?: 0)
        result = 31 * result + locationId.hashCode()
        result = 31 * result + (parentDeviceId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (partitionId?.hashCode() ?: 0)
        result = 31 * result + (lockId?.hashCode() ?: 0)
        result = 31 * result + (if (privacyOnDisarm) 1 else 0)
        result = 31 * result + (if (privacyOnArmStay) 1 else 0)
        result = 31 * result + (vopStatus?.hashCode() ?: 0)
        return result
    }

    /**
     * Fields are compared in declaration order, and the method returns false at the first one that
     * differs. Nullable fields are compared with ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnicornDevice) return false
        if (deviceId != other.deviceId) return false
        if (deviceName != other.deviceName) return false
        if (deviceSerialNumber != other.deviceSerialNumber) return false
        if (deviceType != other.deviceType) return false
        if (deviceVariant != other.deviceVariant) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (identifier != other.identifier) return false
        if (locationId != other.locationId) return false
        if (parentDeviceId != other.parentDeviceId) return false
        if (status != other.status) return false
        if (partitionId != other.partitionId) return false
        if (lockId != other.lockId) return false
        if (privacyOnDisarm != other.privacyOnDisarm) return false
        if (privacyOnArmStay != other.privacyOnArmStay) return false
        if (vopStatus != other.vopStatus) return false
        return true
    }

    /**
     * Every field is printed in declaration order, private ones included.
     */
    override fun toString(): String {
        return "Unicorn(" +
                "deviceID=$deviceId, " +
                "deviceName=$deviceName, " +
                "deviceSerialNumber=$deviceSerialNumber, " +
                "deviceType=$deviceType, " +
                "deviceVariant=$deviceVariant, " +
                "firmwareVersion=$firmwareVersion, " +
                "identifier=$identifier, " +
                "locationId=$locationId, " +
                "parentDeviceId=$parentDeviceId, " +
                "status=$status, " +
                "partitionId=$partitionId, " +
                "lockId=$lockId, " +
                "privacyOnDisarm=$privacyOnDisarm, " +
                "privacyOnArmStay=$privacyOnArmStay, " +
                "vopStatus=$vopStatus" +
                ")"
    }


}
