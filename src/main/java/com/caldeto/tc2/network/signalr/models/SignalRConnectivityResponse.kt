/*
 * Represents a connectivity change for one device as a Parcelable that extends BaseResponseModel,
 * built with the value 1076. The constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package com.caldeto.tc2.network.signalr.models

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.core.data.model.BaseResponseModel

data class SignalRConnectivityResponse(
    val isOnline: Boolean,
    val deviceId: Int,
    val text: String?,
    val publishTime: String?,
    val timeZone: String?,
    val typeId: String?
) : BaseResponseModel(1076), Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * writeString keeps null strings. isOnline is stored as 1 or 0 and read back as true for any
     * nonzero value. deviceId is non-null, so it needs no presence flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isOnline) 1 else 0)
        out.writeInt(deviceId)
        out.writeString(text)
        out.writeString(publishTime)
        out.writeString(timeZone)
        out.writeString(typeId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignalRConnectivityResponse> {
            override fun createFromParcel(parcel: Parcel): SignalRConnectivityResponse =
                SignalRConnectivityResponse(parcel)
            override fun newArray(size: Int): Array<SignalRConnectivityResponse?> = arrayOfNulls(size)
        }
    }
}
