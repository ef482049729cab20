/*
 * Wraps an optional motion threshold value read from JSON.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class Threshold(
    @SerializedName("motion")
    val motion: Int?
)
