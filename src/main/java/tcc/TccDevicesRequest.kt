package tcc

import app.helper.AppHelper
import com.caldeto.tc2.automation.partnerdevices.tcc.data.model.TCCDeviceInfo
import com.caldeto.tc2.core.data.model.BaseRequestModel

/**
 * Adds the chosen Total Connect Comfort thermostats of one account location to the panel and
 * removes the others (api key 99).
 */
class TccDevicesRequest(val tccLocationId: Int, val devices: ArrayList<TCCDeviceInfo>) :
    BaseRequestModel(99) {
    val locationId: Long = AppHelper.getSelectedLocationId2()
}
