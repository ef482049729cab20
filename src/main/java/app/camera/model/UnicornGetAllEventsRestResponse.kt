/*
 * Raw event page from JSON; toResponse turns it into a GetAllEventsResponse, mapping a null
 * hasMorePage to false and passing on the same list object.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class UnicornGetAllEventsRestResponse
constructor(
    @SerializedName("data") val data: MutableList<DeviceEvent>,
    @SerializedName("hasMorePage") val hasMorePage: Boolean?
) {
    fun toResponse(): GetAllEventsResponse {
        return GetAllEventsResponse(data, hasMorePage ?: false)
    }
}
