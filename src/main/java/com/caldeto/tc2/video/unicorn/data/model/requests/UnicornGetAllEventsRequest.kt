/*
 * Holds a video-event query that Gson serializes for one location, filtered by hidden and locked
 * flags, devices, device classes and types, event types, identifiers, search text, an image query
 * and a date range. Paging uses the page size and the ID of the last event received.
 */
package com.caldeto.tc2.video.unicorn.data.model.requests

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * Unless overridden, it asks for class home.dc.video, four device types and CLIPREADY events;
 * fromDate and toDate serialize as "from" and "to", and 1061 goes to BaseRequestModel.
 */
data class UnicornGetAllEventsRequest(

    @SerializedName("locationId")
    val locationId: Int,

    @SerializedName("isHidden")
    val isHidden: Boolean,

    @SerializedName("isLocked")
    val isLocked: Boolean,

    @SerializedName("deviceIds")
    var deviceIds: List<Any> = emptyList(),

    @SerializedName("deviceClassIds")
    val deviceClassIds: List<String> = arrayListOf("home.dc.video"),

    @SerializedName("deviceTypeIds")
    val deviceTypeIds: List<String> = arrayListOf(
        "home.dt.unicorn",
        "home.dt.edimax",
        "home.dt.skybell",
        "home.dt.skybellgen5"
    ),

    @SerializedName("eventTypeIds")
    var eventTypeIds: List<String> = arrayListOf("CLIPREADY"),

    @SerializedName("pageSize")
    var pageSize: Int,

    @SerializedName("lastEventIdReceived")
    var lastEventIdReceived: String?,

    @SerializedName("Identifiers")
    var identifiers: List<String>? = null,

    @SerializedName("searchText")
    var searchText: String? = null,

    @SerializedName("imageQuery")
    var imageQuery: ImageQuery? = null,

    @SerializedName("from")
    var fromDate: String?,

    @SerializedName("to")
    var toDate: String?

) : BaseRequestModel(1061)
