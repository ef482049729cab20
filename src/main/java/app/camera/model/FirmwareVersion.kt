/*
 * Read-only software and hardware version strings from JSON, each null when absent.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class FirmwareVersion {

    @SerializedName("software")
    private var software: String? = null

    @SerializedName("hardware")
    private var hardware: String? = null


    fun getHardware() = hardware

    fun getSoftware() = software

}
