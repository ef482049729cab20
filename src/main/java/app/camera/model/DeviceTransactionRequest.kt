package app.camera.model

import no.o_2

/**
 * transactionId and data go to UnicornTransactionResponse; this class adds priority, enabled and
 * deviceId.
 */
class DeviceTransactionRequest(
    transactionId: String,
    data: o_2,
    val priority: Int,
    val enabled: Boolean,
    val deviceId: String
) : UnicornTransactionResponse(transactionId, data)
