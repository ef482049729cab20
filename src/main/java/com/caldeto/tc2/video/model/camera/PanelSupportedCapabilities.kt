/*
 * Carries one capability reported by a panel as a pair of nullable key and value strings that can
 * cross a Parcel. CREATOR is an instance of the nested creator class, which reads the two strings
 * back in the order writeToParcel writes them.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

data class PanelSupportedCapabilities(
    val key: String?,
    val value: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is PanelSupportedCapabilities)
            return false

        other.let {
            if (this.key != it.key) return false
            if (this.value != it.value) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a nullable String gives 0 for null, so a pair with both parts null hashes to
        // 0. This keeps it consistent with equals, which treats two nulls as equal.
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "PanelSupportedCapabilities(key=$key, value=$value)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(key)
            writeString(value)
        }
    }

    class PanelSupportedCapabilitiesCreator : Parcelable.Creator<PanelSupportedCapabilities> {
        override fun createFromParcel(parcel: Parcel): PanelSupportedCapabilities =
            PanelSupportedCapabilities(
                key = parcel.readString(),
                value = parcel.readString()
            )

        override fun newArray(size: Int): Array<PanelSupportedCapabilities?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PanelSupportedCapabilitiesCreator()
    }
}
