/*
 * Sends a user id together with a list of devices and passes 1090 to BaseRequestModel.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * DeviceIDs holds DeviceIdItem objects, so each entry serializes as an object with a DeviceId key
 * rather than as a bare number.
 */
class UserDevicesRequest(
    @SerializedName("userId")
    private var userId: Long,
    @SerializedName("DeviceIDs")
    private var deviceIds: ArrayList<DeviceIdItem>
) : BaseRequestModel(1090)
