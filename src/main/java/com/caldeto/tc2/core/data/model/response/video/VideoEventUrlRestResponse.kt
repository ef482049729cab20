package com.caldeto.tc2.core.data.model.response.video

import androidx.annotation.Keep
import app.helper.BaseResponse
import oo.c_2

/**
 * URLs defaults to an empty list when built without arguments.
 */
@Keep
data class VideoEventUrlRestResponse(
    @c_2("URLs")
    var URLs: ArrayList<URL> = ArrayList()
) : BaseResponse()
