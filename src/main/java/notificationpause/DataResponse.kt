package notificationpause

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply to pausing all notifications: the pause state that the server now holds.
 */
class DataResponse(@SerializedName("Data") val data: String? = null) : BaseResponse()
