/*
 * Non-null flag on JSON key isEnabled that reads false when the key is absent.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class EnabledSetting {

    @SerializedName("isEnabled")
    private var enabled: Boolean = false

    fun isEnabled() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
