/*
 * Asks the account service for the selected location's features and reports whether its streaming
 * protocols include WEBRTC. Every outcome reaches the callback on the main dispatcher through
 * MainScope, and failures report false.
 */
package app.camera2

import app.helper.AppHelper
import com.caldeto.tc2.network.camera.ICameraManager
import com.google.gson.Gson
import exception.CacheClearedException
import app.network.RetrofitClients
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.IOException

class WebRtcSupportCoroutine(private val callback: (Boolean) -> Unit) {

    suspend fun execute() {
        // If the service cannot be created because of a CacheClearedException, false is reported
        // and execute returns early.
        val manager: ICameraManager = try {
            RetrofitClients.createAccountService(ICameraManager::class.java)
        } catch (ex: CacheClearedException) {
            MainScope().launch { callback.invoke(false) }
            return
        }
        val body = try {
            // This is a blocking call on whichever dispatcher runs execute. Only an IOException is
            // turned into false; other exceptions propagate.
            manager.getLocationFeatures(AppHelper.getSelectedLocationId2()).execute().body()
        } catch (ex: IOException) {
            MainScope().launch { callback.invoke(false) }
            return
        }
        CamerasManager.instance.logTrace { "Location : " + Gson().toJson(body) }
        val jSecuritySystem = body?.securitySystem
        val streamingProtocols = jSecuritySystem?.streamingProtocols
        // The match is exact and case-sensitive. For example, ["HLS","WEBRTC"] gives true and
        // ["webrtc"] gives false, and a null body, security system or protocol list also gives
        // false.
        val webRtc = streamingProtocols?.firstOrNull { it == "WEBRTC" }
        val availability = webRtc != null
        MainScope().launch { callback.invoke(availability) }
    }
}
