/*
 * Bundles event records, a hasMore flag and optional EventRecord2 data over a BaseResponseModel
 * built with 1001; records default empty.
 */
package com.caldeto.tc2.core.data.model.response.events

import com.caldeto.tc2.core.data.model.BaseResponseModel
import app.zone.event.EventRecord2

data class EventsResponse(
    var eventRecords: ArrayList<EventRecord> = ArrayList(),
    var hasMore: Boolean = false,
    var eventData: List<EventRecord2>? = null
) : BaseResponseModel(1001)
