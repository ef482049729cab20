/*
 * Holds FailedClipsMediaId entries from the onDemandCapturedErrors key, or null if none were set.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class ClipsDeleteData(
    @SerializedName("onDemandCapturedErrors") val capturedErrors: ArrayList<FailedClipsMediaId>? = null
)
