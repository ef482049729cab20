/*
 * Gson payload holding a connection id, device and location ids, and lists of events and zone
 * states.
 */
package models.zones;

import java.util.ArrayList;
import java.util.List;

import app.zone.event.EventRecord2;

public class ObjectPayload {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("ConnectionID")
    private String ConnectionID;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("DeviceID")
    private Integer DeviceID;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("LocationID")
    private Integer LocationID;
    /**
     * The empty-list initializers stay when a key is absent, since Gson runs this no-argument
     * constructor, but an explicit JSON null replaces them with null.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("Events")
    private List<EventRecord2> Events = new ArrayList<>();
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("Zones")
    private List<ZoneInfo2> Zones = new ArrayList<>();

    public ObjectPayload() {
    }

    /**
     * Both getters return the stored lists themselves, so changes made by a caller show up in this
     * object.
     */
    public final List<EventRecord2> getEvents() {
        return this.Events;
    }

    public final List<ZoneInfo2> getZones() {
        return this.Zones;
    }

    @Override
    public final String toString() {
        return "ObjectValue{Zones=" + this.Zones + ", Events=" + this.Events + ", ConnectionID='" + this.ConnectionID + '\'' + ", LocationID=" + this.LocationID + ", DeviceID=" + this.DeviceID + '}';
    }
}
