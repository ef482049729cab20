/*
 * Describes a Wi-Fi link as a Parcelable: SSID, signal and quality values, link and connection
 * status, and an optional nested NetworkInfo. writeToParcel and WiFiCreator share a fixed field
 * order. The nested NetworkInfo is written through writeParcelable and read back using
 * NetworkInfo's class loader. WiFiBuilder sets only signal strength, network and connection
 * status, and leaves the other strings null.
 */
package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable

data class WiFi(
    var ssid: String?,
    var signalStrength: Int,
    var linkQuality: String?,
    var noise: String?,
    val wifiLink: String?,
    var network: NetworkInfo?,
    val connectionStatus: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ssid)
        dest.writeInt(signalStrength)
        dest.writeString(linkQuality)
        dest.writeString(noise)
        dest.writeString(wifiLink)
        // A null network is written as a null marker, and readParcelable then returns null, so the
        // field stays optional across the Parcel.
        dest.writeParcelable(network, 0)
        dest.writeString(connectionStatus)
    }

    class WiFiBuilder {
        /**
         * Defaults to -1 rather than 0 if the caller never assigns it before build.
         */
        @JvmField var signalStrength: Int = -1
        @JvmField var network: NetworkInfo? = null
        @JvmField var connectionStatus: String? = null

        fun build() = WiFi(null, signalStrength, null, null, null, network, connectionStatus)
    }

    class WiFiCreator : Parcelable.Creator<WiFi> {
        override fun createFromParcel(parcel: Parcel): WiFi {
            return WiFi(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(NetworkInfo::class.java.classLoader),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WiFi?> {
            return arrayOfNulls(size);
        }

    }

    companion object {
        @JvmField
        val CREATOR = WiFiCreator()
    }
}
