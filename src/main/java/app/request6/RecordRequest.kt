/*
 * Identifies a record together with its entity and module, and passes 1089 to BaseRequestModel.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * recordId goes out under the JSON key id, and all three fields may be null.
 */
class RecordRequest(
    @SerializedName("id")
    private val recordId: Int?,
    @SerializedName("entityId")
    private val entityId: Int?,
    @SerializedName("entityModuleId")
    private val entityModuleId: Int?
) : BaseRequestModel(1089) {
}
