/*
 * Gson reads the Locations array into PartnerLocation entries whose Devices lists are typed by T.
 * toDeviceLocations then copies them into the DeviceLocationInfo and Devices models that the
 * enrollment screens list.
 */
package com.caldeto.tc2.automation.common.data.model.response

import app.helper.BaseResponse
import com.caldeto.tc2.automation.common.data.model.BaseDeviceInfo
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo
import com.caldeto.tc2.automation.common.data.model.Devices
import com.google.gson.annotations.SerializedName

/**
 * The locations of a partner thermostat account (Lyric or TCC) with their devices.
 */
class PartnerLocationsResult<T : BaseDeviceInfo> : BaseResponse() {

    /**
     * Stays null when the reply has no Locations key; toDeviceLocations treats that the same as an
     * empty list.
     */
    @SerializedName("Locations")
    val locations: List<PartnerLocation<T>>? = null

    class PartnerLocation<T : BaseDeviceInfo> {
        @SerializedName("LocationID")
        val locationId: String? = null

        @SerializedName("LocationName")
        val locationName: String? = null

        @SerializedName("Devices")
        val devices: List<T>? = null
    }

    /** The locations as the enrollment screens list them. */
    fun toDeviceLocations(): ArrayList<DeviceLocationInfo> {
        val result = ArrayList<DeviceLocationInfo>()
        // orEmpty turns a null list into an empty one, so a reply without locations yields an
        // empty result. For example, two locations with three and zero devices give two entries,
        // the second with an empty device list.
        for (location in locations.orEmpty()) {
            val info = DeviceLocationInfo()
            info.setLocationID(location.locationId)
            info.setLocationName(location.locationName)
            val devices = ArrayList<Devices>()
            // Each device is wrapped in its own Devices entry, keeping the reply's order; the same
            // orEmpty guard covers a location whose Devices key is missing.
            for (device in location.devices.orEmpty()) {
                val entry = Devices()
                entry.setDeviceInfo(device)
                devices.add(entry)
            }
            info.setDevices(devices)
            result.add(info)
        }
        return result
    }
}
