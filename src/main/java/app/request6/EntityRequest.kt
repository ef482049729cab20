/*
 * Identifies one entity by its id and module id, serialized as entityId and entityModuleId, and
 * passes 1081 to BaseRequestModel.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

class EntityRequest(
    @SerializedName("entityId")
    private var entityId: Long,
    @SerializedName("entityModuleId")
    private var entityModuleId: Int
) : BaseRequestModel(1081)
