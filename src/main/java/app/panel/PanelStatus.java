/*
 * Gson model of a panel status payload: event records, a PanelFlags object, and connection,
 * location and device identifiers. Because events starts as an empty list, a payload with no
 * Events key still gives a list from getEvents. panelFlags has no default and is null when the key
 * is absent. The three identifiers appear only in toString, which labels the object ObjectValue to
 * match the key FlagStatus reads it from.
 */
package app.panel;

import app.zone.event.EventRecord2;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PanelStatus {
    @SerializedName("Events")
    @Expose
    private List<EventRecord2> events = new ArrayList<>();
    @SerializedName("PanelFlags")
    @Expose
    private PanelFlags panelFlags;
    @SerializedName("ConnectionID")
    @Expose
    private String connectionId;
    @SerializedName("LocationID")
    @Expose
    private Integer locationId;
    @SerializedName("DeviceID")
    @Expose
    private Integer deviceId;

    public List<EventRecord2> getEvents() {
        return events;
    }

    public PanelFlags getPanelFlags() {
        return panelFlags;
    }

    @Override
    public String toString() {
        return "ObjectValue{" +
                "PanelFlags=" + panelFlags +
                ", Events=" + events +
                ", ConnectionID='" + connectionId + '\'' +
                ", LocationID=" + locationId +
                ", DeviceID=" + deviceId +
                '}';
    }
}
