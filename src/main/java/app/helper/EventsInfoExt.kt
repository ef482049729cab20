/*
 * Maps one EventsInfo from the events API reply onto a new EventRecord by copying its fields one
 * to one. eventType and deviceId pass through toLong() because the record holds them as Long.
 */
package app.helper

import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.home.data.model.response.EventsInfo

/**
 * The event list row for one event of the events API reply.
 */
fun EventsInfo.toEventRecord(): EventRecord {
    val record = EventRecord()
    record.eventRecordId = eventRecordId
    record.eventType = eventType.toLong()
    record.event = event
    record.originator = originator
    record.setIsLocked(isLocked)
    record.recDateTimeGMT = recDateTimeGmt
    record.recDateLocal = recDateLocal
    record.recDateSuffix = recDateSuffix
    record.deviceId = deviceId.toLong()
    record.eventFilterTypeID = eventFilterTypeId
    record.mediaId = mediaId
    record.viewed = viewed
    return record
}
