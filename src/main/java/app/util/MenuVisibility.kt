package app.util

import app.adapter.AppConfig
import app.camera2.CamerasManager
import app.util.AppHelper.Companion.setMenuItemVisible
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.AppUtils
import com.google.android.material.navigation.NavigationView
import session.SessionHelper

/**
 * The navigation drawer's item visibility, moved here from AppHelper's companion unchanged: it
 * reads the camera account's dispatch-events service level from CamerasManager, which is not in
 * the build yet, and AppHelper (the environment table the sign-in needs) should not wait on it.
 */
class MenuVisibility {

    companion object {
        /**
         * chat and twitter_timeline are always hidden. Feedback and keypad are hidden for app type
         * 2002.
         */
        @JvmStatic
        fun updateMenuVisibility(navigationView: NavigationView) {
            setMenuItemVisible(navigationView, R.id.feedback, AppConfig.appType != AppConfig.MODE_DEMO)
            setMenuItemVisible(
                navigationView,
                R.id.keypad,
                AppConfig.appType != AppConfig.MODE_DEMO && SessionHelper.isFeatureEnabled("Security") && AppUtils.isKeypadSupported()
            )
            setMenuItemVisible(
                navigationView,
                R.id.sensors,
                SessionHelper.isSensorsSupported() && SessionHelper.isFeatureEnabled("Security")
            )
            setMenuItemVisible(navigationView, R.id.automation, SessionHelper.isFeatureEnabled("Automation"))
            setMenuItemVisible(
                navigationView,
                R.id.video,
                SessionHelper.isFeatureEnabled("Video") || SessionHelper.isFeatureEnabled("DoorBellSupported")
            )
            setMenuItemVisible(navigationView, R.id.smart_scenes, SessionHelper.isFeatureEnabled("SmartAction"))
            setMenuItemVisible(navigationView, R.id.gps, SessionHelper.isFeatureEnabled("GPS"))
            SessionHelper.isFeatureEnabled("chatLink")
            setMenuItemVisible(navigationView, R.id.chat, false)
            setMenuItemVisible(navigationView, R.id.clip_list, SessionHelper.isFeatureEnabled("UnicornSupported"))
            setMenuItemVisible(navigationView, R.id.dispatch_events, CamerasManager.hasDispatchEvents())
            setMenuItemVisible(navigationView, R.id.twitter_timeline, false)
        }
    }
}
