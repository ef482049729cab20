/*
 * Copies EventRecord2 objects field by field into EventRecord response objects, either as a bare
 * list or wrapped in an EventsResponse. toRecord does the copy for one item, and both list methods
 * loop through it.
 */
package app.mapper;

import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.data.model.response.events.EventsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.zone.event.EventRecord2;

public final class EventRecordMapper extends ZoneBaseAdapter {

    public static final EventRecordMapper INSTANCE = new EventRecordMapper();

    /**
     * Each call builds a new EventRecord and only reads from its input.
     */
    public static EventRecord toRecord(EventRecord2 eventRecord2) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEvent(eventRecord2.getEventText());
        eventRecord.setEventType((int) eventRecord2.getEventType());
        eventRecord.setOriginator(eventRecord2.getOriginator());
        eventRecord.setRecDateLocal(eventRecord2.getRecDateLocal());
        eventRecord.setRecDateTimeGMT(eventRecord2.getRecDateTimeGmt());
        eventRecord.setRecDateSuffix(eventRecord2.getRecDateSuffix());
        return eventRecord;
    }

    /**
     * The list must not be null, because its iterator is taken directly; the API key is always set
     * to 1.
     */
    public static EventsResponse toEventsResponse(List<? extends EventRecord2> list) {
        EventsResponse eventsResponse = new EventsResponse();
        eventsResponse.setApiKey(1);
        ArrayList<EventRecord> records = new ArrayList<>();
        Iterator<? extends EventRecord2> iterator = list.iterator();
        while (iterator.hasNext()) {
            EventRecord2 eventRecord2 = iterator.next();
            records.add(toRecord(eventRecord2));
        }
        eventsResponse.setEventRecords(records);
        return eventsResponse;
    }

    /**
     * Unlike toEventsResponse, this accepts a null or empty list and returns an empty list, never
     * null.
     */
    public static final ArrayList<EventRecord> toRecords(List<? extends EventRecord2> list) {
        ArrayList<EventRecord> records = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            Iterator<? extends EventRecord2> iterator = list.iterator();
            while (iterator.hasNext()) {
                EventRecord2 eventRecord2 = iterator.next();
                records.add(toRecord(eventRecord2));
            }
        }
        return records;
    }
}
