package com.caldeto.tc2.core.data.model.response.video

import app.helper.BaseResponse
import oo.c_2

class GetPartnerVideoURLResult : BaseResponse() {

    /**
     * Null unless the response supplies an "activityUrl" value.
     */
    @c_2("activityUrl")
    val activityUrl: String? = null
}
