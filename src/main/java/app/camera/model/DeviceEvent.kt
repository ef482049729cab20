/*
 * Gson-mapped device event; toRecord flattens its device and event into a ClipItem, and equals,
 * hashCode and toString cover all six fields.
 */
package app.camera.model

import app.video.layout.WidgetSize
import clipmodel.ClipItem
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

class DeviceEvent {

    /**
     * The four lateinit fields must be set by Gson before any getter, toRecord, equals, hashCode
     * or toString reads them, or an UninitializedPropertyAccessException is thrown.
     */
    @SerializedName("device")
    private lateinit var device: Device2

    @SerializedName("entity")
    private lateinit var entity: Entity

    @SerializedName("event")
    private lateinit var event: Event

    @SerializedName("id")
    private lateinit var id: String

    @SerializedName("locationId")
    private var locationId: Int = 0

    /**
     * Kept as an unparsed JsonElement; equals compares it with JsonElement.equals and hashCode
     * maps null to 0.
     */
    @SerializedName("payload")
    private var payload: JsonElement? = null


    fun getDevice() = device
    fun getEvent() = event
    fun getId() = id
    fun getPayload() = payload


    /**
     * Arguments are positional: event id, device name, event type, local timestamp, device
     * identifier and id, event type id, device type; the remaining slots get empty strings,
     * WidgetSize.DEFAULT and 4096.
     */
    fun toRecord(): ClipItem {
        return ClipItem(
            id,
            device.getDeviceName(),
            event.type,
            event.timeStampLocal,
            device.getIdentifier(),
            device.getId(),
            "",
            event.typeId,
            "",
            device.getDeviceType(),
            WidgetSize.DEFAULT,
            4096
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceEvent) return false
        return device == other.device &&
            entity == other.entity &&
            event == other.event &&
            id == other.id &&
            locationId == other.locationId &&
            payload == other.payload
    }

    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + entity.hashCode()
        result = 31 * result + event.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + locationId.hashCode()
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Data(device=$device, entity=$entity, event=$event, id=$id, locationId=$locationId, payload=$payload)"
    }

}
