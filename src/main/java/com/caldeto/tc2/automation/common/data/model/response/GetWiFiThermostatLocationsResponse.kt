/*
 * Gson fills wiFiLocations from the WiFiLocations array. The empty ArrayList stays when the reply
 * lacks that key.
 */
package com.caldeto.tc2.automation.common.data.model.response

import app.helper.BaseResponse
import app.model.misc.CarrierWiFiLocation
import com.google.gson.annotations.SerializedName

/**
 * The Carrier account's locations with their thermostats.
 */
class GetWiFiThermostatLocationsResponse : BaseResponse() {
    @SerializedName("WiFiLocations")
    val wiFiLocations: List<CarrierWiFiLocation> = ArrayList()
}
