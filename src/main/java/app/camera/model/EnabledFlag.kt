/*
 * Nullable flag on JSON key isEnabled; null means the key was absent or null.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class EnabledFlag {

    @SerializedName("isEnabled")
    private var enabled: Boolean? = null

    fun getEnabled() = enabled

    fun setEnabled(enabled: Boolean?) {
        this.enabled = enabled
    }
}
