/*
 * Holds the lock status of a partner lock device on top of the shared partner device fields. Gson
 * reads it from JSON, and it is written to a Parcel as id, name, lock status and then
 * configuration.
 */
package com.caldeto.tc2.automation.partnerdevices.altetec.data

import android.os.Parcel
import com.caldeto.tc2.automation.common.data.model.BasePartnerDeviceInfo
import com.caldeto.tc2.automation.common.data.model.DeviceConfiguration
import com.google.gson.annotations.SerializedName

class AlteTecInfo() : BasePartnerDeviceInfo() {

    /**
     * Stays "unknown" until Gson fills it from the LockStatus JSON key, or until a setter or the
     * copy constructor replaces it.
     */
    @SerializedName("LockStatus")
    private var lockStatus: String = "unknown"

    init {
        mDeviceConfiguration = null
    }

    /**
     * Builds a fresh DeviceConfiguration rather than sharing the source's one; the source must
     * have a non-null configuration, since both !! reads throw otherwise.
     */
    constructor(alteTecInfo: AlteTecInfo) : this() {
        setDeviceID(alteTecInfo.mDeviceID)
        setDeviceName(alteTecInfo.getDeviceName())
        lockStatus = alteTecInfo.lockStatus

        mDeviceConfiguration = DeviceConfiguration()
        mDeviceConfiguration?.let { it.setDeviceID(alteTecInfo.mDeviceConfiguration!!.getDeviceID()) }
        mDeviceConfiguration?.let { it.setConfigState(alteTecInfo.mDeviceConfiguration!!.getConfigState()) }
    }

    fun getLockStatus(): String {
        return lockStatus
    }

    fun setLockStatus(mDeviceStatus: String) {
        this.lockStatus = mDeviceStatus
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getDeviceID())
        dest.writeString(getDeviceName())
        dest.writeString(getLockStatus())
        dest.writeParcelable(mDeviceConfiguration, 1)
    }
}
