/*
 * Wraps one state string from JSON, null when the key is absent.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class DeviceState {

    @SerializedName("state")
    private var state: String? = null

    fun getState() = state
}
