/*
 * Builds the configuration string from gateway, session, cache and these fields each time toJson
 * is called. It reuses one shared JSONObject, so each call overwrites the same keys. Set
 * deviceType, vx3CameraEnrolled and callbackUrl before calling.
 */
package app.config

import app.cache.CommonCache
import app.util.AppHelper
import session.SessionHelper
import org.json.JSONObject

object DeviceConfigJson {
    val configJson: JSONObject = JSONObject()

    var deviceType: String = "home.dt.genieGarage"

    var vx3CameraEnrolled: Boolean = false

    var callbackUrl: String = ""

    fun toJson(): String {
        configJson.run {
            put("baseURL", AppHelper.getGatewayUrl())
            put("clientId", AppHelper.environment)
            put("locationId", SessionHelper.getCurrentLocation().getLocationID())
            put("authToken", CommonCache.getInstance().skybellToken)
            // Throws a NullPointerException if no user info is cached.
            put("userId", CommonCache.getInstance().userInfo!!.getUserID())
            put("callbackURL", callbackUrl)
            put("deviceType", deviceType)
            put("isIPad", false)
            put("automationDeviceId", SessionHelper.getPrimaryDeviceId())
            put("isVx3CameraEnrolled", vx3CameraEnrolled)
        }
        return configJson.toString()
    }
}
