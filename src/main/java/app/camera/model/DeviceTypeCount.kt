/*
 * Pairs a count with a device type id from JSON; either value may be null.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class DeviceTypeCount {
    @SerializedName("count")
    val count: Int? = null

    @SerializedName("typeId")
    val typeId: String? = null
}
