package helper;

import android.util.LongSparseArray;

import com.caldeto.tc2.core.data.model.Location;

import app.helper.AppHelper;

/**
 * The session's locations, as the location screens read them (kept by {@link AppHelper}).
 */
public final class LocationHelper {

    private LocationHelper() {
    }

    public static Location getCurrentLocation() {
        return AppHelper.getCurrentLocation();
    }

    public static long getSelectedLocationId() {
        return AppHelper.getSelectedLocationId2();
    }

    public static LongSparseArray<Location> getLocationMap() {
        return AppHelper.getLocations();
    }
}
