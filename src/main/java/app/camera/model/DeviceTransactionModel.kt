package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel

// The transaction id is only checked for null, not kept.
class DeviceTransactionModel(
    val deviceId: Int,
    transactionId: String
) : BaseResponseModel(1045) {
    /**
     * The no-argument form sets deviceId to -1, the same default DeviceTransactionRequest2 uses.
     */
    constructor() : this(deviceId = -1, transactionId = "")
}
