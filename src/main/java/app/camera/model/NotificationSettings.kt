/*
 * Gson-mapped notification settings: nullable flags for overall, doorbell clip upload, digital
 * door, indoor and outdoor, plus a volume string read back as a LevelOption.
 */
package app.camera.model

import app.video.layout.LevelOption
import com.google.gson.annotations.SerializedName
import java.util.Locale

class NotificationSettings {

    @SerializedName("isEnabled")
    private var enabled: Boolean? = null

    @SerializedName("doorbellClipUpload")
    private var doorbellClipUpload: Boolean? = null

    @SerializedName("isDigitaldoorEnabled")
    private var digitalDoorEnabled: Boolean? = null

    @SerializedName("isIndoorEnabled")
    private var indoorEnabled: Boolean? = null

    @SerializedName("isOutdoorEnabled")
    private var outdoorEnabled: Boolean? = null

    @SerializedName("volume")
    private var volume: String? = null


    /**
     * The fields are immutable Boolean? and String? values, so copying references gives an
     * independent object; inside apply the plain names assign the new instance's fields.
     */
    fun copy(): NotificationSettings {
        return NotificationSettings().apply {
            enabled = this@NotificationSettings.enabled
            doorbellClipUpload = this@NotificationSettings.doorbellClipUpload
            digitalDoorEnabled = this@NotificationSettings.digitalDoorEnabled
            indoorEnabled = this@NotificationSettings.indoorEnabled
            outdoorEnabled = this@NotificationSettings.outdoorEnabled
            volume = this@NotificationSettings.volume
        }

    }

    fun getDoorbellClipUpload() = doorbellClipUpload

    /**
     * Upper-cases the stored string with the default locale and looks it up by constant name, so
     * "low" becomes LOW and null also gives LOW; a string matching no constant makes valueOf throw
     * IllegalArgumentException.
     */
    fun getVolume() = LevelOption.valueOf(volume?.uppercase(Locale.getDefault()) ?: "LOW")

    fun getDigitalDoorEnabled() = digitalDoorEnabled

    fun getEnabled() = enabled

    fun getIndoorEnabled() = indoorEnabled

    fun getOutdoorEnabled() = outdoorEnabled

    fun setDigitalDoorEnabled(digitalDoorEnabled: Boolean?) {
        this.digitalDoorEnabled = digitalDoorEnabled
    }

    fun setDoorbellClipUpload(doorbellClipUpload: Boolean?) {
        this.doorbellClipUpload = doorbellClipUpload
    }

    fun setEnabled(enabled: Boolean?) {
        this.enabled = enabled
    }

    fun setIndoorEnabled(indoorEnabled: Boolean?) {
        this.indoorEnabled = indoorEnabled
    }

    fun setOutdoorEnabled(outdoorEnabled: Boolean?) {
        this.outdoorEnabled = outdoorEnabled
    }

    /**
     * Stores the enum name, which getVolume reads back unchanged.
     */
    fun setVolume(levelOption: LevelOption) {
        this.volume = levelOption.name
    }

}
