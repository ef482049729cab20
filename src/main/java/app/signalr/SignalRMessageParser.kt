/*
 * Turns raw SignalR JSON text into response models for an EventsResponseCallback, branching on
 * each message's Version field. For version 1.0, parseObjectType reads ObjectType.
 * parseSignalRMessage then deserializes the whole string with Gson into the matching status class
 * and maps it to a BaseResponseModel plus an optional event-record list. dispatchMessage stamps
 * the type on that model. For version 2.0, the type comes from ParentTypeId or TypeId, and
 * dispatchMessage builds the model through AdditionalInfoParser. JSONException and
 * JsonSyntaxException are caught on most paths and turned into null results.
 */
package app.signalr

import app.event.EventStatus
import app.events8.EventsResponseCallback
import app.lock.LockStatus
import app.mapper.ChimeStatusMapper
import app.mapper.EventRecordMapper
import app.mapper.ZoneMapper
import app.panel.FlagStatus
import app.parser.AdditionalInfoParser
import app.partition.PartitionStatus
import app.switches.SwitchStatus
import app.thermostat.ThermostatStatus
import app.zone.model.ZoneStatus
import ble.status.BleEnableStatus
import com.caldeto.tc2.automation.common.data.model.response.LockStatusSignalRResponse
import com.caldeto.tc2.automation.common.data.model.response.SwitchStatusSignalRResponse
import com.caldeto.tc2.automation.common.data.model.response.ThermostatStatusSignalRResponse
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.home.data.model.response.IntegerValueResponse
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse
import com.caldeto.tc2.network.signalr.models.chimestatus.ChimeStateStatus
import com.caldeto.tc2.video.unicorn.data.model.signalr.SignalrEvent
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses JSON strings received from the SignalR feed into the appropriate
 * response model(s) and event record lists.
 */
class SignalRMessageParser {

    /**
     * One Gson instance is reused for every deserialization in this parser.
     */
    private val gson = Gson()
    /**
     * Key read from every incoming message to choose between the 1.0 and 2.0 formats.
     */
    private val versionField: String = "Version"

    /**
     * Returns the message's type name. For 1.0, that is ObjectType. For 2.0, and only when
     * EntityInfo is present, it is ParentTypeId if that equals CLIPREADY, else TypeId. Any other
     * version, a 1.0 message without ObjectType, or a 2.0 message without EntityInfo returns null.
     * A JSONException, such as one from a missing Version key, also returns null.
     */
    fun parseObjectType(messageInString: String?): String? {
        try {
            val jsonObject = JSONObject(messageInString)
            val version = jsonObject[versionField] as String
            if ("1.0".equals(version, true)) {
                if (jsonObject.has("ObjectType")) {
                    return jsonObject.getString("ObjectType")
                }
            } else if ("2.0".equals(version, true)) {
                if (jsonObject.has("EntityInfo")) {
                    var openClip = jsonObject.getString("ParentTypeId")
                    // For example, a ParentTypeId of CLIPREADY is returned as is, while any other
                    // ParentTypeId falls back to TypeId. getString throws when either key is
                    // absent, and the catch below then yields null.
                    if (openClip == null || openClip != "CLIPREADY") {
                        openClip = jsonObject.getString("TypeId")
                    }
                    return openClip
                }
            }
        } catch (e: JSONException) {
            e.message
        }
        return null
    }

