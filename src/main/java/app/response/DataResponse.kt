package app.response

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply to the notification status request (pause all, mode 0): with the result data, the key
 * data, whose value is the user's push status (2 on, 3 off) and type the e-mail/SMS status (0 on).
 */
class DataResponse(@SerializedName("KeyData") val keyData: KeyData? = null) : BaseResponse() {

    class KeyData(
        @SerializedName("Value") val value: Int = 0,
        @SerializedName("Type") val type: Int = 0,
    )
}
