package session

import app.cache.CommonCache
import app.helper.AppHelper

/**
 * The signed-in session and the location that the requests of the current screen are for.
 */
object SessionStore {

    /** The session id of the signed-in user, null before sign-in and after sign-out. */
    @JvmStatic
    fun currentSessionId(): String? = CommonCache.getInstance().sessionId

    /** The location selected in the app. */
    @JvmStatic
    fun currentLocationId(): Long = AppHelper.getSelectedLocationId2()

    @JvmStatic
    fun getSelectedLocationId2(): Long = AppHelper.getSelectedLocationId2()
}
