/*
 * Turns a partner list response into cached partner state for one location, then reports an empty
 * AssociatedPartnerDevicesResponse to the callback. Entries with partner id 2 become an enrollment
 * stored in CommonCache under the location id. Entries with id 7 become geofence info set on the
 * location and, depending on its module flags, add or remove geofence tracking in RequestRegistry.
 * Other ids are skipped. Message and API failures are passed on with the API key of the first
 * request.
 */
package app.partner;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.Geofence;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.LocationModuleFlags;
import com.caldeto.tc2.core.data.model.ElleFenEnrollment;
import com.caldeto.tc2.core.data.model.request.main.AssociatedPartnerDevicesRequest;
import com.caldeto.tc2.core.data.model.response.main.AssociatedPartnerDevicesResponse;
import com.caldeto.tc2.core.data.model.response.main.PartnerInfo;
import com.caldeto.tc2.core.data.model.response.main.PartnerListResult;

import apierror.ApiFailedException;

import app.api.dispatch.ResponsePublishCallback;
import app.cache.CommonCache;
import app.callback2.RequestCallback;
import app.helper.AppHelper;
import app.maps.LocationPoint;
import app.network.RetryCallback;
import app.parser.AdditionalInfoParser;
import app.requests.RequestRegistry;

import java.text.ParseException;
import java.util.Objects;

public final class PartnerDevicesTask extends RetryCallback {

    public final RequestCallback callback;
    public final BaseRequestModel request;
    /**
     * Supplies the location id that keys the cached enrollment, the location lookup and the
     * tracking entry.
     */
    public final AssociatedPartnerDevicesRequest partnerRequest;

    /**
     * retryCodes are passed on to RetryCallback. The first request supplies the API key for
     * errors, and the second supplies the location id.
     */
    public PartnerDevicesTask(int maxRetries, int[] retryCodes, ResponsePublishCallback callback, AssociatedPartnerDevicesRequest associatedPartnerDevicesRequest, AssociatedPartnerDevicesRequest partnerRequest) {
        super(maxRetries, retryCodes);

        this.callback = callback;
        this.request = associatedPartnerDevicesRequest;
        this.partnerRequest = partnerRequest;
    }

    /**
     * Wraps a plain message in an Exception and reports it through onFailure, keyed by the first
     * request's API key.
     */
    @Override
    public final void onMessage(String message) {
        Exception response = new Exception(message);
        int key = this.request.getApiKey();
        this.callback.onFailure(key, response);
    }

    @Override
    public final void onSuccess(Object result) {
        PartnerListResult partnerList = (PartnerListResult) result;
        Long locationId = this.partnerRequest.getLocationID();
        partnerList.getClass();
        AssociatedPartnerDevicesResponse response = new AssociatedPartnerDevicesResponse();

        // Entries are handled one by one in list order, each by its partner id alone.
        for (PartnerInfo info : partnerList.getPartnerList()) {
            int partnerId = info.getPartnerID();
            switch (partnerId) {
                case 2:
                    boolean newFlow = true;
                    ElleFenEnrollment enrollment = new ElleFenEnrollment(info.getClientID());
                    enrollment.setSetupStateID(info.getSetupStateID());
                    enrollment.setAccessToken(info.getAccessToken());
                    enrollment.setCallBackUrl(info.getCallBackUrl());
                    enrollment.setDeviceId(info.getDeviceId().intValue());
                    // Any nonzero value marks an existing user and turns the new flow off; for
                    // example 1 gives setSkybellNewFlow(false), while 0 keeps it true.
                    if (info.isExistingSkybellUser() != 0) {
                        newFlow = false;
                    }

                    enrollment.setSkybellNewFlow(newFlow);
                    CommonCache cache = CommonCache.getInstance();
                    info.getMaxDeviceSupported().intValue();
                    cache.getClass();
                    // The enrollment is cached under the second request's location id.
                    CommonCache.getInstance().addEnrollment(enrollment, locationId);
                    break;
                case 7:

                    Geofence geoInfo = new Geofence();
                    geoInfo.setMaxDeviceSupported(info.getMaxDeviceSupported());

                    // A ParseException skips this entry, so the partly filled geofence is not
                    // applied below.
                    try {
                        AdditionalInfoParser.parseInto(info.getAdditionalInfo(), geoInfo);
                    } catch (ParseException e) {
                        e.toString();
                        break;
                    }
                    geoInfo.toString();

                    // If no location matches the id, the parsed geofence is dropped and tracking
                    // is left unchanged.
                    Location loc = AppHelper.getLocationById(locationId);
                    if (loc != null) {
                        loc.setGeoFenceInfo(geoInfo);
                        LocationModuleFlags flags = loc.getLocationModuleFlags();
                        // On a security location, status 2 registers a tracking point built from
                        // the geofence id, coordinates and radius. Status 3 removes tracking by
                        // geofence id, and any other status leaves tracking as it is.
                        if (flags.isSecurity()
                                && flags.getGeofenceStatusForLocation() == 2) {
                            LocationPoint geoLoc = new LocationPoint();
                            geoLoc.name = geoInfo.getGeofenceID();
                            geoLoc.latitude = geoInfo.getLatitude();
                            geoLoc.longitude = geoInfo.getLongitude();
                            geoLoc.radius = geoInfo.getRadius();
                            geoLoc.active = true;
                            // The point is stored under the location id, while removal below is
                            // keyed by the geofence id.
                            RequestRegistry.instance.storeTracking(
                                    locationId,
                                    geoLoc
                            );
                        } else {
                            if (flags.isSecurity()
                                    && flags.getGeofenceStatusForLocation() == 3) {
                                RequestRegistry.instance.removeTracking(geoInfo.getGeofenceID());
                            }
                        }
                    }
                    break;
            }
        }

        // The response is sent as created, with nothing filled in, after all entries have been
        // applied.
        this.callback.onSuccess(response);
    }

    @Override
    public final void onFailure(ApiFailedException error) {
        Objects.toString(error);
        int key = this.request.getApiKey();
        this.callback.onError(key, error);
    }
}
