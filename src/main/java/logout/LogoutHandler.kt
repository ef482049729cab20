package logout

import android.content.Context
import app.cache.CommonCache

/**
 * Ends the session in the cache at sign-out: the screens that check for a session (the
 * no-internet and help screens) go back to the sign-in from then on.
 */
object LogoutHandler {
    @JvmStatic
    fun onLogout(context: Context) {
        val cache = CommonCache.getInstance()
        cache.sessionId = null
        cache.sessionValid = false
    }
}
