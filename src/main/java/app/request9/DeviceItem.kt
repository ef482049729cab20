package app.request9

import com.google.gson.annotations.SerializedName

/**
 * A device entry filled from data keyed by the c_2 names (an own-brand camera as it is; a Gen5
 * doorbell as its subclass). It has no setters, so fields stay null unless populated that way.
 */
open class DeviceItem {


    @SerializedName("deviceId")
    private var deviceId: Long? = null

    @SerializedName("deviceSerialNumber")
    private var deviceSerialNumber: String? = null

    @SerializedName("deviceType")
    private var deviceType: String? = null

    @SerializedName("deviceVariant")
    private var deviceVariant: String? = null

    @SerializedName("identifier")
    private var identifier: String? = null

    @SerializedName("locationId")
    private var locationId: Long? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("proxyName")
    private var proxyName: String? = null

    @SerializedName("status")
    private var status: String? = null

    fun getDeviceId(): Long? {
        return deviceId
    }

    fun getDeviceType(): String? {
        return deviceType
    }

    fun getDeviceSerialNumber(): String? {
        return deviceSerialNumber
    }

    fun getDeviceVariant(): String? {
        return deviceVariant
    }

    fun getName(): String? {
        return name
    }

    /**
     * Prints every field, including those without getters. Only deviceType is quoted.
     */
    override fun toString(): String {
        return "DeviceItem(deviceId=$deviceId," +
                " deviceSerialNumber=$deviceSerialNumber," +
                " deviceType='$deviceType'," +
                " deviceVariant=$deviceVariant," +
                " identifier=$identifier," +
                " locationId=$locationId," +
                " name=$name," +
                " proxyName=$proxyName," +
                " status=$status)"
    }
}
