/*
 * Adds a priority, an enabled flag and a device id to the transaction id and data held by its
 * parent.
 */
package app.camera.model

import com.google.gson.JsonElement

class DeviceTransactionRequest(
    transactionId: String,
    data: JsonElement,
    val priority: Int,
    val enabled: Boolean,
    val deviceId: String
) : UnicornTransactionResponse(transactionId, data)
