package com.caldeto.tc2.video.unicorn.data.model.requests

import com.caldeto.tc2.core.data.model.BaseRequestModel
import oo.c_2

/**
 * pageSize, lastEventIdReceived, fromDate and toDate have no defaults, so callers must pass them;
 * the last three may be null. Unless overridden, the request asks for CLIPREADY events of the
 * video class and the four listed device types.
 */
data class UnicornGetAllEventsRequest(

    @c_2("locationId")
    val locationId: Int,

    @c_2("isHidden")
    val isHidden: Boolean,

    @c_2("isLocked")
    val isLocked: Boolean,

    @c_2("deviceIds")
    var deviceIds: List<Any> = emptyList(),

    @c_2("deviceClassIds")
    val deviceClassIds: List<String> = arrayListOf("home.dc.video"),

    @c_2("deviceTypeIds")
    val deviceTypeIds: List<String> = arrayListOf(
        "home.dt.unicorn",
        "home.dt.edimax",
        "home.dt.skybell",
        "home.dt.skybellgen5"
    ),

    @c_2("eventTypeIds")
    var eventTypeIds: List<String> = arrayListOf("CLIPREADY"),

    @c_2("pageSize")
    var pageSize: Int,

    @c_2("lastEventIdReceived")
    var lastEventIdReceived: String?,

    @c_2("Identifiers")
    var identifiers: List<String>? = null,

    @c_2("searchText")
    var searchText: String? = null,

    @c_2("imageQuery")
    var imageQuery: ImageQuery? = null,

    @c_2("from")
    var fromDate: String?,

    @c_2("to")
    var toDate: String?

) : BaseRequestModel(1061)
