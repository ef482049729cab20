/*
 * Submits one geofence's settings for a location to the server: the model is narrowed to a
 * GeofenceRequest, a service is built from the primary Retrofit client, mode, coordinates, radius
 * and geofence id go into GeoFenceSettings, and the call is queued with a GeofenceSaveCallback
 * using the request's own retry count.
 */
package app.geofence;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.network.geofence.IGeofenceManager;

import app.callback2.RequestCallback;
import app.maps.GeoFenceSettings;
import app.maps.GeofenceRequest;
import app.network.RetrofitClients;

import exception.CacheClearedException;

public final class GeofenceSaver {
    public static final int NO_ERROR = 0;

    public static void saveGeofence(RequestCallback callback, BaseRequestModel model) {
        // Any other BaseRequestModel subtype makes this cast throw ClassCastException.
        GeofenceRequest geofenceRequest = (GeofenceRequest) model;
        IGeofenceManager service = null;
        try {
            service = RetrofitClients.createPrimaryService(IGeofenceManager.class);
        } catch (CacheClearedException e) {
            // If the service cannot be built, the save is dropped and no callback method runs.
            e.getLocalizedMessage();
            return;
        }
        GeoFenceSettings geoFenceSettings = new GeoFenceSettings(geofenceRequest.mode, geofenceRequest.geofence.getLatitude(), geofenceRequest.geofence.getLongitude(), geofenceRequest.geofence.getRadius(), geofenceRequest.geofence.getGeofenceID());
        service.saveGeofenceSettings(geofenceRequest.locationId, geoFenceSettings).enqueue(new GeofenceSaveCallback(geofenceRequest.getmNumberOfRetries(), callback, model));
    }
}
