/*
 * Fixed request body listing one device class id and one device type id.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

class SupportedDeviceIds {

    @field:SerializedName("deviceClassIds")
    private val deviceClassIds: ArrayList<String> = arrayListOf("home.dc.video")

    @field:SerializedName("deviceTypeIds")
    private val deviceTypeIds: ArrayList<String> = arrayListOf("home.dt.skybellgen5")
}
