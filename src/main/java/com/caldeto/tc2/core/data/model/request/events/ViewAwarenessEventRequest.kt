/*
 * Request for a single awareness event, identified by its record id.
 */
package com.caldeto.tc2.core.data.model.request.events

import com.caldeto.tc2.core.data.model.BaseRequestModel

import app.helper.AppHelper

data class ViewAwarenessEventRequest(val eventRecordId: Long) : BaseRequestModel(
    1065
) {
    /**
     * Both ids are captured once at construction and are not re-read later.
     */
    val locationId = AppHelper.getSelectedLocationId2()
    val deviceId = AppHelper.getSecurityDeviceId()
}
