package app.request6

import com.google.gson.annotations.SerializedName

// Used to contain deviceId item in deviceId array. Not part of BaseRequest
class DeviceIdItem(
    @SerializedName("DeviceId")
    private val deviceId: Long
)
