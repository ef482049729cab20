package app.helper;

import android.util.LongSparseArray;

import com.caldeto.tc2.core.data.model.Location;

/**
 * The signed-in user's locations by id, as the web pages' script bridge reads them.
 */
public final class LocationHelper {

    private LocationHelper() {
    }

    public static LongSparseArray<Location> getLocationMap() {
        return AppHelper.getLocations();
    }
}
