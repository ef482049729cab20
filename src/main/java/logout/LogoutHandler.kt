package logout

import android.content.Context
import app.cache.CommonCache
import app.panel2.PanelStatusManager

/**
 * Ends the session in the cache at sign-out: the screens that check for a session (the
 * no-internet and help screens) go back to the sign-in from then on. The session's panel state
 * goes with it: the next sign-in's panel manager starts afresh.
 */
object LogoutHandler {
    @JvmStatic
    fun onLogout(context: Context) {
        val cache = CommonCache.getInstance()
        cache.sessionId = null
        cache.sessionValid = false
        PanelStatusManager.getInstance()?.destroy()
    }
}
