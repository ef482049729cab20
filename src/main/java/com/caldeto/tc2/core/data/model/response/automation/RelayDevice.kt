/*
 * Holds one device record parsed by Gson, accepting each JSON key in camelCase or in its
 * capitalized alternate spelling.
 */
package com.caldeto.tc2.core.data.model.response.automation

import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.google.gson.annotations.SerializedName

/**
 * Every field is mutable with a default, so absent keys keep their defaults; customInfo starts as
 * an empty CustomInfo, but a JSON null still sets it null.
 */
data class RelayDevice(
    @SerializedName(
        value = "deviceId",
        alternate = ["DeviceId"]
    )
    var deviceId: Int? = null,
    @SerializedName(
        value = "deviceClass",
        alternate = ["DeviceClass"]
    )
    var deviceClass: String? = null,
    @SerializedName(
        value = "deviceType",
        alternate = ["DeviceType"]
    )
    var deviceType: String? = null,
    @SerializedName(
        value = "deviceVariant",
        alternate = ["DeviceVariant"]
    )
    var deviceVariant: String? = null,
    @SerializedName(
        value = "status",
        alternate = ["Status"]
    )
    var status: String? = null,
    @SerializedName(
        value = "zoneApplicationType",
        alternate = ["ZoneApplicationType"]
    )
    var zoneApplicationType: Int? = null,
    @SerializedName(
        value = "customInfo",
        alternate = ["CustomInfo"]
    )
    var customInfo: CustomInfo? = CustomInfo()
) : AutomationDevice()
