/*
 * Command payload for a device; because every parameter has a default (-1, empty transaction id,
 * empty data), Kotlin also generates a no-argument constructor.
 */
package app.camera.model

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class DeviceCommand(

    @SerializedName("deviceId")
    private var deviceId: Int = -1,

    @SerializedName("transactionId")
    private var transactionId: String? = "",

    @SerializedName("data")
    private var data: String? = ""
) : BaseResponse()
