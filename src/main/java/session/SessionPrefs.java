package session;

import com.caldeto.tc2.core.data.model.Location;

import app.helper.AppHelper;

/**
 * Ids of the location selected in this session and of its security panel; -1 while none is.
 */
public final class SessionPrefs {

    private SessionPrefs() {
    }

    public static long getLocationId() {
        Location location = AppHelper.getCurrentLocation();
        return location != null ? location.getLocationID() : -1L;
    }

    public static long getDeviceId() {
        Location location = AppHelper.getCurrentLocation();
        return location != null ? location.getSecurityDeviceID() : -1L;
    }
}
