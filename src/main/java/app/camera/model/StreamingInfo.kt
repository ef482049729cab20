/*
 * Streaming protocol and WebRTC channel data; @Expose only matters when Gson is set to require it.
 */
package app.camera.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StreamingInfo {
    @SerializedName("streamingProtocol")
    @Expose
    private var streamingProtocol: String? = null

    @SerializedName("webRTCData")
    @Expose
    private var webRtcData: WebRtcChannel? = null

    fun getWebRtcData() = webRtcData
}
