package appsession

import app.cache.CommonCache
import com.caldeto.tc2.core.data.model.UserInfo

/**
 * Session state of the clips screens: the signed-in user, whether the camera privacy notice was
 * accepted (read back from the server once a session), and the clip features of this session.
 */
class AppSession private constructor() {

    val userInfo: UserInfo?
        get() = CommonCache.getInstance().userInfo

    /** Set from the privacy preference that the clips screen reads and saves. */
    var cameraPrivacyAccepted = false

    /** Search of clips by text or image. */
    var clipSearchEnabled = false

    /** Downloads run through WorkManager, so they go on when the screen is left. */
    var backgroundDownloadEnabled = true
    var backgroundDownloadSupported = true

    companion object {
        private var instance: AppSession? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppSession = instance ?: AppSession().also { instance = it }
    }
}
