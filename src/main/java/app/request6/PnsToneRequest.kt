/*
 * Carries a nullable device id and a nullable Tone and passes 1086 to BaseRequestModel.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import app.camera.model.Tone
import com.google.gson.annotations.SerializedName

class PnsToneRequest(
    @SerializedName("deviceId")
    private val deviceId: Int?,
    @SerializedName("pnsTone")
    val pnsTone: Tone?
) : BaseRequestModel(1086)
