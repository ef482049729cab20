/*
 * Access-code request under key 1030; the code may be null, and its JSON name is pinned by
 * SerializedName.
 */
package com.caldeto.tc2.automation.common.data.model.request

import com.caldeto.tc2.core.data.model.BaseRequestModel
import app.cache.CommonCache
import app.helper.AppHelper
import com.google.gson.annotations.SerializedName

class GetWifiLocksRequest(@SerializedName("accessCode")val accessCode: String?) : BaseRequestModel(1030) {
    val locationId: Long
        get() {
            // Throws NullPointerException when there is no current location or its locationID is
            // null.
            return AppHelper.getCurrentLocation()?.locationID!!
        }

    val sessionId: String?
        get() = CommonCache.getInstance().sessionId
}
