/*
 * Gson model for the ObjectValue part of a zone status: switch state, events, zones, and the
 * connection, location and device ids, each bound to a capitalised JSON key.
 */
package app.zone.model;

import app.zone.event.EventRecord2;
import models.zones.ZoneInfo2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ObjectValue {

    @SerializedName(value = "Switches")
    @Expose
    private Switch2 switches;
    @SerializedName(value = "Events")
    @Expose
    private List<EventRecord2> events = new ArrayList<>();
    @SerializedName(value = "Zones")
    @Expose
    private List<ZoneInfo2> zones;
    @SerializedName(value = "ConnectionID")
    @Expose
    private String connectionId;
    @SerializedName(value = "LocationID")
    @Expose
    private Integer locationId;
    @SerializedName(value = "DeviceID")
    @Expose
    private Integer deviceId;

    /**
     * @return The events
     */
    public final List<EventRecord2> getEvents() {
        return this.events;
    }

    public final List<ZoneInfo2> getZones() {
        return this.zones;
    }

    /**
     * @return The switches
     */
    public final Switch2 getSwitches() {
        return this.switches;
    }

    @Override
    public final String toString() {
        return "ObjectValue{Switches=" + this.switches + ", Events=" + this.events + ", ConnectionID='" + this.connectionId + "', LocationID=" + this.locationId + ", DeviceID=" + this.deviceId + "}";
    }
}
