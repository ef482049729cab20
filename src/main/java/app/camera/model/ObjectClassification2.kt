/*
 * Carries Gson-mapped person, animal, vehicle and motion flags, plus a package flag that stays
 * null when absent.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class ObjectClassification2(
    @SerializedName("person")
    var isPerson: Boolean,
    @SerializedName("animal")
    var isAnimal: Boolean,
    @SerializedName("vehicle")
    var isVehicle: Boolean,
    @SerializedName("motion")
    var isMotion: Boolean,
    @SerializedName("package")
    var packageDetected: Boolean?
)
