/*
 * Request body for a device list with its version, credentials and the selected location id; it
 * can be built only while a session id is cached.
 */
package app.lyric

import app.cache.CommonCache
import app.helper.AppHelper
import com.caldeto.tc2.automation.partnerdevices.lyric.data.model.LyricDeviceInfo
import com.caldeto.tc2.core.data.model.BaseRequestModel

class LyricDevicesRequest(
    val devices: ArrayList<LyricDeviceInfo>?,
    lyricUsername: String,
    val version: Int,
    lyricPassword: String
) : BaseRequestModel(94) {
    /**
     * Assigned in init, after the session check.
     */
    val locationId: Long
    val username: String = lyricUsername
    val password: String = lyricPassword

    init {
        // Fails when no session id is cached; the value itself is not kept
        @Suppress("UNUSED_VARIABLE")
        val sessionId: String = CommonCache.getInstance().sessionId!!
        locationId = AppHelper.getSelectedLocationId2()
    }
}
