package app.model

import oo.c_2

/**
 * A single mode for the whole request, plus one settings entry per zone.
 */
data class ControlCarrierThermostatRequestBody(
    @field:c_2("Mode") val thermostatModeID: Int,
    @field:c_2("Zones") val zones: List<ControlCarrierThermostatRequestZones>
)
