/*
 * Holds one named, switchable detection zone for Gson: its rectangle and scale values, the object
 * classes it flags, and an optional motion threshold.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class DetectionZone(
    @SerializedName("name")
    var name: String,
    @SerializedName("isEnabled")
    var isEnabled: Boolean,
    @SerializedName("x")
    var x: Int,
    @SerializedName("y")
    var y: Int,
    @SerializedName("width")
    var width: Int,
    @SerializedName("height")
    var height: Int,
    @SerializedName("wscale")
    val wscale: Int,
    @SerializedName("hscale")
    val hscale: Int,
    @SerializedName("objectClassification")
    val objectClassification: ObjectClassification2,
    threshold: MotionData?
) {
    /**
     * threshold arrives as a plain constructor parameter and is stored in this annotated property,
     * so it stays mutable and may be null.
     */
    @SerializedName("threshold")
    var threshold: MotionData? = threshold
}
