/*
 * Holds the state of one TCC partner device and carries it across Android parcels. Only the name,
 * the ID and the configuration are parcelled, in that order. The parcel constructor must read them
 * in that same order, and CREATOR rebuilds instances through that constructor.
 */
package com.caldeto.tc2.automation.partnerdevices.tcc.data.model

import android.os.Parcel
import android.os.Parcelable

import com.caldeto.tc2.automation.common.data.model.BasePartnerDeviceInfo
import com.caldeto.tc2.automation.common.data.model.DeviceConfiguration

/**
 * BO for a TCC device
 */
class TCCDeviceInfo : BasePartnerDeviceInfo {
    constructor()

    constructor(parcel: Parcel) {
        mDeviceName = parcel.readString()
        mDeviceID = parcel.readString()
        // A null configuration written by writeToParcel reads back as null.
        mDeviceConfiguration = parcel.readParcelable(DeviceConfiguration::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mDeviceName)
        parcel.writeString(mDeviceID)
        parcel.writeParcelable(mDeviceConfiguration, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TCCDeviceInfo?> = object : Parcelable.Creator<TCCDeviceInfo?> {
            override fun createFromParcel(`in`: Parcel): TCCDeviceInfo? {
                return TCCDeviceInfo(`in`)
            }

            override fun newArray(size: Int): Array<TCCDeviceInfo?>? {
                return arrayOfNulls(size)
            }
        }
    }
}
