/*
 * Body naming an entity with a type and a duration that passes 1085 to BaseRequestModel.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

class TimedEntityRequest(
    @SerializedName("type")
    private val type: String,
    @SerializedName("entityId")
    private val entityId: Long?,
    @SerializedName("entityModuleId")
    private val entityModuleId: Int?,
    @SerializedName("duration")
    private val duration: Int?
) : BaseRequestModel(1085) {

    /**
     * Shortcut constructor that sets type to an empty string and duration to 1. For example,
     * TimedEntityRequest(5L, 2) serializes type "", entityId 5, entityModuleId 2 and duration 1.
     */
    constructor(
        entityId: Long?,
        entityModuleId: Int?
    ) : this(
        type = "",
        entityId = entityId,
        entityModuleId = entityModuleId,
        duration = 1,
    )
}
