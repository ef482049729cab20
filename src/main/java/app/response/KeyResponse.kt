package app.response

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply to pausing notifications for a while: the value the server keeps under "Key".
 */
class KeyResponse(@SerializedName("Key") val data: Int = 0) : BaseResponse()
