/*
 * Gson model of a pushed thermostat status message. The outer object holds a type string and a
 * nested Value, and the Value carries the thermostat data, its event records and the location and
 * device ids. Gson fills every field, but getters exist only for the Value, the thermostat and the
 * events.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.zone.event.EventRecord2;
import thermostat.ThermostatStatusData;

/**
 * SignalR "ThermostatStatus" message: the thermostat whose state changed and the events it raised.
 */
public class ThermostatStatus {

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
        @SerializedName("Thermostats")
        @Expose
        private ThermostatStatusData thermostat;
        /**
         * Starts as an empty list, so getEvents is non-null when the JSON has no Events key. An
         * explicit null in the JSON still replaces it.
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

        public final ThermostatStatusData getThermostat() {
            return thermostat;
        }

        public final List<EventRecord2> getEvents() {
            return events;
        }
    }
}
