package app.requests;

import android.annotation.SuppressLint;
import android.util.LongSparseArray;

import app.maps.LocationPoint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tracks active entries by their ids and the ids by name.
 */
public final class RequestRegistry {

    /** Entries indexed by id */
    public final LongSparseArray<LocationPoint> responsesById = new LongSparseArray<>();
    public final ArrayList<String> names = new ArrayList<>();
    /** Cross-reference between names and IDs */
    public static final HashMap<String, Long> idByName = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    public static final HashMap<Long, LocationPoint> pendingById = new HashMap<>();

    public static final RequestRegistry instance = new RequestRegistry();

    /**
     * Returns the id stored for the given name, or 0 if there is none.
     */
    public static long lookupId (String id) {
            // A stored id of 0 cannot be told apart from a missing name.
            long Id = 0;
            if ((idByName.containsKey(id))) {
                Id = idByName.get(id);
            }
        return Id;

    }
    public void removeTracking (String id) {
                // check whether map is not empty
                if (pendingById.size() > 0) {
                    // check if the particular key is present in map
                    if (idByName.containsKey(id)) {
                        Long Id = idByName.get(id);
                        idByName.remove(id);
                        if (pendingById.get(Id) != null) {
                            pendingById.remove(Id);
                        }
                    }
                }
                // The name is recorded even when nothing was tracked or removed.
                names.add(id);
    }
    public void storeTracking (long Id, LocationPoint locationPoint) {

        if (locationPoint.active) {

            // A changed point for a pending id replaces the stored point but keeps the name
            // mapping from the first store.
            if (pendingById.size() > 0 && pendingById.get(Id) != null) {
                if (pendingById.get(Id).equals(locationPoint)) {
                    // same entry already stored
                } else {
                    responsesById.put(Id, locationPoint);
                    pendingById.put(Id, locationPoint);
                }
            } else {
                responsesById.put(Id, locationPoint);
                pendingById.put(Id, locationPoint);
                // String concatenation stores a null name under the key "null".
                idByName.put(""+ locationPoint.name, Id);
            }

        } else {
            // Inactive points are only noted by name while their id is still pending; they are not
            // removed from the maps here.
            if (pendingById.containsKey(Id))
                names.add(locationPoint.name);

        }
    }
}
