package com.caldeto.tc2.video.unicorn.data.model.requests

import oo.c_2

/**
 * Both IDs are non-null with no defaults, so every query names a media ID and a device ID.
 */
data class ImageQuery(

    @c_2("mediaID")
    val mediaID: String,

    @c_2("deviceID")
    val deviceID: String

)
