/*
 * Pairs a media ID with a device ID, serialized by Gson unchanged.
 */
package com.caldeto.tc2.video.unicorn.data.model.requests

import com.google.gson.annotations.SerializedName

data class ImageQuery(

    @SerializedName("mediaID")
    val mediaID: String,

    @SerializedName("deviceID")
    val deviceID: String

)
