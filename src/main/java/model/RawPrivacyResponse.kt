package model

import app.camera.model.UnicornTransactionResponse
import com.google.gson.JsonElement

/**
 * The answer to a camera privacy change: the transaction it started, with the privacy value of the
 * request, the state that was asked for and the camera's device id.
 */
class RawPrivacyResponse(
    transactionId: String,
    data: JsonElement,
    val privacyValue: Int,
    val enabled: Boolean,
    val deviceId: String
) : UnicornTransactionResponse(transactionId, data)
