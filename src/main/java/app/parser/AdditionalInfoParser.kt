package app.parser

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Geofence
import com.caldeto.tc2.network.signalr.models.EntityInfo
import com.caldeto.tc2.network.signalr.models.Payload
import com.caldeto.tc2.network.signalr.models.SignalRConnectivityResponse
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.caldeto.tc2.network.signalr.models.SignalRPrivacyResponse
import com.caldeto.tc2.network.signalr.models.SignalRSnoozeResponse
import com.caldeto.tc2.video.unicorn.data.model.signalr.SignalrEvent
import java.text.ParseException
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads a geofence partner's settings (its AdditionalInfo JSON) into a Geofence, and turns a
 * version 2.0 SignalR message into the response model its receivers test for: privacy,
 * online/offline and snooze messages get their own models, every other type an event response.
 */
object AdditionalInfoParser {

    @JvmStatic
    fun toResponseModel(event: SignalrEvent): BaseResponseModel {
        val entityId = event.entityInfo?.entityId ?: 0
        val payload = event.payload
        return when (event.typeId?.uppercase()) {
            "HOME.DO.PRIVACY" -> SignalRPrivacyResponse(entityId, payload?.isEnabled ?: false)
            "SIMPLEOFFLINEONLINESTATUS" -> SignalRConnectivityResponse(
                payload?.online ?: false, entityId, event.text, event.publishTime, event.timezone, event.typeId
            )
            "SNOOZEENTITY" -> SignalRSnoozeResponse(
                payload?.entityId ?: entityId.toLong(), payload?.entityModuleId, payload?.duration, payload?.type
            )
            else -> SignalREventResponse(
                event.action,
                event.entityInfo?.let { EntityInfo(it.entityClass, it.entityId, it.entityTypeId, it.entityModuleId) },
                event.messageId,
                payload?.let {
                    Payload(
                        it.microphone, it.speaker, it.online, it.doorStatus, it.eventTypeId, it.deviceEventId,
                        it.recDateSuffix, it.index, it.mediaId, it.parameters, it.status, it.enabled,
                        it.partitionId, it.sirenBeepVolume
                    )
                },
                event.publishTime,
                event.text,
                event.typeId,
                event.version,
                event.parentTypeId,
                event.timezone
            )
        }
    }

    /**
     * Copies the radii, id and centre present in the partner's JSON text into the geofence; keys
     * that are absent leave the field as it was. Text that is not a JSON object is a ParseException.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parseInto(additionalInfo: String?, geofence: Geofence) {
        if (additionalInfo.isNullOrBlank()) return
        val json = try {
            JSONObject(additionalInfo)
        } catch (e: JSONException) {
            throw ParseException(additionalInfo, 0)
        }
        if (json.has("MinRadius")) geofence.setMinRadius(json.optDouble("MinRadius").toFloat())
        if (json.has("MaxRadius")) geofence.setMaxRadius(json.optDouble("MaxRadius").toFloat())
        if (json.has("DefaultRadius")) geofence.setDefaultRadius(json.optDouble("DefaultRadius").toFloat())
        if (json.has("Radius")) geofence.setRadius(json.optDouble("Radius").toFloat())
        if (json.has("Latitude")) geofence.setLatitude(json.optDouble("Latitude"))
        if (json.has("Longitude")) geofence.setLongitude(json.optDouble("Longitude"))
        if (json.has("GeofenceID")) geofence.setGeofenceID(json.optString("GeofenceID"))
    }
}
