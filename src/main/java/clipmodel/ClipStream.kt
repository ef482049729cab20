package clipmodel

import app.camera.model.DeviceEvent
import app.camera.model.GetAllEventsResponse
import app.video.layout.WidgetSize
import com.google.gson.JsonElement

/**
 * One clip of the clips list (a clip-ready event of a camera), or the load-more row at its end.
 */
class ClipStream(
    val clipId: String,
    val mediaId: String,
    val eventId: String,
    var eventTime: String,
    val eventName: String?,
    val deviceId: Int = -1,
    val deviceSerial: String? = null,
    val deviceType: String? = null,
    val objectType: String? = null,
    val fov: WidgetSize = WidgetSize.DEFAULT
) {
    var isLoadMore = false
    var isSelected = false
    var isShare = false
    var downloadFailed = false

    /** Own cameras: their clip URL comes from the clips service. */
    fun isUnicorn(): Boolean = deviceType == "home.dt.unicorn"

    /** Partner doorbells whose clips the clips service serves too. */
    fun isUnicornCompatible(): Boolean = deviceType == "home.dt.skybellgen5"

    companion object {
        /** The clip of one event; media id, object type and field of view come from its payload. */
        @JvmStatic
        fun from(event: DeviceEvent): ClipStream {
            val payload = event.getPayload()?.takeIf { it.isJsonObject }?.asJsonObject
            fun field(name: String): String? =
                payload?.get(name)?.takeIf { it.isJsonPrimitive }?.let(JsonElement::getAsString)
            val device = event.getDevice()
            return ClipStream(
                event.getId(),
                field("mediaId") ?: "",
                event.getEvent().typeId,
                event.getEvent().timeStampLocal,
                event.getEvent().type,
                device.getId(),
                device.getIdentifier(),
                device.getDeviceType(),
                field("objectType"),
                WidgetSize.fromApiValue(field("fov"))
            )
        }
    }
}

/** The clips of a page of events, in the server's order. */
fun GetAllEventsResponse.toClipStreams(): MutableList<ClipStream> =
    data.mapTo(ArrayList()) { ClipStream.from(it) }
