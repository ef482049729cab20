package com.caldeto.tc2.core.data.model.response.video

import androidx.annotation.Keep
import oo.c_2

@Keep
data class URL(
    @c_2("URL")
    var URL: String? = null,
    @c_2("imageWidth")
    var imageWidth: Int? = null,
    @c_2("imageHeight")
    var imageHeight: Int? = null,
    @c_2("videoType")
    var videoType: Int? = null,
    @c_2("cameratype")
    var cameratype: String? = null

) {
    /**
     * All five fields are listed by hand here, so a new field must be added to this string too.
     */
    override fun toString(): String {
        return "URL(URL=$URL," +
                " imageWidth=$imageWidth," +
                " imageHeight=$imageHeight," +
                " videoType=$videoType," +
                " cameratype=$cameratype)"
    }
}
