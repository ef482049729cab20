/*
 * Carries an events list, a time suffix and API polling settings, each nullable and read by Gson
 * from camelCase keys, over a BaseResponseModel built with 134.
 */
package com.caldeto.tc2.core.data.model.response.events

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

class DispatchEventsResponse(
    @SerializedName("events")
    var eventsList: ArrayList<EventsList>?,
    @SerializedName("timeSuffix")
    var timeSuffix: String?,
    @SerializedName("isApiPolling")
    var isApiPolling : Boolean?,
    @SerializedName("pollingIntervalSeconds")
    var pollingIntervalSeconds : Long?
) : BaseResponseModel(134)
