/*
 * Gson-mapped WebRTC channel details: channel ARN, endpoints, ICE policy, ICE servers, region,
 * signed URL and credentials, of which only the ICE servers and signed URL have getters.
 */
package app.camera.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WebRtcChannel{

    @SerializedName("channelARN")
    @Expose
    private var channelArn: String? = null

    /**
     * endpoints and credentials are typed Any, so Gson fills them with its generic JSON types,
     * such as maps for objects.
     */
    @SerializedName("endpoints")
    @Expose
    private var endpoints: List<Any>? = null

    @SerializedName("iceTransportPolicy")
    @Expose
    private var iceTransportPolicy: String? = null

    @SerializedName("ice")
    @Expose
    private var ice: List<IceServer>? = null

    @SerializedName("region")
    @Expose
    private var region: String? = null

    @SerializedName("signedUrl")
    @Expose
    private var signedUrl: String? = null

    @SerializedName("credentials")
    @Expose
    private var credentials: Any? = null

    fun getIceServers() = ice

    fun getSignedUrl() = signedUrl
}
