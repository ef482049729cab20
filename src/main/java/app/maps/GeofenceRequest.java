package app.maps;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.Geofence;

public final class GeofenceRequest extends BaseRequestModel {
    public final Geofence geofence;
    public final long locationId;
    public int mode;

    public GeofenceRequest(long locationId, Geofence geofence) {
        super(42);
        this.locationId = locationId;
        this.geofence = geofence;
    }

    /**
     * Passes 50 to the base model instead of 42. locationId and geofence are set exactly as in the
     * other constructor, and requestType becomes the mode sent as the geofence status.
     */
    public GeofenceRequest(long locationId, Geofence geofence, int requestType) {
        super(50);
        this.locationId = locationId;
        this.geofence = geofence;
        this.mode = requestType;
    }
}
