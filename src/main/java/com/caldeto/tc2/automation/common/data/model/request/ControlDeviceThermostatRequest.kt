package com.caldeto.tc2.automation.common.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * The body of a thermostat command: the thermostat ids with the set points, hold time and modes
 * to set.
 */
class ControlDeviceThermostatRequest(
    @SerializedName("DeviceIds") val deviceIds: List<Long>,
    @SerializedName("HeatSetPoint") val heatSetPoint: Int,
    @SerializedName("CoolSetPoint") val coolSetPoint: Int,
    @SerializedName("EnergySaveHeatSetPoint") val energySaveHeatSetPoint: Int,
    @SerializedName("EnergySaveCoolSetPoint") val energySaveCoolSetPoint: Int,
    @SerializedName("TempHoldTime") val tempHoldTime: String?,
    @SerializedName("CurrentOpMode") val currentOpMode: Int,
    @SerializedName("ThermostatMode") val thermostatMode: Int,
    @SerializedName("ThermostatFanMode") val thermostatFanMode: Int
)
