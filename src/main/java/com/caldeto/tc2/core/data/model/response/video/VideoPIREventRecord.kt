/*
 * Gson model for one PIR event record and its image. It holds media, event and request IDs, the
 * image link, local and UTC timestamps, the capture type and the image count for the event.
 */
package com.caldeto.tc2.core.data.model.response.video

import com.google.gson.annotations.SerializedName

class VideoPIREventRecord {

    @SerializedName("TMSMediaID")
    var tmsMediaId: String? = null

    /**
     * Read-only in Kotlin but still filled by Gson. It defaults to 0L when the key is absent.
     */
    @SerializedName("EventID")
    val eventID: Long? = 0L

    @SerializedName("ImageRequestID")
    var imageRequestID: String? = null

    @SerializedName("ImageURL")
    var imageURL: String? = null

    @SerializedName("ImageDateTime")
    var imageDateTime: String? = null

    @SerializedName("ImageDateTimeUTC")
    var imageDateTimeUTC: String? = null

    @SerializedName("CaptureTypeID")
    var captureTypeID: Int = 0

    @SerializedName("EventImageCount")
    var eventImageCount: Int = 0
}
