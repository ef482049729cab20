package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName
import settings.payload.RequestParameters

/**
 * requestId goes only to BaseRequestModel. operationId and parameters are the serialized fields.
 */
open class OperationRequest(
    requestId: Int,
    @SerializedName("parameters")
    val parameters: RequestParameters?,
    @SerializedName("operationId")
    val operationId: String,
    deviceId: String
) : BaseRequestModel(requestId) {

    /* Used by the SDK only; marked Transient so it won't be part of the request body */
    @Transient
    var deviceId: String

    init {
        this.deviceId = deviceId
    }
}