    /**
     * Returns (model, events), where events are the records mapped from the same message's event
     * list. An unknown or unreadable type gives (null, null). A Gson failure on the whole message
     * returns (null, null) at once. A JsonSyntaxException during event mapping keeps the model
     * already built and sets events to null.
     */
    fun parseSignalRMessage(messageInString: String?): Pair<BaseResponseModel?, ArrayList<EventRecord>?> {
        val objectType = parseObjectType(messageInString)
            ?: return Pair(null, null)

        var baseResponseModel: BaseResponseModel?
        var events: ArrayList<EventRecord>?

        when (objectType) {
            "ZoneStatus" -> {
                val zoneStatus: ZoneStatus
                try {
                    // The entire message string is deserialized, so each status class holds the
                    // whole envelope and reads its data from objectValue.
                    zoneStatus = gson.fromJson(messageInString, ZoneStatus::class.java)
                    baseResponseModel = ZoneMapper.toZoneInfoList(zoneStatus.objectValue.zones)
                } catch (e: JsonSyntaxException) {
                    e.message
                    return Pair(null, null)
                }
                try {
                    // Event mapping has its own try so that a failure there does not discard the
                    // zone list built above.
                    events = EventRecordMapper.toRecords(zoneStatus.objectValue.events)
                } catch (e: JsonSyntaxException) {
                    e.message
                    events = null
                }
            }
            "PartitionStatus" -> {
                val partitionStatus: PartitionStatus
                try {
                    partitionStatus = gson.fromJson(messageInString, PartitionStatus::class.java)
                    val panelStatusResponse = PanelStatusResponse()
                    // The cast depends on Gson filling List fields with an ArrayList.
                    panelStatusResponse.partitions = partitionStatus.objectValue.partitions as ArrayList
                    // The raw events are kept on the panel response as statusItems and are also
                    // mapped into records below.
                    panelStatusResponse.statusItems = partitionStatus.objectValue.events
                    baseResponseModel = panelStatusResponse
                } catch (e: JsonSyntaxException) {
                    e.message
                    return Pair(null, null)
                }
                try {
                    events = EventRecordMapper.toRecords(partitionStatus.objectValue.events)
                } catch (e: JsonSyntaxException) {
                    e.message
                    events = null
                }
            }
            "ThermostatStatus" -> {
                val thermostatStatus: ThermostatStatus
                try {
                    thermostatStatus = gson.fromJson(messageInString, ThermostatStatus::class.java)
                    val thermostatStatusResponse = ThermostatStatusSignalRResponse()
                    // The raw events go on the thermostat response as well as into the records
                    // mapped below; the lock and switch branches follow the same pattern.
                    thermostatStatusResponse.setThermostat(thermostatStatus.objectValue.thermostat)
                    thermostatStatusResponse.setEventsList(thermostatStatus.objectValue.events)
                    baseResponseModel = thermostatStatusResponse
                } catch (e: JsonSyntaxException) {
                    e.message
                    return Pair(null, null)
                }
                try {
                    events = EventRecordMapper.toRecords(thermostatStatus.objectValue.events)
                } catch (e: JsonSyntaxException) {
                    e.message
                    events = null
                }
            }
            "FlagStatus" -> {
                val flagStatus: FlagStatus
                try {
                    flagStatus = gson.fromJson(messageInString, FlagStatus::class.java)
                    // The whole FlagStatus, not just its objectValue, is handed to the mapper.
                    baseResponseModel = ZoneMapper.buildPanelFlags(flagStatus)
                } catch (e: JsonSyntaxException) {
                    e.message
                    return Pair(null, null)
                }
                try {
                    events = EventRecordMapper.toRecords(flagStatus.objectValue.events)
                } catch (e: JsonSyntaxException) {
                    e.message
                    events = null
                }
            }
            "LockStatus" -> {
                val lockStatus: LockStatus
                try {
                    lockStatus = gson.fromJson(messageInString, LockStatus::class.java)
                    val lockStatusResponse = LockStatusSignalRResponse()
                    lockStatusResponse.setLock(lockStatus.objectValue.locks)
                    lockStatusResponse.setEventsList(lockStatus.objectValue.events)
                    baseResponseModel = lockStatusResponse
                } catch (e: JsonSyntaxException) {
                    e.message
                    return Pair(null, null)
                }
                try {
                    events = EventRecordMapper.toRecords(lockStatus.objectValue.events)
                } catch (e: JsonSyntaxException) {
                    e.message
                    events = null
                }
            }
            "SwitchStatus" -> {
                val switchStatus: SwitchStatus
                try {
                    switchStatus = gson.fromJson(messageInString, SwitchStatus::class.java)
                    val switchStatusSignalRResponse = SwitchStatusSignalRResponse()
                    switchStatusSignalRResponse.setAutomationSwitch(switchStatus.objectValue.automationSwitch)
                    switchStatusSignalRResponse.setEventsList(switchStatus.objectValue.events)
                    baseResponseModel = switchStatusSignalRResponse
                } catch (e: JsonSyntaxException) {
                    e.message
                    return Pair(null, null)
                }
                try {
                    events = EventRecordMapper.toRecords(switchStatus.objectValue.events)
                } catch (e: JsonSyntaxException) {
                    e.message
                    events = null
                }
            }
            "BLEEnableStatus" -> {
                try {
                    val bleEnableStatus: BleEnableStatus = gson.fromJson(messageInString, BleEnableStatus::class.java)
                    val integerValueResponse = IntegerValueResponse()
                    // Only the integer value is carried over into the generic integer response.
                    integerValueResponse.value = bleEnableStatus.objectValue.value
                    baseResponseModel = integerValueResponse
                } catch (e: JsonSyntaxException) {
                    e.message
                    return Pair(null, null)
                }
                // This type has no event list, so events is always null for it.
                events = null
            }
            "ChimeStateStatus" -> {
                val chimeStateStatus: ChimeStateStatus
                try {
                    chimeStateStatus = gson.fromJson(messageInString, ChimeStateStatus::class.java)
                    baseResponseModel = ChimeStatusMapper.toChimeStatusResponse(chimeStateStatus)
                } catch (e: JsonSyntaxException) {
                    e.message
                    return Pair(null, null)
                }
                try {
                    // objectValue may be null here, in which case null is passed to toRecords.
                    val rawEvents = chimeStateStatus.objectValue?.events
                    events = EventRecordMapper.toRecords(rawEvents)
                } catch (e: JsonSyntaxException) {
                    e.message
                    events = null
                }
            }
            "EventStatus" -> {
                try {
                    val eventStatus: EventStatus = gson.fromJson(messageInString, EventStatus::class.java)
                    // Unlike the other types, this returns early, with the events response as the
                    // model and no separate record list.
                    return Pair(
                        EventRecordMapper.toEventsResponse(eventStatus.objectValue.events),
                        null
                    )
                } catch (e: JsonSyntaxException) {
                    e.message
                    // A parse failure here is not returned inside the catch; it falls through to
                    // the final return with (null, null).
                    baseResponseModel = null
                    events = null
                }
            }
            else -> {
                // Unknown types, including 2.0 TypeIds that match no branch above, yield (null,
                // null).
                baseResponseModel = null
                events = null
            }
        }
        return Pair(baseResponseModel, events)
    }

