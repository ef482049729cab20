/*
 * Request body holding the selected location, a fixed partner name, an empty device type and the
 * credentials nested as CustomInfo.
 */
package app.lyric

import app.helper.AppHelper
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

class LyricDeviceRequest(lyricUsername: String, lyricPassword: String) :
    BaseRequestModel(93) {
    /**
     * Read once at construction, so a later location change needs a new request.
     */
    @SerializedName("LocationId")
    private val locationId: Long = AppHelper.getSelectedLocationId2()

    @SerializedName("PartnerName")
    private val partnerName: String = "ExamplePartner"

    @SerializedName("DeviceType")
    private val deviceType: String = ""

    @SerializedName("CustomInfo")
    private val customInfo = LyricCustomInfo(lyricUsername, lyricPassword)
}
