/*
 * Wraps a DeviceItem list, passing 133 to BaseResponseModel; equality and hash use only that list.
 */
package app.request9

import com.caldeto.tc2.core.data.model.BaseResponseModel

import java.util.ArrayList

class DeviceListResponse(val devices: ArrayList<DeviceItem>) : BaseResponseModel(133) {

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is DeviceListResponse) {
            return false
        }

        val that = o as DeviceListResponse?

        return if (devices != that!!.devices) {
            false
        } else true
    }

    override fun hashCode(): Int {
        return devices.hashCode()
    }

    override fun toString(): String {
        return "GetLocationAllDeviceListResponse(devices=$devices)"
    }
}
