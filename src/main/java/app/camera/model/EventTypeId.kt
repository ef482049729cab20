/*
 * One event type entry from JSON with its id, value, category and deviceClass, all strings.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class EventTypeId(
    @SerializedName("deviceClass") val deviceClass: String,
    @SerializedName("id") val id: String,
    @SerializedName("value") val value: String,
    @SerializedName("category") val category: String
)
