/*
 * Describes one event: description, originator, type and typeId, hidden and locked flags, and GMT
 * and local time stamps with their time zone, kept as unparsed strings.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("description") val description: String,
    @SerializedName("isHidden") val isHidden: Boolean,
    @SerializedName("isLocked") val isLocked: Boolean,
    @SerializedName("originator") val originator: String,
    @SerializedName("timeStampGmt") val timeStampGmt: String,
    @SerializedName("timeStampLocal") val timeStampLocal: String,
    @SerializedName("timeZone") val timeZone: String,
    @SerializedName("type") val type: String,
    @SerializedName("typeId") val typeId: String
)
