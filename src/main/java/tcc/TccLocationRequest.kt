package tcc

import app.helper.AppHelper
import com.caldeto.tc2.core.data.model.BaseRequestModel

/**
 * Signs in to the Total Connect Comfort account and asks for its locations (api key 98).
 */
class TccLocationRequest(val userName: String, val password: String) : BaseRequestModel(98) {
    val locationId: Long = AppHelper.getSelectedLocationId2()
}
