/*
 * Holds one network interface's addressing and link details as a Parcelable, so it can travel
 * inside an Android Parcel. writeToParcel writes the nine fields in constructor order, and CREATOR
 * reads them back in that same order, so the two must always change together. The DHCP flag
 * travels as an int. NetworkInfoBuilder holds mutable copies of the first seven fields.
 */
package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable

data class NetworkInfo(
    var ipAddress: String?,
    var gateway: String?,
    var networkMask: String?,
    val dnsServer1: String?,
    val dnsServer2: String?,
    val dhcpEnabled: Boolean,
    val connectionStatus: String?,
    val mac: String?,
    var bitRate: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ipAddress)
        parcel.writeString(gateway)
        parcel.writeString(networkMask)
        parcel.writeString(dnsServer1)
        parcel.writeString(dnsServer2)
        // True is stored as 1 and false as 0, and createFromParcel turns only 1 back into true.
        parcel.writeInt(if (dhcpEnabled) 1 else 0)
        parcel.writeString(connectionStatus)
        parcel.writeString(mac)
        parcel.writeString(bitRate)
    }

    class NetworkInfoBuilder {
        var ipAddress: String? = null
        var gateway: String? = null
        var networkMask: String? = null
        var dnsServer1: String? = null
        var dnsServer2: String? = null
        var dhcpEnabled: Boolean = false
        var connectionStatus: String? = null
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NetworkInfo> = object : Parcelable.Creator<NetworkInfo> {
            override fun createFromParcel(source: Parcel): NetworkInfo {
                // Arguments are read by position in exactly the order writeToParcel wrote them.
                // Reordering either side would shift values into the wrong fields, for example
                // gateway would land in ipAddress.
                return NetworkInfo(source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), 1 == source.readInt(), source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<NetworkInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


}
