/*
 * Nested payload putting a nullable Boolean under the JSON key Motion.
 */
package app.request6

import com.google.gson.annotations.SerializedName

data class Gen5ObjectClassification(
    @SerializedName("Motion")
    private val motion: Boolean?
)
