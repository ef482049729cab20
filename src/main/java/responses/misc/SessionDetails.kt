/*
 * Open, Gson-mapped session data: module flags as a string, session id, user info, locations and a
 * privacy statement URL. All fields are nullable and stay null when missing from the JSON.
 */
package responses.misc

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.data.model.UserInfo
import com.google.gson.annotations.SerializedName

open class SessionDetails : BaseResponse() {
    @SerializedName("ModuleFlags")
    val moduleFlags: String? = null

    @SerializedName("SessionID")
    val sessionId: String? = null

    @SerializedName("UserInfo")
    val userInfo: UserInfo? = null

    @SerializedName("Locations")
    val locations: ArrayList<Location>? = null

    @SerializedName("PrivacyStatementUrl")
    val privacyStatementUrl: String? = null
}
