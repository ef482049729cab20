/*
 * Pairs a media id with an error message; either may be null.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class FailedClipsMediaId(
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("mediaId") val mediaId: String? = null
)
