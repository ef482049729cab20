package com.caldeto.tc2.automation.common.data.model.request

import app.helper.AppHelper
import com.caldeto.tc2.core.data.model.BaseRequestModel

/**
 * Exchanges the authorization code of the Carrier account sign-in for a token kept by the server
 * (api key 1043).
 */
class GenerateThermostatAccessTokenRequest(val authCode: String?) : BaseRequestModel(1043) {
    val locationId: Long = AppHelper.getSelectedLocationId2()
}
