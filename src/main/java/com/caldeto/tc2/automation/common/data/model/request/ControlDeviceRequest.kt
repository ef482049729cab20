package com.caldeto.tc2.automation.common.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * The body of a switch command: the switch ids, the level to set (0 off, 1 on, or a dimmer level
 * up to 100) and the switch state.
 */
class ControlDeviceRequest(
    @SerializedName("Level") val level: Int,
    @SerializedName("DeviceIds") val deviceIds: List<Int>,
    @SerializedName("State") val state: Int
)
