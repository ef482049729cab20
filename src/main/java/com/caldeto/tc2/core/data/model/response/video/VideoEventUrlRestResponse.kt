/*
 * BaseResponse that carries a list of URL entries read from the "URLs" JSON key. It starts empty
 * rather than null.
 */
package com.caldeto.tc2.core.data.model.response.video

import androidx.annotation.Keep
import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
data class VideoEventUrlRestResponse(
    @SerializedName("URLs")
    var URLs: ArrayList<URL> = ArrayList()
) : BaseResponse()
