/*
 * Holds a start and end time as strings, both empty by default.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class ClipStorage(
    @SerializedName("startTime") val startTime: String = "",
    @SerializedName("endTime") val endTime: String = ""
)
