/*
 * Save-locks request under key 1031; location and session are read from shared state on each
 * access.
 */
package com.caldeto.tc2.automation.common.data.model.request

import com.caldeto.tc2.automation.partnerdevices.altetec.data.AlteTecInfo
import com.caldeto.tc2.core.data.model.BaseRequestModel
import app.cache.CommonCache
import app.helper.AppHelper

/**
 * lockLocationId is a String, kept apart from the Long locationId computed below.
 */
class SaveWifiLocksRequest(val lockList: List<AlteTecInfo>, val lockLocationId: String) : BaseRequestModel(1031) {
    val locationId: Long
        get() {
            return AppHelper.getCurrentLocation()?.locationID!!
        }

    val sessionId: String?
        get() = CommonCache.getInstance().sessionId
}
