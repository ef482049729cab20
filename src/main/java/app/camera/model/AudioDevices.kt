/*
 * Holds optional microphone and speaker strings mapped from JSON by Gson.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class AudioDevices {
    @SerializedName("microphone")
    var microphone: String? = null

    @SerializedName("speaker")
    var speaker: String? = null
}
