/*
 * Gson-mapped detector settings: an enable flag, a threshold kept as a string, and smoke and CO2
 * flags, each read and written through its own accessor pair.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class DetectorSettings {

    /**
     * Filled from the JSON key isEnabled; all three Boolean fields fall back to false when their
     * keys are absent.
     */
    @SerializedName("isEnabled")
    private var enabled: Boolean = false

    @SerializedName("threshold")
    private var threshold: String? = null

    @SerializedName("smokeDetection")
    private var smokeDetection: Boolean = false

    @SerializedName("co2Detection")
    private var co2Detection: Boolean = false

    fun isCo2Detection() = co2Detection

    fun isSmokeDetection() = smokeDetection

    fun getThreshold() = threshold

    fun isEnabled() = enabled

    fun setCo2Detection(co2Detection: Boolean) {
        this.co2Detection = co2Detection
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setSmokeDetection(smokeDetection: Boolean) {
        this.smokeDetection = smokeDetection
    }

    fun setThreshold(threshold: String?) {
        this.threshold = threshold
    }
}
