/*
 * Carries a list of device locations as a response model that can travel through Android parcels.
 * Only the locations list is written, so the response type given to the base class is not
 * parcelled. CREATOR therefore rebuilds through the no-argument constructor, which supplies a
 * fixed type. It then fills a fresh list in place from the parcel.
 */
package com.caldeto.tc2.automation.partnerdevices.lyric.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo
import com.caldeto.tc2.core.data.model.BaseResponseModel

class LyricLocationsResponse: BaseResponseModel, Parcelable {

    var locations: ArrayList<DeviceLocationInfo>? = null

    /**
     * The no-argument constructor passes a fixed response type to the base, and CREATOR relies on
     * this because the type is not in the parcel.
     */
    constructor() : super(93)

    constructor(responseType: Int) : super(responseType)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(locations)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LyricLocationsResponse{}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LyricLocationsResponse?> = object : Parcelable.Creator<LyricLocationsResponse?> {
            override fun createFromParcel(`in`: Parcel): LyricLocationsResponse? {
                val lyricLocationsResponse = LyricLocationsResponse()
                val locations = ArrayList<DeviceLocationInfo>()
                // The list is attached before it is filled, so a parcel with a null list still
                // yields an empty, non-null list.
                lyricLocationsResponse.locations = locations
                `in`.readList(locations, DeviceLocationInfo::class.java.classLoader)
                return lyricLocationsResponse
            }

            override fun newArray(size: Int): Array<LyricLocationsResponse?>? {
                return arrayOfNulls(size)
            }
        }
    }

}
