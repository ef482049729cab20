/*
 * Gson-mapped entity action: type, duration, entity id and module id, all public nullable
 * properties that stay null when missing.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

class EntityAction : BaseResponseModel(0) {

    @SerializedName("duration")
    var duration: Int? = null

    @SerializedName("entityId")
    var entityId: Long? = null

    @SerializedName("entityModuleId")
    var entityModuleId: Int? = null

    @SerializedName("type")
    var type: String? = null

}
