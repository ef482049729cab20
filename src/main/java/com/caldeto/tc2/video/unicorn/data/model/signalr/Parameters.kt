/*
 * Wraps the list of relay devices sent under the JSON key Devices. It flattens the list into a
 * Parcel as a count followed by each device, written through that device's own Parcelable.
 */
package com.caldeto.tc2.video.unicorn.data.model.signalr

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.core.data.model.response.automation.RelayDevice
import com.google.gson.annotations.SerializedName

data class Parameters(
        @SerializedName("Devices") val devices: ArrayList<RelayDevice>
) : Parcelable {

    /**
     * Reads the count first, then exactly that many devices, so three devices come back from count
     * 3 followed by three parcelled entries. The class loader of Parameters is passed so that
     * RelayDevice can be resolved.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this(
            source.readInt().let { n ->
                ArrayList<RelayDevice?>(n).apply {
                    for (i in 0 until n) {
                        add(source.readParcelable<RelayDevice>(Parameters::class.java.classLoader))
                    }
                }
            } as ArrayList<RelayDevice>
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(devices.size)
        devices.forEach {
            writeParcelable(it, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Parameters> = object : Parcelable.Creator<Parameters> {
            override fun createFromParcel(source: Parcel): Parameters = Parameters(source)
            override fun newArray(size: Int): Array<Parameters?> = arrayOfNulls(size)
        }
    }
}
