/*
 * Left and top offsets from JSON, each null when the key is missing.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class ScreenOffset {
    @SerializedName("left")
    val left: Int? = null

    @SerializedName("top")
    val top: Int? = null
}
