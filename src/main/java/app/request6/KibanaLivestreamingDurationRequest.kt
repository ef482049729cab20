/*
 * Log entry reporting how long a livestream connection lasted for one device, location and user.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * correlationId overrides the StreamingLogRequest property, so code holding that interface can
 * read it; eventTypeId falls back to 3 when not passed.
 */
data class KibanaLivestreamingDurationRequest(
    @SerializedName("DeviceId")
    private val deviceId: Int,
    @SerializedName("LocationId")
    private val locationId: Int,
    @SerializedName("Identifer")
    private val identifer: String,
    @SerializedName("UserId")
    private val userId: Int,
    @SerializedName("EventTypeId")
    private val eventTypeId: Int = 3,
    @SerializedName("CorrelationId")
    override val correlationId: String,
    @SerializedName("ConnectionDuration")
    private val connectionDuration: Long
) : BaseRequestModel(1091),
    StreamingLogRequest
