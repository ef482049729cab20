/*
 * Filter lists from JSON; device class and type ids are left untyped, while event type ids parse
 * into EventTypeId objects.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class UnicornFiltersRestResponse(
    @SerializedName("deviceClassIds") val deviceClassIds: List<Any>,
    @SerializedName("deviceTypeIds") val deviceTypeIds: List<Any>,
    @SerializedName("eventTypeIds") val eventTypeIds: List<EventTypeId>
)
