/*
 * Holds a garage door's status as read by Gson from JSON keys and passed between Android
 * components as a Parcelable. Gson fills the annotated fields. The read-only properties give
 * `state` and `online` under several names. The Parcel constructor reads the fields in exactly the
 * order `writeToParcel` writes them, and CREATOR rebuilds instances from that stream.
 */
package com.caldeto.tc2.automation.partnerdevices.veldetro.data.model

import android.os.Parcel
import android.os.Parcelable

import com.caldeto.tc2.automation.common.data.model.BasePartnerDeviceInfo

import com.google.gson.annotations.SerializedName

class VeldetroGarageDoorInfo() : BasePartnerDeviceInfo(), Parcelable {

    /**
     * Stays 0 until Gson or the Parcel constructor sets it, as do the other defaults below.
     */
    @SerializedName("online_time")
    var onlineTime: Int = 0

    @SerializedName("gateway_id")
    var gatewayId: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("state_time")
    var stateTime: Int = 0

    @SerializedName("battery_low")
    var batteryLow: Boolean = false

    /**
     * Kept as the raw JSON string rather than a Boolean.
     */
    @SerializedName("can_remote_close")
    var canRemoteClose: String? = null

    @SerializedName("online")
    var online = false

    /** The door state (closed, open, moving) under the names the status checks read. */
    val doorStatus: String?
        get() = state
    val doorState: String?
        get() = state

    /** "yes" while the door answers through its gateway, "no" when it does not. */
    val doorOnline: String
        get() = if (online) "yes" else "no"
    /**
     * Gives the same "yes"/"no" text as doorOnline.
     */
    val connectionStatus: String
        get() = doorOnline
    val isGatewayOnline: Boolean
        get() = online

    fun isOnline(): Boolean = online

    /**
     * Reads in the same order writeToParcel writes, including batteryLow before stateTime;
     * changing one order without the other shifts every later value onto the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        onlineTime = parcel.readInt()
        gatewayId = parcel.readString()
        state = parcel.readString()
        // Any nonzero byte reads as true; the writer only ever writes 1 or 0.
        batteryLow = parcel.readByte() != 0.toByte()
        stateTime = parcel.readInt()
        online = parcel.readByte() != 0.toByte()
        canRemoteClose = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(onlineTime)
        parcel.writeString(gatewayId)
        parcel.writeString(state)
        parcel.writeByte(if (batteryLow) 1 else 0)
        parcel.writeInt(stateTime)
        parcel.writeByte(if (online) 1 else 0)
        parcel.writeString(canRemoteClose)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object under the name CREATOR to unmarshal instances.
     */
    companion object CREATOR : Parcelable.Creator<VeldetroGarageDoorInfo> {
        override fun createFromParcel(parcel: Parcel): VeldetroGarageDoorInfo {
            return VeldetroGarageDoorInfo(parcel)
        }

        override fun newArray(size: Int): Array<VeldetroGarageDoorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
