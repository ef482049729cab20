/*
 * Describes one Carrier thermostat as Gson reads it from the locations response, keeping its TCC
 * id and name in its own fields apart from the base partner fields until syncDeviceFields copies
 * them across. The same object moves between components as a Parcelable: writeToParcel and the
 * Parcel constructor use one fixed field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.caldeto.tc2.automation.partnerdevices.carrier.data

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.automation.common.data.model.BasePartnerDeviceInfo
import com.caldeto.tc2.automation.common.data.model.DeviceConfiguration
import com.caldeto.tc2.automation.common.data.model.response.ThermostatConfiguration
import com.google.gson.annotations.SerializedName

class CarrierInfo : BasePartnerDeviceInfo {

    @SerializedName("TCCDeviceID")
    private var tccDeviceId: Int = 0

    @SerializedName("DeviceName")
    private var deviceName = "Unknown"

    @SerializedName("ThermostatLocationName")
    private var locationName: String = "Unknown"

    @SerializedName("ThermostatSerialNo")
    private var serialNumber: String = "Unknown"

    @SerializedName("ThermostatConfiguration")
    private var thermostatConfiguration: ThermostatConfiguration? = null

    constructor() : super()

    /**
     * Reads in exactly the order writeToParcel writes: name, id, configuration, location name,
     * serial number; each readString()!! throws if a null string was written.
     */
    constructor(parcel: Parcel) : this() {
        deviceName = parcel.readString()!!
        tccDeviceId = parcel.readInt()
        thermostatConfiguration =
            parcel.readParcelable(CarrierInfo::class.java.classLoader)
        locationName = parcel.readString()!!
        serialNumber = parcel.readString()!!
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getTccDeviceId(): Int {
        return tccDeviceId
    }

    fun getCarrierDeviceName(): String {
        return deviceName
    }

    fun getLocationName(): String {
        return locationName
    }

    fun getSerialNumber(): String {
        return serialNumber
    }

    /**
     * Copies the carrier fields into the base partner fields, with the id as decimal text, so a
     * tccDeviceId of 42 becomes the base device id "42"; the login screen calls this before
     * wrapping each thermostat in Devices.
     */
    fun syncDeviceFields() {
        setDeviceID(tccDeviceId.toString())
        setDeviceName(deviceName)
    }

    fun setTccDeviceId(tccDeviceId: Int) {
        this.tccDeviceId = tccDeviceId
    }

    fun setCarrierDeviceName(deviceName: String) {
        this.deviceName = deviceName
    }

    /**
     * Creates a new DeviceConfiguration on every call from the thermostat configuration's state
     * and id, so changes made to the returned object are not kept here; throws if no thermostat
     * configuration was set.
     */
    override fun getDeviceConfiguration(): DeviceConfiguration {
        val deviceConfiguration = DeviceConfiguration()
        deviceConfiguration.setConfigState(thermostatConfiguration!!.getThermostatConfigState())
        deviceConfiguration.setDeviceID(thermostatConfiguration!!.getThermostatID())
        return deviceConfiguration
    }

    fun setThermostatConfiguration(thermostatConfiguration: ThermostatConfiguration?) {
        this.thermostatConfiguration = thermostatConfiguration
    }

    fun setLocationName(locationName: String) {
        this.locationName = locationName
    }

    fun setSerialNumber(serialNumber: String) {
        this.serialNumber = serialNumber
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceName)
        parcel.writeInt(tccDeviceId)
        parcel.writeParcelable(thermostatConfiguration, flags)
        parcel.writeString(locationName)
        parcel.writeString(serialNumber)
    }

    companion object {

        @JvmField
        val CREATOR = CarrierCreator()
    }

    /**
     * Lets the Parcelable framework rebuild CarrierInfo from a Parcel and allocate arrays whose
     * slots start as null.
     */
    class CarrierCreator : Parcelable.Creator<CarrierInfo?> {
        override fun createFromParcel(source: Parcel): CarrierInfo {
            return CarrierInfo(source)
        }

        override fun newArray(size: Int): Array<CarrierInfo?> {
            return arrayOfNulls(size)
        }
    }
}
