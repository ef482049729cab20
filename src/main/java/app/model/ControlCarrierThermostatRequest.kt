/*
 * Request model that Gson serializes with a location id, a device id and a body, and whose base
 * class receives 1015.
 */
package app.model

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

data class ControlCarrierThermostatRequest(
    @field:SerializedName("locationId") val locationId: Long,
    @field:SerializedName("deviceId") val deviceId: Long,
    @JvmField val body: ControlCarrierThermostatRequestBody
) : BaseRequestModel(1015)
