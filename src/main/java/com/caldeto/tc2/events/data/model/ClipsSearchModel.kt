/*
 * Holds a clip search's query text together with its event list request and response strings. It
 * is written to and read from a Parcel by hand, so it can pass between Android components.
 */
package com.caldeto.tc2.events.data.model

import android.os.Parcel
import android.os.Parcelable

data class ClipsSearchModel(
    var eventListResponse: String?,
    val eventListRequest: String?,
    val searchQuery: String
) : Parcelable {
    /**
     * Fields are written in this order, and ClipsSearchModelCreator reads them back in the same
     * order. Changing one side without the other shifts values between fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventListResponse)
        out.writeString(eventListRequest)
        out.writeString(searchQuery)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipsSearchModel> = ClipsSearchModelCreator()
    }

    class ClipsSearchModelCreator : Parcelable.Creator<ClipsSearchModel> {
        override fun createFromParcel(parcel: Parcel): ClipsSearchModel {
            // searchQuery is non-null, so writeToParcel always writes a string there and the !!
            // holds for parcels it produced.
            return ClipsSearchModel(
                parcel.readString(), parcel.readString(),
                parcel.readString()!!,
            )
        }


        override fun newArray(size: Int): Array<ClipsSearchModel?> {
            return arrayOfNulls<ClipsSearchModel?>(size)
        }

    }

}
