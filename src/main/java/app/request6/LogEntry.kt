package app.request6

import com.google.gson.annotations.SerializedName

/**
 * One activity log entry for the utility server's logs API (POST api/v1/logs): where it comes
 * from, what happened to which entity, and how severe it is.
 */
data class LogEntry(
    @SerializedName("description") val description: String,
    @SerializedName("entityId") val entityId: String,
    @SerializedName("source") val source: String?,
    @SerializedName("result") val result: String,
    @SerializedName("correlationId") val correlationId: String,
    @SerializedName("severity") val severity: Int
)
