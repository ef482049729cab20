/*
 * Carries a device id and an enabled flag as a Parcelable that extends BaseResponseModel, built
 * with 1076. Both fields are non-null, so each is a single int with no presence flag.
 */
package com.caldeto.tc2.network.signalr.models

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.core.data.model.BaseResponseModel

data class SignalRPrivacyResponse(
    val deviceId: Int,
    val isEnabled: Boolean
) : BaseResponseModel(1076), Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0
    )

    /**
     * The order must match the constructor: deviceId first, then isEnabled as 1 or 0, which reads
     * back as true for any nonzero value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(deviceId)
        out.writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignalRPrivacyResponse> {
            override fun createFromParcel(parcel: Parcel): SignalRPrivacyResponse =
                SignalRPrivacyResponse(parcel)
            override fun newArray(size: Int): Array<SignalRPrivacyResponse?> = arrayOfNulls(size)
        }
    }
}
