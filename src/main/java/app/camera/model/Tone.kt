/*
 * Wraps one nullable tone string set through the constructor.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class Tone(
    @SerializedName("tone")
    private val tone: String?
) {
    fun getTone() = tone
}
