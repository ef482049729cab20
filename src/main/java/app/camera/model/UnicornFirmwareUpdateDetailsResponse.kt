/*
 * Tells whether newer firmware exists and gives the current and new version strings, which default
 * to false and empty.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

data class UnicornFirmwareUpdateDetailsResponse(
    @SerializedName("isNewFirmwareAvailable") val isNewFirmwareAvailable: Boolean = false,
    @SerializedName("currentFirmwareVersion") val currentFirmwareVersion: String = "",
    @SerializedName("newFirmwareVersion") val newFirmwareVersion: String = ""
) : BaseResponseModel(1070) {
    /**
     * Builds the same all-default state with no arguments: no update and both versions empty.
     */
    constructor() : this(isNewFirmwareAvailable = false, currentFirmwareVersion = "", newFirmwareVersion = "")
}
