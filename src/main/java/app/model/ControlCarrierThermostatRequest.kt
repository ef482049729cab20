package app.model

import com.caldeto.tc2.core.data.model.BaseRequestModel
import oo.c_2

/**
 * One thermostat device at one location; the body carries the mode and the settings for each zone.
 */
data class ControlCarrierThermostatRequest(
    @field:c_2("locationId") val locationId: Long,
    @field:c_2("deviceId") val deviceId: Long,
    @JvmField val body: ControlCarrierThermostatRequestBody
) : BaseRequestModel(1015)
