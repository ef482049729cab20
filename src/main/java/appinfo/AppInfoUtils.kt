package appinfo

import analytics.AnalyticsHelper
import android.content.Context
import app.helper.AppHelper

/**
 * Feature checks and analytics events of the home screen.
 */
object AppInfoUtils {
    /** Whether the location reports awareness events (the 1063 request). */
    @JvmStatic
    fun isSystemStatusSupported(): Boolean = AppHelper.isFeatureEnabled("awarenessevents_feature")

    @JvmStatic
    fun logEvent(context: Context?, event: String) {
        AnalyticsHelper.tagSingleAttribute(context, event)
    }
}
