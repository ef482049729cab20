/*
 * Gson response model for a location's timing value and TimeRange. locationId is private with no
 * accessor here, and value and timings stay null when absent.
 */
package com.caldeto.tc2.home.data.model.response

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Models for API responses are defined here.
 */
@Suppress("unused")
class LocationTimingsResponse : BaseResponse() {

    @SerializedName("locationId")
    private var locationId: Long? = null

    @SerializedName("value")
    var value: String? = null

    @SerializedName("timings")
    var timings: TimeRange? = null
}
