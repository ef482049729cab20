package region

import app.helper.AppHelper

/**
 * The region of the selected location.
 */
object RegionUtils {
    /** Whether the selected location is in Europe, the Middle East or Africa. */
    @JvmStatic
    fun isEmeaLocation(): Boolean = AppHelper.isFeatureEnabled("IsEMEALocation")
}
