/*
 * Gson model for a response that carries one awareness event state, null when the key is absent.
 */
package com.caldeto.tc2.home.data.model.response

import app.helper.BaseResponse
import app.status.AlarmEventState
import com.google.gson.annotations.SerializedName

@Suppress("unused")
class AwarenessEventResponse : BaseResponse() {

    @SerializedName("AwarenessEvent")
    var awarenessEvent: AlarmEventState? = null
}
