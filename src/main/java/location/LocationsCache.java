package location;

import android.util.LongSparseArray;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.Locations;

import app.cache.CommonCache;
import app.helper.AppHelper;

/**
 * The session's locations as the cache holds them.
 */
public final class LocationsCache {

    private LocationsCache() {
    }

    /** The session's locations by id, or null when none are loaded (no session, or after a reset). */
    public static LongSparseArray<Location> getLocationList() {
        Locations locations = CommonCache.getInstance().locations;
        return locations != null ? locations.getLocationMap() : null;
    }

    public static long getSelectedLocationId() {
        return AppHelper.getSelectedLocationId();
    }
}