    /**
     * Reads the version again and calls the callback once on each path that completes. For 1.0, it
     * passes the (model, events) pair, with the object type set on a non-null model. For 2.0, it
     * passes an AdditionalInfoParser model and no events. For any other version, or after a
     * JSONException, it passes (null, null).
     */
    fun dispatchMessage(messageInString: String?, callback: EventsResponseCallback) {
        val gson = gson
        try {
            val jsonObject = JSONObject(messageInString)
            val version = jsonObject[versionField] as String
            if ("1.0".equals(version, true)) {
                val mapping = parseSignalRMessage(messageInString)
                var baseResponseModel = mapping.first
                val events = mapping.second
                baseResponseModel?.toString()
                // parseObjectType runs a second time on the same string here; a null model skips
                // this and is passed on as null.
                baseResponseModel?.setObjectType(parseObjectType(messageInString))
                callback.invoke(baseResponseModel, events)
                return
            } else if ("2.0".equals(version, true)) {
                // typeId comes from a separate SignalrEvent parse of the same JSON. A
                // JsonSyntaxException from Gson is not a JSONException, so the catch below does
                // not handle it and it reaches the caller.
                val typeId = gson.fromJson(jsonObject.toString(), SignalrEvent::class.java).typeId
                var baseResponseModel = AdditionalInfoParser.toResponseModel(
                    gson.fromJson(jsonObject.toString(), SignalrEvent::class.java)
                )
                baseResponseModel.objectType
                baseResponseModel.toString()
                // TypeId fills in the object type only when the parser left it unset. For example,
                // a model with a null objectType and a TypeId of T ends up with T.
                if (baseResponseModel.objectType == null) {
                    baseResponseModel.setObjectType(typeId)
                }
                callback.invoke(baseResponseModel, null)
                return
            }
        } catch (e: JSONException) {
            e.message
        }
        // Reached for versions other than 1.0 and 2.0, or after a JSONException, such as one from
        // a message with no Version key.
        callback.invoke(null, null)
    }
}
