/*
 * Gson-mapped service plan: day count, per-device-type counts, name and service level id; the name
 * has no getter, and each field is null when absent.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ServicePlan : BaseResponseModel(0) {

    @SerializedName("days")
    private var days: Int? = null

    @SerializedName("deviceTypes")
    private var deviceTypes: ArrayList<DeviceTypeCount>? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("serviceLeveId")
    private var serviceLevelId: Int? = null

    fun getDays() = days

    fun getDeviceTypes() = deviceTypes

    fun getServiceLevelId() = serviceLevelId

}
