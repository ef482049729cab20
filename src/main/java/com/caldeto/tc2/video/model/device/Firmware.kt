/*
 * Holds a device's firmware details and parcels them: version and filename as strings, then the
 * upgrade state as a nullable ordinal. FirmwareBuilder gathers the three values in open fields,
 * and build() copies them into a new Firmware.
 */
package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable
import app.video.layout.FirmwareUpgradeState

/**
 * A device's firmware: its version, the file it came from and the state of an upgrade (null while
 * none is known).
 */
data class Firmware(
    var version: String?,
    var filename: String?,
    var upgradeState: FirmwareUpgradeState?
) : Parcelable {

    class FirmwareBuilder {
        @JvmField var version: String? = null
        @JvmField var filename: String? = null
        @JvmField var upgradeState: FirmwareUpgradeState? = null

        fun build() = Firmware(version, filename, upgradeState)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(filename)
        // writeValue writes a null ordinal as null, and createFromParcel reads that back as a null
        // upgrade state.
        dest.writeValue(upgradeState?.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Firmware> {
            // Reads the strings first and then the ordinal, matching writeToParcel; the ordinal is
            // used as an index into FirmwareUpgradeState.values().
            override fun createFromParcel(source: Parcel) = Firmware(
                source.readString(),
                source.readString(),
                (source.readValue(Int::class.java.classLoader) as Int?)?.let { FirmwareUpgradeState.values()[it] }
            )

            override fun newArray(size: Int): Array<Firmware?> = arrayOfNulls(size)
        }
    }
}
