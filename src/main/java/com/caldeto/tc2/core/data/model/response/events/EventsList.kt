/*
 * Describes one event entry, with every field a nullable string that Gson reads from a camelCase
 * key.
 */
package com.caldeto.tc2.core.data.model.response.events

import com.google.gson.annotations.SerializedName

/**
 * Only eventDate is mutable, and the property named date maps to the eventDateUtc key, not to
 * eventDate, so the two hold different timestamps.
 */
class EventsList(
    @SerializedName("eventDate")
    var eventDate: String?,
    @SerializedName("eventDateUtc")
    val date: String?,
    @SerializedName("action")
    val action: String?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("signalCode")
    val signalCode: String?,
    @SerializedName("eventCode")
    val eventCode: String?,
    @SerializedName("operatorAction")
    val operatorAction: String?,
    @SerializedName("zoneId")
    val zoneId: String?,
    @SerializedName("zoneDescription")
    val zoneDescription: String?,
    @SerializedName("actualAction")
    val actualAction: String?,
    @SerializedName("eventCodeDescription")
    val eventCodeDescription: String?,
    @SerializedName("eventText")
    val eventText: String?
)
