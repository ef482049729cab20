/*
 * Holds a camera's Wi-Fi signal report, filled by Gson from the JSON keys named in each
 * @SerializedName, and passes it between Android components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so any field added
 * or moved must change in both places. Only signalStrength and details can be read from outside;
 * the other fields appear only in toString.
 */
package com.caldeto.tc2.video.camera.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CameraSignalStrength() : Parcelable {
    /**
     * Gson sets this and the other fields by reflection, so the private setters do not block
     * parsing; a missing JSON key leaves the default 0 or null.
     */
    @SerializedName("SignalStrength")
    var signalStrength: Int = 0
        private set

    @SerializedName("Details")
    var details: String? = null
        private set

    @SerializedName("MAC")
    private var mac: String? = null

    @SerializedName("RSSI")
    private var rssi: Int = 0

    @SerializedName("SSID")
    private var ssid: String? = null

    @SerializedName("Noise")
    private var noise: String? = null

    @SerializedName("WAPMAC")
    private var wapMac: String? = null

    @SerializedName("Channel")
    private var channel: String? = null

    /**
     * Rebuilds the object by reading two ints and six strings in the same sequence that
     * writeToParcel wrote them; reading out of order would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        signalStrength = parcel.readInt()
        details = parcel.readString()
        mac = parcel.readString()
        rssi = parcel.readInt()
        ssid = parcel.readString()
        noise = parcel.readString()
        wapMac = parcel.readString()
        channel = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(signalStrength)
        parcel.writeString(details)
        parcel.writeString(mac)
        parcel.writeInt(rssi)
        parcel.writeString(ssid)
        parcel.writeString(noise)
        parcel.writeString(wapMac)
        parcel.writeString(channel)
    }

    companion object CREATOR : Parcelable.Creator<CameraSignalStrength> {
        override fun createFromParcel(parcel: Parcel): CameraSignalStrength {
            return CameraSignalStrength(parcel)
        }

        override fun newArray(size: Int): Array<CameraSignalStrength?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Joins every field into one text line for logs; a null string field is appended as the text
     * "null".
     */
    override fun toString(): String {
        return buildString {
            append("SignalStrength:").append(signalStrength)
            append(" Details:").append(details)
            append(" MAC:").append(mac)
            append(" RSSI:").append(rssi)
            append(" SSID: ").append(ssid)
            append("Noise: ").append(noise)
            append("WAPMAC: ").append(wapMac)
            append("Channel: ").append(channel)
        }
    }
}
