/*
 * Gson body for creating a device that passes 1045 to BaseRequestModel; every field is private and
 * reaches the JSON only through its SerializedName key.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * customInfo is typed Any?, so its JSON shape follows whatever runtime object the caller passes.
 */
class DeviceCreateRequest(

    @SerializedName("name")
    private var name: String,
    @SerializedName("identifier")
    private var identifier: String,
    @SerializedName("deviceType")
    private var deviceType: String,

    @SerializedName("deviceVariant")
    private var deviceVariant: String?,
    @SerializedName("isBridged")
    private var isBridged: Boolean,
    @SerializedName("parentDeviceId")
    private var parentDeviceId: Int,
    @SerializedName("locationId")
    private var locationId: Long,
    @SerializedName("customInfo")
    private var customInfo: Any?,
    @SerializedName("code")
    private var code: String
) : BaseRequestModel(1045)
