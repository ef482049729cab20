/*
 * Access-code request under key 1029; location and session are read from shared app state on every
 * access.
 */
package com.caldeto.tc2.automation.common.data.model.request

import com.caldeto.tc2.core.data.model.BaseRequestModel
import app.cache.CommonCache
import app.helper.AppHelper

class GetWifiAuthTokenRequest(val accessCode: String) : BaseRequestModel(1029) {
    val locationId: Long
        get() {
            // Throws NullPointerException if there is no current location or its locationID is
            // null.
            return AppHelper.getCurrentLocation()?.locationID!!
        }

    val sessionId: String?
        get() = CommonCache.getInstance().sessionId
}
