/*
 * A DeviceItem that also carries a Gen5DeviceCustomInfo read from the customInfo key; toString
 * puts it before the inherited description.
 */
package app.request9

import com.google.gson.annotations.SerializedName

class SkybellDeviceItem : DeviceItem() {
    @SerializedName("customInfo")
    private var customInfo: Gen5DeviceCustomInfo? = null

    fun getCustomInfo(): Gen5DeviceCustomInfo? {
        return customInfo
    }

    override fun toString(): String {
        return ("SkybellDeviceItem(customInfo=$customInfo): ${super.toString()}")
    }
}
