/*
 * Status and ring LED flags are set by the constructor, while the color has no setter and is
 * filled only by Gson.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class LedSettings(statusLed: Boolean, ringLed: Boolean) {

    @SerializedName("statusLed")
    private var statusLed: Boolean = statusLed

    @SerializedName("ringLed")
    private var ringLed: Boolean = ringLed

    @SerializedName("ledColor")
    private var ledColor: String? = null

    fun getLedColor() = ledColor

    fun isRingLed() = ringLed

    fun isStatusLed() = statusLed
}
