/*
 * Gson model of a message whose ObjectValue carries a location's event records and location id;
 * Gson fills the private fields through their SerializedName keys.
 */
package app.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.zone.event.EventRecord2;

/**
 * SignalR "EventStatus" message: the new event records of a location.
 */
public class EventStatus {

    @SerializedName("ObjectType")
    @Expose
    private String objectType;
    @SerializedName("ObjectValue")
    @Expose
    private Value objectValue;

    public final Value getObjectValue() {
        return objectValue;
    }

    public static class Value {
        /**
         * Starts as an empty list, so a message without an Events key gives no events instead of
         * null.
         */
        @SerializedName("Events")
        @Expose
        private List<EventRecord2> events = new ArrayList<>();
        @SerializedName("LocationID")
        @Expose
        private Integer locationId;

        public final List<EventRecord2> getEvents() {
            return events;
        }
    }
}
