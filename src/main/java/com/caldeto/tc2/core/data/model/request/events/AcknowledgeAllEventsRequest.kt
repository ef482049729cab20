/*
 * Request that acknowledges all events, carrying a last acknowledged event id and a user code.
 */
package com.caldeto.tc2.core.data.model.request.events

import com.caldeto.tc2.core.data.model.BaseRequestModel

import com.google.gson.annotations.SerializedName

/**
 * The location and device ids are transient, so Gson's default serialization skips them.
 */
class AcknowledgeAllEventsRequest(
    @Transient val locationId: String,
    @Transient val deviceId: String = "0",
    @SerializedName("lastAcknowledgedEventId")
    var lastAcknowledgedEventId: Long = -1L,
    @SerializedName("userCode")
    var userCode: String = "-1"
) : BaseRequestModel(1064)
