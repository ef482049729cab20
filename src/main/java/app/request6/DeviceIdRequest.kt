/*
 * Single-field body that carries the device id as a string and passes 1056 to BaseRequestModel.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

class DeviceIdRequest(
    @SerializedName("deviceId")
    val deviceId: String
) : BaseRequestModel(1056)
