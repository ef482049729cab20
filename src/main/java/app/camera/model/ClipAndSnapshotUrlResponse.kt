/*
 * Holds a URL, a data string and an event time read from the eventTimeUtc key; Kotlin callers that
 * omit an argument get an empty string.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

data class ClipAndSnapshotUrlResponse(
    @SerializedName("url") val url: String? = "",
    @SerializedName("eventTimeUtc") val timestamp: String? = "",
    @SerializedName("data") val data: String? = ""
) : BaseResponseModel(1080)
