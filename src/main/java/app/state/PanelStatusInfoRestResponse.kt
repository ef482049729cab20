/*
 * Wraps a PanelStatusInfo list under BaseResponse; a no-argument construction starts it empty.
 */
package app.state

import com.google.gson.annotations.SerializedName
import app.helper.BaseResponse

data class PanelStatusInfoRestResponse(
    @SerializedName("PanelStatusInfo")
    val panelStatusInfo: ArrayList<PanelStatusInfo> = ArrayList()
) : BaseResponse()
