/*
 * Wraps one event record id over a BaseResponseModel built with 1065.
 */
package com.caldeto.tc2.core.data.model.response.events

import com.caldeto.tc2.core.data.model.BaseResponseModel

data class ViewAwarenessEventResponse(val eventRecordId: Long) : BaseResponseModel(1065)
