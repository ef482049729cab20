package com.caldeto.tc2.core.data.model.response.video

import oo.c_2

class VideoPIREventRecord {

    @c_2("TMSMediaID")
    var tmsMediaId: String? = null

    /**
     * eventID is read-only here and starts at 0L, not null.
     */
    @c_2("EventID")
    val eventID: Long? = 0L

    @c_2("ImageRequestID")
    var imageRequestID: String? = null

    @c_2("ImageURL")
    var imageURL: String? = null

    @c_2("ImageDateTime")
    var imageDateTime: String? = null

    @c_2("ImageDateTimeUTC")
    var imageDateTimeUTC: String? = null

    /**
     * Capture type and image count default to 0 rather than null.
     */
    @c_2("CaptureTypeID")
    var captureTypeID: Int = 0

    @c_2("EventImageCount")
    var eventImageCount: Int = 0
}
