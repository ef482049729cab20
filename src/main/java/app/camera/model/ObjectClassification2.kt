package app.camera.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "package" is a Kotlin keyword, hence packageDetected. It is the only nullable flag,
 * so an absent key stays distinguishable from false.
 */
class ObjectClassification2(
    @SerializedName("person")
    var person: Boolean,
    @SerializedName("animal")
    var animal: Boolean,
    @SerializedName("vehicle")
    var vehicle: Boolean,
    @SerializedName("motion")
    var motion: Boolean,
    @SerializedName("package")
    var packageDetected: Boolean?
)
