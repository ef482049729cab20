/*
 * BaseResponse that wraps a single nullable VideoPIREventRecord under the "VideoPIREventRecord"
 * key.
 */
package com.caldeto.tc2.core.data.model.response.video

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class VideoUrlRestResponse : BaseResponse() {

    @SerializedName("VideoPIREventRecord")
    val videoPIREventRecord: VideoPIREventRecord? = null
}
