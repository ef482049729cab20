/*
 * Gson-mapped payload of a partition status: the partitions, their events, and the location,
 * device and locale ids. The constructor starts both lists empty, so a JSON object without these
 * keys still gives empty, non-null lists.
 */
package app.partition;

import com.caldeto.tc2.network.signalr.models.partitionstatus.Partition;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.zone.event.EventRecord2;

public class PartitionStatusValue {

    /**
     * If the JSON holds an explicit null for this key, Gson sets the field to null and replaces
     * the empty list.
     */
    @SerializedName("Partition")
    @Expose
    private List<Partition> partitions;

    @SerializedName("Events")
    @Expose
    private List<EventRecord2> events;

    /**
     * The boxed ids stay null when the JSON leaves them out, and toString then prints null.
     */
    @SerializedName("LocationID")
    @Expose
    private Integer locationId;

    @SerializedName("DeviceID")
    @Expose
    private Integer deviceId;

    @SerializedName("LocaleId")
    @Expose
    private Integer localeId;

    public PartitionStatusValue() {
        events = new ArrayList<>();
        partitions = new ArrayList<>();
    }

    /**
     * The live list is returned rather than a copy, so changes made by a caller show up in this
     * object.
     */
    public final List<EventRecord2> getEvents() {
        return events;
    }

    public final List<Partition> getPartitions() {
        return partitions;
    }

    @Override
    public final String toString() {
        return "ObjectValue{" +
                "partition=" + partitions +
                ", events=" + events +
                ", locationID=" + locationId +
                ", deviceID=" + deviceId +
                ", localeId=" + localeId +
                '}';
    }
}
