/*
 * Log entry describing one livestream startup attempt: the device, protocol and network context,
 * an optional failure reason, firmware and client details, and timings for each connection stage.
 * Gson writes every property under its PascalCase key, and under Gson's default settings the
 * nullable ones left null are dropped while the non-null Ints are written even when 0. Being a
 * data class, it also gets equals, hashCode and copy over every constructor value.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * os and userAgent default to android only when the caller omits them; passing null explicitly
 * overrides that default. eventTypeId falls back to 3, and correlationId fulfils the
 * StreamingLogRequest property. The TimeTaken fields are non-null Ints, so every caller must
 * supply them, unlike the nullable TimeTo stage timings.
 */
data class KibanaLivestreamingRequest(
    @SerializedName("DeviceId")
    private val deviceId: Int,
    @SerializedName("FailureReason")
    private val failureReason: String?,
    @SerializedName("Protocol")
    private val protocol: String,
    @SerializedName("DeviceRegisteredCountry")
    private val deviceRegisteredCountry: String?,
    @SerializedName("NpiType")
    private val npiType: String?,
    @SerializedName("OS")
    private val os: String? = "android",
    @SerializedName("ConnectionType")
    private val connectionType: String?,
    @SerializedName("UserAppLocation")
    private val userAppLocation: String?,
    @SerializedName("TimeToFetchViewerApiResponse")
    private val timeToFetchViewerApiResponse: Int?,
    @SerializedName("TimeToSignalingStable")
    private val timeToSignalingStable: Int?,
    @SerializedName("TimeToConnectionEstablished")
    private val timeToConnectionEstablished: Int?,
    @SerializedName("OverallStartupTime")
    private val overallStartupTime: Int?,
    @SerializedName("TimeToSetupViewerMediaView")
    private val timeToSetupViewerMediaView: Int?,
    @SerializedName("TimeToSendSdpOffer")
    private val timeToSendSdpOffer: Int?,
    @SerializedName("TimeToReceiveSdpAnswer")
    private val timeToReceiveSdpAnswer: Int?,
    @SerializedName("TimeToReceiveIceCandidate")
    private val timeToReceiveIceCandidate: Int?,
    @SerializedName("LocationId")
    private val locationId: Int,
    @SerializedName("UserId")
    private val userId: Int,
    @SerializedName("EventTypeId")
    private val eventTypeId: Int = 3,
    @SerializedName("CorrelationId")
    override val correlationId: String,

    @SerializedName("TimeTakenToFetchURL")
    private val timeTakenToFetchURL: Int,

    @SerializedName("TimeTakenToFetchChannel")
    private val timeTakenToFetchChannel: Int,
    @SerializedName("TimeTakenOnStreaming")
    private val timeTakenOnStreaming: Int,
    @SerializedName("ChannelType")
    private val channelType: String?,
    @SerializedName("Status")
    private val status: String?,
    @SerializedName("FirmwareVersion")
    private val firmwareVersion: String?,
    @SerializedName("ClientVersion")
    private val clientVersion: String?,
    @SerializedName("UserAgent")
    private val userAgent: String? = "android",
    @SerializedName("CountryCode")
    private val countryCode: String?,
    @SerializedName("Identifer")
    private val identifer: String,
    @SerializedName("CameraType")
    private val cameraType: String?
) : BaseRequestModel(1092), StreamingLogRequest
