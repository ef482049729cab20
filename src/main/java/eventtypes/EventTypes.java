/*
 * Supplies the default event history filters: the ten category codes, listed in a fixed order.
 */
package eventtypes;

import com.caldeto.tc2.core.data.model.EventTypeFilter;

import java.util.ArrayList;

/**
 * The event type filters sent when the user has not chosen any: every category of the event
 * history.
 */
public final class EventTypes {

    private EventTypes() {
    }

    /**
     * A new list is built on each call, so a caller may change it without affecting later calls.
     * Each constant is cast to int so that it can go into the Integer list.
     */
    public static ArrayList<Integer> getDefaultFilters() {
        ArrayList<Integer> filters = new ArrayList<>();
        filters.add((int) EventTypeFilter.EVENT_FILTER_TYPE_SECURITY_SYSTEM);
        filters.add((int) EventTypeFilter.EVENT_FILTER_TYPE_VIDEO);
        filters.add((int) EventTypeFilter.EVENT_FILTER_TYPE_SYNCHRONIZATION_EVENTS);
        filters.add((int) EventTypeFilter.EVENT_FILTER_TYPE_LOGIN_LOGOUT);
        filters.add((int) EventTypeFilter.EVENT_FILTER_TYPE_AUTOMATION);
        filters.add((int) EventTypeFilter.EVENT_FILTER_TYPE_GPS);
        filters.add((int) EventTypeFilter.EVENT_FILTER_TYPE_CAMERAS);
        filters.add((int) EventTypeFilter.EVENT_FILTER_TYPE_AWARENESS_EVENTS);
        filters.add((int) EventTypeFilter.EVENT_FILTER_VIDEO_DOORBELL);
        filters.add((int) EventTypeFilter.EVENT_FILTER_TYPE_GEOFENCE);
        return filters;
    }
}
