/*
 * Gson-mapped response that adds the AccessToken field to BaseResponse; toString prints only the
 * token.
 */
package devicetoken

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

data class InsertDeviceTokenResponse(@SerializedName("AccessToken") val accessToken : String? = null) : BaseResponse() {
    override fun toString(): String = "InsertDeviceTokenRestResponse(accessToken=$accessToken)"
}
