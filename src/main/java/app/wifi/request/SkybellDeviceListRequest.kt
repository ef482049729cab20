package app.wifi.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the partner device list call (POST api/v1/partners/devices).
 */
class SkybellDeviceListRequest(
    @SerializedName("request")
    val request: SkybellDeviceListQuery
)
