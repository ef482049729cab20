/*
 * Gson model for one video or image link entry, with its URL, pixel dimensions, video type and
 * camera type. Every field is nullable, so any key missing from the JSON stays null. @Keep
 * protects the field names that Gson binds to from shrinking.
 */
package com.caldeto.tc2.core.data.model.response.video

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class URL(
    @SerializedName("URL")
    var URL: String? = null,
    @SerializedName("imageWidth")
    var imageWidth: Int? = null,
    @SerializedName("imageHeight")
    var imageHeight: Int? = null,
    @SerializedName("videoType")
    var videoType: Int? = null,
    @SerializedName("cameratype")
    var cameratype: String? = null

) {
    /**
     * Prints every field by name, with null shown for missing values.
     */
    override fun toString(): String {
        return "URL(URL=$URL," +
                " imageWidth=$imageWidth," +
                " imageHeight=$imageHeight," +
                " videoType=$videoType," +
                " cameratype=$cameratype)"
    }
}
