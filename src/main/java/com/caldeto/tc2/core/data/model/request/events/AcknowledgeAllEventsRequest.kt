package com.caldeto.tc2.core.data.model.request.events

import com.caldeto.tc2.core.data.model.BaseRequestModel

import json.SerializedField

class AcknowledgeAllEventsRequest(
    @Transient val locationId: String,
    @Transient val deviceId: String = "0",
    @SerializedField("lastAcknowledgedEventId")
    var lastAcknowledgedEventId: Long = -1L,
    @SerializedField("userCode")
    var userCode: String = "-1"
) : BaseRequestModel(1064)
