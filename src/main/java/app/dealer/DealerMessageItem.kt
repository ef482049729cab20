package app.dealer

import com.google.gson.annotations.SerializedName

/**
 * One dealer message as the server sends it.
 */
class DealerMessageItem(
    @SerializedName("MessageId") val messageId: Int = 0,
    @SerializedName("Subject") val subject: String? = null,
    @SerializedName("Body") val body: String? = null,
    @SerializedName("Category") val category: String? = null,
    @SerializedName("Status") val status: String? = null,
    @SerializedName("StartTime") val startTime: String? = null,
    @SerializedName("EndTime") val endTime: String? = null
)
