package com.caldeto.tc2.core.data.model.response.video

import app.helper.BaseResponse
import oo.c_2

class VideoUrlRestResponse : BaseResponse() {

    /**
     * Read-only; null unless the response holds a VideoPIREventRecord object.
     */
    @c_2("VideoPIREventRecord")
    val videoPIREventRecord: VideoPIREventRecord? = null
}
