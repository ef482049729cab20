package com.caldeto.tc2.automation.common.data.model.request

import com.caldeto.tc2.core.data.model.BaseRequestModel
import app.helper.AppHelper

/**
 * Request class for getting Relay Device List
 */
class GetRelayDeviceListRequest : BaseRequestModel(1084) {
    /**
     * Recomputed on every read, so it follows the currently selected location rather than the one
     * at construction.
     */
    val locationId: Long
        get() = AppHelper.getSelectedLocationId2()
}
