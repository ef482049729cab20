/*
 * Geometry and formatting helpers for map and geofence screens, plus the check for whether to warn
 * the user about location. Distances come from Location.distanceTo. destinationPoint and
 * offsetEast move a point with a flat step scaled by an earth radius of 6378100 m. metersPerPixel
 * combines offsetEast with a map Projection to get a scale. addresses holds the result of
 * GeocodeCallable's blocking Geocoder lookup on platforms below Tiramisu.
 */
package location;

import android.content.Context;
import android.graphics.Point;
import android.location.Address;
import android.location.Location;

import app.helper.AppHelper;

import com.google.android.gms.maps.Projection;

import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.util.List;

import app.util.StringUtils;

public final class LocationUtils {

    public static List<Address> addresses;

    /**
     * Returns the distance in metres, or -1 when end is null; start must be non-null.
     */
    public static Float distanceBetween(LatLng start, LatLng end) {

        // Equal points give 0; a null end gives the -1 sentinel instead of a distance.
        if (end != null) {
            Location startLocation = new Location("start");
            startLocation.setLatitude(start.latitude);
            startLocation.setLongitude(start.longitude);

            Location endLocation = new Location("end");
            endLocation.setLatitude(end.latitude);
            endLocation.setLongitude(end.longitude);
            return startLocation.distanceTo(endLocation);
        } else {
            return -1.0F;
        }
    }

    public static LatLng destinationPoint(LatLng latLng, float distance, double bearing) {
        if (latLng != null) {

            // Degrees become radians; bearing is already in radians from north, since its cos
            // feeds latitude and its sin feeds longitude.
            double latRad = latLng.latitude * Math.PI / 180.0D;
            double lngRad = latLng.longitude * Math.PI / 180.0D;
            // 6378100 m is the earth radius
            double angularDistance = (double) distance / 6378100.0D;
            // This flat step suits short distances. For example, 6378.1 m gives 0.001 rad, about
            // 0.0573 degrees; at bearing 0 it all goes to latitude. The longitude part is divided
            // by cos(latitude) so it widens away from the equator.
            double newLat = latRad + angularDistance * Math.cos(bearing);
            double newLng = lngRad + angularDistance * Math.sin(bearing) / Math.cos(latRad);
            return new LatLng(newLat * 180.0D / Math.PI, newLng * 180.0D / Math.PI);
        }
        return null;
    }

    public static LatLng offsetEast(LatLng latLng, float distance) {
        double latRad = latLng.latitude * Math.PI / 180.0D;
        double lngRad = latLng.longitude * Math.PI / 180.0D;
        // This is the same step as destinationPoint with bearing fixed at 90 degrees; its cos is a
        // tiny non-zero number, so latitude barely moves.
        double bearing = Math.toRadians(90.0D);
        double angularDistance = (double) distance / 6378100.0D;
        double newLat = latRad + angularDistance * Math.cos(bearing);
        // At the equator, 10000 m gives 0.001568 rad, about 0.0898 degrees east.
        double newLng = lngRad + angularDistance * Math.sin(bearing) / Math.cos(latRad);
        return new LatLng(newLat * 180.0D / Math.PI, newLng * 180.0D / Math.PI);
    }

    public static String formatAddress(Address address) {
        String formatted = null;
        if (address != null) {
            if ((address.getAddressLine(0) != null) && (address.getAddressLine(0).length() > 0)) {
                formatted = address.getAddressLine(0);
            }

            if ((address.getAddressLine(1) != null) && (address.getAddressLine(1).length() > 0)) {
                formatted = formatted == null ? address.getAddressLine(1) : StringUtils.concat(formatted, ",").append(address.getAddressLine(1)).toString();
            }

            if ((address.getLocality() != null) && (address.getLocality().length() > 0)) {
                formatted = formatted == null ? address.getLocality() : StringUtils.concat(formatted, ",").append(address.getLocality()).toString();
            }

            if ((address.getCountryName() != null) && (address.getCountryName().length() > 0)) {
                formatted = formatted == null ? address.getCountryName() : StringUtils.concat(formatted, ",").append(address.getCountryName()).toString();
            }
        }

        // The result is null when address is null or all four parts are null or empty.
        return formatted;
    }

    public static float metersPerPixel(LatLng latLng, Projection camera) {
        // A point 10 km due east is the reference; its true distance divided by its pixel offset
        // gives metres per pixel at this spot and zoom.
        LatLng eastLatLng = offsetEast(latLng, 10000);
        Location startLocation = new Location("start");
        startLocation.setLatitude(latLng.latitude);
        startLocation.setLongitude(latLng.longitude);
        Location endLocation = new Location("end");
        endLocation.setLatitude(eastLatLng.latitude);
        endLocation.setLongitude(eastLatLng.longitude);
        Float distance = startLocation.distanceTo(endLocation);
        Point startPixel = camera.toScreenLocation(latLng);
        Point eastPixel = camera.toScreenLocation(eastLatLng);
        // Only the x offset counts, because the reference lies due east.
        int pixelDistance = eastPixel.x - startPixel.x;
        return (float) ((double) distance / pixelDistance);
    }

    public static String[] locationPermissions() {


        // Fine and background location are requested as a pair, and shouldShowGeofenceAlert checks
        // the same pair.
        return new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};

    }

    public static int zoomForRadius(float radius) {
        int zoom = 16;
        // A zero radius keeps the default 16; BigDecimal compares the exact value.
        if (BigDecimal.valueOf(radius).compareTo(BigDecimal.ZERO) != 0) {
            // Each doubling of radius beyond 300 m lowers zoom by one, truncated: 300 gives 16,
            // 1200 gives 14 and 150 gives 17.
            zoom = (int) (16.0D - Math.log((double) radius / 300.0D) / Math.log(2.0D));
        }

        // The floor is 2, so a huge radius, or a negative one whose log is NaN and casts to 0,
        // gives 2.
        return zoom <= 2 ? 2 : zoom;
    }

    /** Whether the device's location services (GPS) are off. */
    public static boolean isLocationServiceDisabled(Context context) {
        return !GeofenceSync.isGpsEnabled(context);
    }

    /** The permissions geofencing needs. */
    public static String[] getLocationPermissions() {
        return locationPermissions();
    }

    public static boolean shouldShowGeofenceAlert(Context context) {
        // && binds tighter than ||, so this reads: the feature is on, the alert has not been
        // shown, and either GPS is off or permission was already asked and is still not held.
        return (AppHelper.isFeatureEnabled("GeofenceStatus") && !PreferenceHelper.getBooleanPref(context, "shown_geofence_location_alert")) && (!GeofenceSync.isGpsEnabled(context) || PreferenceHelper.getBooleanPref(context, "location_permission_determined")
                && !PermissionUtils.hasPermissions(context, locationPermissions()));
    }

}
