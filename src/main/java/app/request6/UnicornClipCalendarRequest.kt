/*
 * Calendar query for one location, filtered by id lists and an optional from–to range.
 */
package app.request6

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 * deviceIds is a List<Any>, so Gson writes each element by its runtime type; a null fromDate or
 * toDate is omitted under Gson's default settings.
 */
data class UnicornClipCalendarRequest(
    @SerializedName("locationId") private val locationId: Int,
    @SerializedName("deviceIds") private val deviceIds: List<Any>,
    @SerializedName("deviceClassIds") private val deviceClassIds: List<String>,
    @SerializedName("deviceTypeIds") private val deviceTypeIds: List<String>,
    @SerializedName("eventTypeIds") private val eventTypeIds: List<String>,
    @SerializedName("from") private val fromDate: String?,
    @SerializedName("to") private val toDate: String?
) : BaseRequestModel(1079)
