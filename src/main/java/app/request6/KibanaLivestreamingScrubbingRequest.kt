/*
 * Log entry timing how long timeline data took to load for one device, location and user, along
 * with the timeline string and a stream type switch value, keyed for Gson in PascalCase.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * eventTypeId falls back to 3 when not passed; correlationId fulfils the StreamingLogRequest
 * property shared with the other livestreaming log requests.
 */
data class KibanaLivestreamingScrubbingRequest(
    @SerializedName("DeviceId")
    private val deviceId: Int,
    @SerializedName("LocationId")
    private val locationId: Int,
    @SerializedName("UserId")
    private val userId: Int,
    @SerializedName("EventTypeId")
    private val eventTypeId: Int = 3,
    @SerializedName("CorrelationId")
    override val correlationId: String,
    @SerializedName("Timeline")
    private val timeline: String,
    @SerializedName("Identifer")
    private val identifer: String,
    @SerializedName("TimeTakenToLoadData")
    private val timeTakenToLoadData: Long,
    @SerializedName("StreamTypeSwitch")
    private val streamTypeSwitch: Int
) : BaseRequestModel(1093),
    StreamingLogRequest
