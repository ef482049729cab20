/*
 * Holds the state of one Lyric partner device and carries it across Android parcels. The parcel
 * constructor and writeToParcel must use the same field order: name, type, class, ID, upgrading
 * flag, configuration, alive flag, provisioned flag. CREATOR rebuilds instances through that
 * constructor, and each Boolean travels as a single byte.
 */
package com.caldeto.tc2.automation.partnerdevices.lyric.data.model

import android.os.Parcel
import android.os.Parcelable

import com.caldeto.tc2.automation.common.data.model.BasePartnerDeviceInfo
import com.caldeto.tc2.automation.common.data.model.DeviceConfiguration

/**
 * BO for a Lyric device
 */
class LyricDeviceInfo : BasePartnerDeviceInfo, Parcelable {
    var deviceType = 0
    var deviceClass: String? = null
    var isUpgrading:Boolean = false
    var isAlive = false
    var isProvisioned = false

    /**
     * The no-argument constructor keeps the defaults: type 0, null class and all three flags
     * false.
     */
    constructor()

    /**
     * Reads the fields in the exact order writeToParcel wrote them, because a parcel has no field
     * names and any mismatch shifts every later read.
     */
    constructor(parcel: Parcel) {
        mDeviceName = parcel.readString()
        deviceType = parcel.readInt()
        deviceClass = parcel.readString()
        mDeviceID = parcel.readString()
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        isUpgrading = parcel.readByte() != 0.toByte()
        // Uses DeviceConfiguration's class loader so the nested parcelable can be found, and a
        // null written on the other side reads back as null.
        mDeviceConfiguration = parcel.readParcelable(DeviceConfiguration::class.java.classLoader)
        isAlive = parcel.readByte() != 0.toByte()
        isProvisioned = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mDeviceName)
        parcel.writeInt(deviceType)
        parcel.writeString(deviceClass)
        parcel.writeString(mDeviceID)
        parcel.writeByte((if (isUpgrading) 1 else 0).toByte())
        parcel.writeParcelable(mDeviceConfiguration, flags)
        parcel.writeByte((if (isAlive) 1 else 0).toByte())
        parcel.writeByte((if (isProvisioned) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The labels keep m-prefixed names such as mLyricDevicetype that differ from the property
     * names, so logs do not match the Kotlin fields by name.
     */
    override fun toString(): String {
        return "LyricDeviceInfo{" +
                "mDeviceName='" + mDeviceName + '\'' +
                ", mLyricDevicetype=" + deviceType +
                ", mDeviceClass='" + deviceClass + '\'' +
                ", mLyricDeviceID='" + mDeviceID + '\'' +
                ", mIsUpgrading=" + isUpgrading +
                ", mDeviceConfiguration=" + mDeviceConfiguration +
                ", mIsAlive=" + isAlive +
                ", mIsProvisioned=" + isProvisioned +
                '}'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LyricDeviceInfo?> = object : Parcelable.Creator<LyricDeviceInfo?> {
            override fun createFromParcel(`in`: Parcel): LyricDeviceInfo? {
                return LyricDeviceInfo(`in`)
            }

            override fun newArray(size: Int): Array<LyricDeviceInfo?>? {
                return arrayOfNulls(size)
            }
        }
    }
}
