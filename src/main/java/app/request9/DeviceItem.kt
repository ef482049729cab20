package app.request9

import oo.c_2

/**
 * Base of device entries filled from data keyed by the c_2 names. It has no setters, so fields
 * stay null unless populated that way.
 */
abstract class DeviceItem {


    @c_2("deviceId")
    private var deviceId: Long? = null

    @c_2("deviceSerialNumber")
    private var deviceSerialNumber: String? = null

    @c_2("deviceType")
    private var deviceType: String? = null

    @c_2("deviceVariant")
    private var deviceVariant: String? = null

    @c_2("identifier")
    private var identifier: String? = null

    @c_2("locationId")
    private var locationId: Long? = null

    @c_2("name")
    private var name: String? = null

    @c_2("proxyName")
    private var proxyName: String? = null

    @c_2("status")
    private var status: String? = null

    fun getDeviceId(): Long? {
        return deviceId
    }

    fun getDeviceType(): String? {
        return deviceType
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
