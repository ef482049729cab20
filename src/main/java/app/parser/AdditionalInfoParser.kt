package app.parser

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.network.signalr.models.EntityInfo
import com.caldeto.tc2.network.signalr.models.Payload
import com.caldeto.tc2.network.signalr.models.SignalRConnectivityResponse
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.caldeto.tc2.network.signalr.models.SignalRPrivacyResponse
import com.caldeto.tc2.network.signalr.models.SignalRSnoozeResponse
import com.caldeto.tc2.video.unicorn.data.model.signalr.SignalrEvent

/**
 * Turns a version 2.0 SignalR message into the response model its receivers test for: privacy,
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
}
