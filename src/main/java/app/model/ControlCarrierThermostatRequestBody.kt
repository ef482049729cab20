/*
 * Request body that Gson serializes as a mode id under "Mode" and the zone list under "Zones".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ControlCarrierThermostatRequestBody(
    @field:SerializedName("Mode") val thermostatModeID: Int,
    @field:SerializedName("Zones") val zones: List<ControlCarrierThermostatRequestZones>
)
