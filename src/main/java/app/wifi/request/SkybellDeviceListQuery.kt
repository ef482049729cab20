package app.wifi.request

import com.google.gson.annotations.SerializedName

/**
 * Which partner devices to list: those of the given location, of the given partner device type.
 */
class SkybellDeviceListQuery(
    @SerializedName("locationId")
    val locationId: Long,
    @SerializedName("type")
    val type: String
)
