package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable

/**
 * A device as the camera models hold it: its id, name, serial and MAC, the partner it comes from,
 * its model and its reported configuration. deviceId, deviceName and deviceConfiguration are the
 * names some callers use for id, name and configuration.
 */
class Device(
    @JvmField var id: Int,
    @JvmField var name: String?,
    @JvmField var serialNumber: String?,
    @JvmField var macAddress: String?,
    @JvmField var ipAddress: String?,
    @JvmField var partner: Partner?,
    @JvmField var model: String?,
    @JvmField var configuration: DeviceConfiguration?
) : Parcelable {

    var deviceId: Int
        get() = id
        set(value) {
            id = value
        }

    var deviceName: String?
        get() = name
        set(value) {
            name = value
        }

    var deviceConfiguration: DeviceConfiguration?
        get() = configuration
        set(value) {
            configuration = value
        }

    var macId: String?
        get() = macAddress
        set(value) {
            macAddress = value
        }

    val deviceSerial: String?
        get() = serialNumber

    /**
     * The device's id on the panel account (TC), which the video-PIR camera settings are keyed
     * by: the camera list responses carry it as the device's DeviceID, which is [id].
     */
    val tcDeviceId: Int
        get() = id

    /** Server fields the camera models read: type key ("home.dv.doorbell"...), status, token. */
    @JvmField var type: String? = null
    @JvmField var status: String? = null
    @JvmField var description: String? = null
    @JvmField var token: String? = null

    /** The device's variant ("home.dv.indoor"...): the type the camera models read, as the camera extras carry it. */
    var variant: String?
        get() = type
        set(value) {
            type = value
        }

    /** The name the Gen5 doorbell reads its id under. */
    val bitrate: Int?
        get() = id

    /** The partner's own record of the device (its id there), which the doorbell info response carries. */
    @JvmField var details: Details = Details()

    class Details(@JvmField var partnerInfo: Partner = Partner(null, null, null, null))

    /** Every field is left at its default (id 0, the rest null) unless set before build(). */
    class DeviceBuilder {
        @JvmField var id: Int = 0
        @JvmField var name: String? = null
        @JvmField var serialNumber: String? = null
        @JvmField var macAddress: String? = null
        @JvmField var ipAddress: String? = null
        @JvmField var partner: Partner? = null
        @JvmField var model: String? = null
        @JvmField var configuration: DeviceConfiguration? = null

        fun build() = Device(id, name, serialNumber, macAddress, ipAddress, partner, model, configuration)

        fun create() = build()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Device) return false
        return id == other.id && name == other.name && serialNumber == other.serialNumber &&
            macAddress == other.macAddress && ipAddress == other.ipAddress && partner == other.partner &&
            model == other.model && configuration == other.configuration
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + (macAddress?.hashCode() ?: 0)
        result = 31 * result + (ipAddress?.hashCode() ?: 0)
        result = 31 * result + (partner?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (configuration?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "Device(id=$id, name=$name, serialNumber=$serialNumber, macAddress=$macAddress, ipAddress=$ipAddress, partner=$partner, model=$model, configuration=$configuration)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(serialNumber)
        dest.writeString(macAddress)
        dest.writeString(ipAddress)
        dest.writeParcelable(partner, flags)
        dest.writeString(model)
        dest.writeParcelable(configuration, flags)
        dest.writeString(type)
        dest.writeString(status)
        dest.writeString(description)
        dest.writeString(token)
        dest.writeParcelable(details.partnerInfo, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Device> {
            override fun createFromParcel(source: Parcel) = Device(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readParcelable(Partner::class.java.classLoader),
                source.readString(),
                source.readParcelable(DeviceConfiguration::class.java.classLoader)
            ).apply {
                type = source.readString()
                status = source.readString()
                description = source.readString()
                token = source.readString()
                details = Details(
                    source.readParcelable<Partner>(Partner::class.java.classLoader) ?: Partner(null, null, null, null)
                )
            }

            override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
        }
    }
}
