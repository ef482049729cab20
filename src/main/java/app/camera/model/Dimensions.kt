/*
 * Width and height from JSON, each null when its key is missing.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class Dimensions {

    @SerializedName("width")
    var width: Int? = null

    @SerializedName("height")
    var height: Int? = null

}
