/*
 * Bundles a device's connection state, firmware and capabilities so they can pass through a
 * Parcel. The builder lets callers fill any of the fields before build(), and the rest stay null.
 * The connection state travels as its nullable ordinal, and the other two travel as nested
 * Parcelables.
 */
package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable
import app.video.layout.ConnectionState

/**
 * The state a device reports: whether it is connected, its firmware and its capabilities.
 */
data class DeviceConfiguration(
    var connectionState: ConnectionState?,
    var firmware: Firmware?,
    var capabilities: Capabilities?
) : Parcelable {

    /**
     * The fields start as null, so calling build() with nothing set gives a configuration in which
     * every part is null.
     */
    class DeviceConfigurationBuilder {
        @JvmField var connectionState: ConnectionState? = null
        @JvmField var firmware: Firmware? = null
        @JvmField var capabilities: Capabilities? = null

        fun build() = DeviceConfiguration(connectionState, firmware, capabilities)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(connectionState?.ordinal)
        dest.writeParcelable(firmware, flags)
        dest.writeParcelable(capabilities, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceConfiguration> {
            // Reads in the order written; a non-null ordinal is looked up in
            // ConnectionState.values(), so both sides must have the same constant order.
            override fun createFromParcel(source: Parcel) = DeviceConfiguration(
                (source.readValue(Int::class.java.classLoader) as Int?)?.let { ConnectionState.values()[it] },
                source.readParcelable(Firmware::class.java.classLoader),
                source.readParcelable(Capabilities::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<DeviceConfiguration?> = arrayOfNulls(size)
        }
    }
}
