package devicetoken

import app.helper.BaseResponse
import oo.c_2

/**
 * accessToken defaults to null. Equality compares only accessToken, not BaseResponse fields.
 */
data class InsertDeviceTokenResponse(@c_2("AccessToken") val accessToken : String? = null) : BaseResponse() {
    override fun toString(): String = "InsertDeviceTokenRestResponse(accessToken=$accessToken)"
}
