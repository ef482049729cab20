/*
 * Reads deviceId and transactionId from JSON, defaulting to -1 and an empty string, and toModel
 * passes both into a DeviceTransactionModel, which keeps only deviceId as a property.
 */
package app.camera.model

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class DeviceTransactionRequest2 : BaseResponse() {
    @SerializedName("deviceId")
    private val deviceId = -1

    fun getDeviceId(): Int {
        return deviceId
    }

    @SerializedName("transactionId")
    private val transactionId: String = ""

    fun toModel(): DeviceTransactionModel {
        return DeviceTransactionModel(deviceId, transactionId)
    }
}
