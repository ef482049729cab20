/*
 * Request holding start and end date strings plus optional flags and last-received values.
 */
package com.caldeto.tc2.core.data.model.request.events

import com.caldeto.tc2.core.data.model.BaseRequestModel

/**
 * Being a data class, its equality and copy cover all six fields.
 */
data class DispatchEventsRequest(
    var startDate: String,
    var endDate: String,
    val isCheckAlarm: Boolean? = false,
    val isConvertLocalTimeZone: Boolean? = false,
    var lastReceivedOperatorAction: String? = "",
    var lastReceivedEventDateUtc: String? = ""
) : BaseRequestModel(134)
