/*
 * Request parameters naming the speaker and microphone; under Gson's default settings, null values
 * are left out.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class AudioDevices(
    @SerializedName("speaker")
    private val speaker: String? = null,
    @SerializedName("microphone")
    private val microphone: String? = null
) : RequestParameters()
