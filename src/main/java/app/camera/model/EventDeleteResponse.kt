/*
 * Returns an integer position as a response model with a fixed code.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

data class EventDeleteResponse(
    @SerializedName("position") val position: Int
) : BaseResponseModel(136)
