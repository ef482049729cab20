package responses.misc

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.data.model.UserInfo
import oo.c_2

/**
 * The class is open for extension. It is itself a BaseResponse while also nested inside
 * SessionDetailsResponse.
 */
open class SessionDetails : BaseResponse() {
    @c_2("ModuleFlags")
    val moduleFlags: String? = null

    @c_2("SessionID")
    val sessionId: String? = null

    @c_2("UserInfo")
    val userInfo: UserInfo? = null

    /**
     * This is null rather than empty when absent, like every other field here.
     */
    @c_2("Locations")
    val locations: ArrayList<Location>? = null

    @c_2("PrivacyStatementUrl")
    val privacyStatementUrl: String? = null
}
