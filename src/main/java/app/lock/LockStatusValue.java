/*
 * Gson model for a lock status payload: the lock's details, its event records, and the location,
 * device and locale IDs that only toString shows.
 */
package app.lock;

import java.util.ArrayList;
import java.util.List;

import app.zone.event.EventRecord2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LockStatusValue {

    @SerializedName("Locks")
    @Expose
    private LockInfo locks;

    @SerializedName("Events")
    @Expose
    private List<EventRecord2> events = new ArrayList<>();

    @SerializedName("LocationID")
    @Expose
    private Integer locationId;
    @SerializedName("DeviceID")
    @Expose
    private Integer deviceId;
    @SerializedName("LocaleId")
    @Expose
    private Integer localeId;

    public final List<EventRecord2> getEvents() {
        return events;
    }

    public final LockInfo getLocks() {
        return locks;
    }

    @Override
    public final String toString() {
        return "ObjectValue{" +
                "Locks=" + locks +
                ", events=" + events +
                ", locationID=" + locationId +
                ", deviceID=" + deviceId +
                ", localeId=" + localeId +
                '}';
    }
}
