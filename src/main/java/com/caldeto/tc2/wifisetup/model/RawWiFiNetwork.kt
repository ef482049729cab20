/*
 * Holds one Wi-Fi network's name, security type, password, signal strength, hidden flag and
 * channel, and passes it between Android components as a Parcelable. An instance can be built
 * empty, from the three primary fields, or from a WifiScanResult, where the capabilities string
 * chooses between OPEN and WPA_SEC. CREATOR rebuilds an instance from a parcel.
 */
package com.caldeto.tc2.wifisetup.model

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern
import wifi.WifiSecurityType
import wifiscan.WifiScanResult

/**
 * writeToParcel writes ssid, signalStrength, password, hidden, channel and securityType, in that order.
 * createFromParcel must read them in the same order.
 */
class RawWiFiNetwork(
    var ssid: String?,
    var securityType: WifiSecurityType?,
    var password: String?
) :
    Parcelable {
    var signalStrength = 0
    var hidden = false
    var channel = 0

    constructor() : this(null, null, null)
    /**
     * model.capabilities must be non-null or !! throws; password stays null, and hidden and
     * channel keep false and 0.
     */
    constructor(model: WifiScanResult) : this(null, null, null) {
        ssid = model.ssid.toString()
        signalStrength = model.signalStrength
        // Networks advertising only ESS (and optionally WPS) are open
        securityType = if (Pattern.compile(RawWiFiNetwork.WIFI_SEC_REGEXP)
                .matcher(model.capabilities!!).matches()
        ) {
            WifiSecurityType.OPEN
        } else {
            RawWiFiNetwork.WPA_SEC
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ssid)
        parcel.writeInt(signalStrength)
        parcel.writeString(password)
        parcel.writeByte(if (hidden) 1.toByte() else 0.toByte())
        parcel.writeInt(channel)
        parcel.writeString(securityType?.name)
    }

    companion object {
        private const val WIFI_SEC_REGEXP = "(\\[(WPS)?\\])?\\[ESS\\](\\[(WPS)?\\])?"
        /**
         * Type given to every scanned network that is not open, whatever its actual capabilities.
         */
        val WPA_SEC = WifiSecurityType.WPA2_PERSONAL_MIXED

        @JvmField
        val CREATOR: Parcelable.Creator<RawWiFiNetwork> =
            object : Parcelable.Creator<RawWiFiNetwork> {
                override fun newArray(size: Int): Array<RawWiFiNetwork?> {
                    return arrayOfNulls<RawWiFiNetwork>(size)
                }

                override fun createFromParcel(parcel: Parcel): RawWiFiNetwork {
                    val rawWiFiNetwork = RawWiFiNetwork()
                    // A null ssid that was written out is read back as an empty string, so it does
                    // not round-trip.
                    rawWiFiNetwork.ssid = parcel.readString() ?: ""
                    rawWiFiNetwork.signalStrength = parcel.readInt()
                    rawWiFiNetwork.password = parcel.readString()
                    rawWiFiNetwork.hidden = parcel.readByte().toInt() != 0
                    rawWiFiNetwork.channel = parcel.readInt()
                    rawWiFiNetwork.securityType =
                        parcel.readString()?.let { WifiSecurityType.valueOf(it) }
                    return rawWiFiNetwork
                }
            }
    }
}
