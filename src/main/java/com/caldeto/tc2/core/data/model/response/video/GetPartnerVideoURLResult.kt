/*
 * Gson response model that adds an optional activityUrl field to the BaseResponse fields.
 */
package com.caldeto.tc2.core.data.model.response.video

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class GetPartnerVideoURLResult : BaseResponse() {

    @SerializedName("activityUrl")
    val activityUrl: String? = null
}
