/*
 * Nested payload putting a nullable Int under the JSON key Motion.
 */
package app.request6

import com.google.gson.annotations.SerializedName

data class Gen5MotionThreshold(
    @SerializedName("Motion")
    private val motion: Int?
)
