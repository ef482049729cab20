/*
 * Maps a transaction reply (id, status, identity info) from JSON on top of BaseResponse and turns
 * it into a ConnectionResponse.
 */
package app.camera.model

import app.helper.BaseResponse
import com.caldeto.tc2.home.data.model.response.ConnectionResponse
import com.google.gson.annotations.SerializedName

class TransactionResponse : BaseResponse() {

    @SerializedName("transactionId")
    private var transactionId: String? = null


    @SerializedName("status")
    private var status: String? = null

    @SerializedName("customInfo")
    private var customInfo: DeviceIdentity? = null


    fun buildResponse(): ConnectionResponse? {
        // Both values are required before a response is built
        transactionId!!
        status!!
        val response = ConnectionResponse(1046, 0)
        return response
    }
}
