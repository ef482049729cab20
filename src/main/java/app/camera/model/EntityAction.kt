package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

/**
 * Read-only action data. Every field is null when omitted. entityId is a Long.
 */
class EntityAction : BaseResponseModel(0) {

    @SerializedName("duration")
    private var duration: Int? = null

    @SerializedName("entityId")
    private var entityId: Long? = null

    @SerializedName("entityModuleId")
    private var entityModuleId: Int? = null

    @SerializedName("type")
    private var type: String? = null

    fun getDuration() = duration

    fun getEntityId() = entityId

    fun getEntityModuleId() = entityModuleId

    fun getType() = type

}
