/*
 * Doorbell camera model that adds device and lock identifiers, parsed by Gson, to the base Camera
 * model and carries them through a Parcel. The base class writes and reads its own fields first,
 * and this class then handles its six fields in a fixed order.
 */
package com.caldeto.tc2.video.camera.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DingDoorBellCamera : Camera {
    @SerializedName("DeviceID")
    private var deviceID: Long? = null

    @SerializedName("DeviceType")
    private var deviceType: String? = null

    @SerializedName("DeviceName")
    private var deviceName: String? = null

    @SerializedName("DeviceSerialtext")
    private var deviceSerialText: String? = null

    @SerializedName("LockID")
    private var lockID: Long? = null

    @SerializedName("PartitionID")
    private var partitionID: Int? = null

    constructor() : super()

    /**
     * The base constructor consumes the base fields first, which matches writeToParcel calling
     * super before writing anything here.
     */
    constructor(parcel: Parcel) : super(parcel) {
        // readValue keeps a written null as null, unlike readLong, which would turn it into 0; as?
        // also yields null if the stored value is not a Long.
        deviceID = parcel.readValue(Long::class.java.classLoader) as? Long
        deviceType = parcel.readString()
        deviceName = parcel.readString()
        deviceSerialText = parcel.readString()
        lockID = parcel.readValue(Long::class.java.classLoader) as? Long
        partitionID = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // writeValue tags each value with its type, so a null ID survives the round trip.
        parcel.writeValue(deviceID)
        parcel.writeString(deviceType)
        parcel.writeString(deviceName)
        parcel.writeString(deviceSerialText)
        parcel.writeValue(lockID)
        parcel.writeValue(partitionID)
    }

    companion object CREATOR : Parcelable.Creator<DingDoorBellCamera> {
        override fun createFromParcel(parcel: Parcel): DingDoorBellCamera {
            return DingDoorBellCamera(parcel)
        }

        override fun newArray(size: Int): Array<DingDoorBellCamera?> {
            return arrayOfNulls(size)
        }
    }
}
