package app.camera.model

import com.google.gson.annotations.SerializedName

/**
 * Width and height stay null when the response omits them, so callers must handle null.
 */
class Dimensions {

    @SerializedName("width")
    private var width: Int? = null

    @SerializedName("height")
    private var height: Int? = null

    fun getHeight() = height

    fun getWidth() = width

}
