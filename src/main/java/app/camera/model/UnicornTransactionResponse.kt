/*
 * Open response that pairs a transaction id with its data, left as a raw JsonElement for later
 * parsing.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.UnicornBaseResponseModel
import com.google.gson.annotations.SerializedName

open class UnicornTransactionResponse(
    @SerializedName("transactionId") val transactionId: String,
    @SerializedName("data") val data: com.google.gson.JsonElement
) : UnicornBaseResponseModel(1057)
