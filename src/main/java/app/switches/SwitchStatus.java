/*
 * Gson model of a pushed switch status message. The outer object holds a type string and a nested
 * Value, and the Value carries the switch, its event records and the location and device ids. Gson
 * fills every field, but getters exist only for the Value, the switch and the events.
 */
package app.switches;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.zone.event.EventRecord2;
import app.zone.model.Switch2;

/**
 * SignalR "SwitchStatus" message: the switch whose state changed and the events it raised.
 */
public class SwitchStatus {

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
        @SerializedName("Switches")
        @Expose
        private Switch2 automationSwitch;
        /**
         * Starts as an empty list, so getEvents returns a non-null list when the JSON has no
         * Events key. An explicit null in the JSON still replaces it.
         */
        @SerializedName("Events")
        @Expose
        private List<EventRecord2> events = new ArrayList<>();
        @SerializedName("LocationID")
        @Expose
        private Integer locationId;
        @SerializedName("DeviceID")
        @Expose
        private Integer deviceId;

        public final Switch2 getAutomationSwitch() {
            return automationSwitch;
        }

        public final List<EventRecord2> getEvents() {
            return events;
        }
    }
}
