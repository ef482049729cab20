/*
 * Describes one Skybell Gen 5 device as Gson reads it from a response, and flattens it into a
 * Parcel by hand. writeToParcel and DeviceItemCreator.createFromParcel must agree on field order
 * and on the 0/1 presence flags placed before the two nullable compound fields. Adding or moving a
 * field means changing both.
 */
package com.caldeto.tc2.ellefen.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Model class for a Skybell Generation 5 device item in a response.
 *
 * @param partnerDeviceId - Partner's device identifier.
 * @param name - Friendly name given to the device.
 * @param createdAt - Date and time when the device was added.
 * @param deviceTypeId - Device type identifier.
 * @param serialNumber - Partner's serial number of the device.
 * @param deviceId - Device Id returned in response.
 * @param identifier - Device identifier.
 *
 */
data class SkybellGen5DeviceItem(
    @SerializedName("partnerDeviceId")
    val partnerDeviceId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("deviceId")
    var deviceId: Int?,
    @SerializedName("partnerSerialNumber")
    val serialNumber: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("deviceTypeId")
    val deviceTypeId: String?,
    @SerializedName("customInfo")
    private val customInfo: HashMap<String, Any?>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.run {
            writeString(partnerDeviceId)
            writeString(name)
            writeString(identifier)
            val id = deviceId
            // Presence flag: a null id writes just 0, while an id of 42 writes 1 then 42, so the
            // reader knows whether a second int follows.
            if (id == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(id)
            }
            writeString(serialNumber)
            writeString(createdAt)
            // writeString accepts null, so the nullable type id needs no flag.
            writeString(deviceTypeId)
            // Map layout is flag, entry count, then key/value pairs; two entries write 1, 2, k1,
            // v1, k2, v2. writeValue throws for values of types Parcel cannot write.
            if (customInfo == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(customInfo.size)
                customInfo.forEach {
                    writeString(it.key)
                    writeValue(it.value)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkybellGen5DeviceItem> = DeviceItemCreator()
    }

    class DeviceItemCreator : Parcelable.Creator<SkybellGen5DeviceItem> {
        override fun createFromParcel(source: Parcel): SkybellGen5DeviceItem {
            val partnerDeviceId = source!!.readString()
            val name = source.readString()
            val identifier = source.readString()
            // The flag is read first, and only a nonzero flag consumes the following int as the
            // id.
            val deviceId = if (source.readInt() == 0) null else source.readInt()
            val serialNumber = source.readString()
            val createdAt = source.readString()
            val deviceTypeId = source.readString()
            var customInfo: HashMap<String, Any?>? = null
            if (source.readInt() != 0) {
                val customInfoSize = source.readInt()
                customInfo = HashMap(customInfoSize)
                for (i in 0 until customInfoSize) {
                    // Values are read with this class's loader so Parcelable or Serializable
                    // values can be rebuilt.
                    customInfo[source.readString()!!] =
                        source.readValue(SkybellGen5DeviceItem::class.java.classLoader)
                }
            }
            // The non-null string properties are asserted with !!, so a null written for any of
            // them makes unparcelling throw NullPointerException.
            return SkybellGen5DeviceItem(
                partnerDeviceId!!,
                name!!,
                identifier!!,
                deviceId,
                serialNumber!!,
                createdAt!!,
                deviceTypeId,
                customInfo
            )
        }

        override fun newArray(size: Int): Array<SkybellGen5DeviceItem?> {
            return arrayOfNulls(size)
        }
    }
}
