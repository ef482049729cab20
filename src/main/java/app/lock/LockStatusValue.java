package app.lock;

import java.util.ArrayList;
import java.util.List;

import app.zone.event.EventRecord2;
import oo.a_2;
import oo.c_2;

/**
 * Holds a single LockInfo even though the key is plural.
 */
public class LockStatusValue {

    @c_2("Locks")
    @a_2
    private LockInfo locks;

    @c_2("Events")
    @a_2
    private List<EventRecord2> events = new ArrayList<>();

    @c_2("LocationID")
    @a_2
    private Integer locationId;
    @c_2("DeviceID")
    @a_2
    private Integer deviceId;
    @c_2("LocaleId")
    @a_2
    private Integer localeId;

    public final List<EventRecord2> getEvents() {
        return events;
    }

    public final LockInfo getLocks() {
        return locks;
    }

    @Override
    public final String toString() {
        // Labelled "ObjectValue" to match the JSON key it is stored under in LockStatus.
        return "ObjectValue{" +
                "Locks=" + locks +
                ", events=" + events +
                ", locationID=" + locationId +
                ", deviceID=" + deviceId +
                ", localeId=" + localeId +
                '}';
    }
}
