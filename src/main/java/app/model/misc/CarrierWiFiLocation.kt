/*
 * Describes one location as Gson reads it: its name, its TCCLocationID and the carrier devices
 * under it. equals and hashCode use all three properties in the same order, so instances that
 * match in all three also match as keys in sets and maps.
 */
package app.model.misc

import com.caldeto.tc2.automation.partnerdevices.carrier.data.CarrierInfo
import com.google.gson.annotations.SerializedName

class CarrierWiFiLocation(
    @SerializedName(value = "Devices")
    val devices: List<CarrierInfo>,
    @SerializedName(value = "LocationName")
    val locationName: String,
    @SerializedName(value = "TCCLocationID")
    val tCCLocationID: Int
    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarrierWiFiLocation) return false

        // List equality goes element by element and in order, so the same devices in another order
        // count as different.
        if (devices != other.devices) return false
        if (locationName != other.locationName) return false
        if (tCCLocationID != other.tCCLocationID) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devices.hashCode()
        result = 31 * result + locationName.hashCode()
        result = 31 * result + tCCLocationID.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarrierWiFiLocation(devices=$devices, locationName=$locationName, tCCLocationID=$tCCLocationID)"
    }
}
