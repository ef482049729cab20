/*
 * Walks a multi-location partner list and, for each partner entry, writes its settings into shared
 * state chosen by numeric partner ID: the CommonCache singleton, the location model and the
 * tracking registry. onSuccess runs the parse first, then sets enrollmentsLoaded, then notifies
 * the listener, so a listener reading the cache sees the stored values. The returned
 * AssociatedPartnerDevicesMultiResponse receives only the geofence callback URL; everything else
 * is reported through side effects on shared state. Entries whose ID has no case are skipped.
 * Failures and server messages are reported against the request's API key.
 */
package app.partner;

import android.util.LongSparseArray;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.Geofence;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.LocationModuleFlags;
import com.caldeto.tc2.core.data.model.ElleFenEnrollment;
import com.caldeto.tc2.core.data.model.request.main.AssociatedPartnerDevicesMultiRequest;
import com.caldeto.tc2.core.data.model.response.main.AssociatedPartnerDevicesMultiResponse;
import com.caldeto.tc2.core.data.model.response.main.PartnerInfo;
import com.caldeto.tc2.core.data.model.response.main.PartnerListMultiLocationResult;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.callback2.RequestCallback;
import app.requests.RequestRegistry;
import app.helper.AppHelper;
import app.maps.LocationPoint;
import network.GeoFenceCallback;
import app.network.RetryCallback;
import app.parser.AdditionalInfoParser;

import java.text.ParseException;
import java.util.ArrayList;

public final class PartnerDevicesCallback extends RetryCallback<PartnerListMultiLocationResult> {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    /**
     * The parameters are narrower than the fields: the listener must be a GeoFenceCallback and the
     * request an AssociatedPartnerDevicesMultiRequest.
     */
    public PartnerDevicesCallback(int maxRetries, GeoFenceCallback listener, AssociatedPartnerDevicesMultiRequest request, int... retryHttpCodes) {
        super(maxRetries, retryHttpCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(PartnerListMultiLocationResult response) {
        AssociatedPartnerDevicesMultiResponse partnerResponse = parseLocationPartnerResult((PartnerListMultiLocationResult) response);
        // The locations' partner enrollments are in the cache now.
        CommonCache.getInstance().enrollmentsLoaded = true;
        listener.onSuccess(partnerResponse);
    }

    private AssociatedPartnerDevicesMultiResponse parseLocationPartnerResult(PartnerListMultiLocationResult partnerListMultiLocationResult) {
        AssociatedPartnerDevicesMultiResponse partnerResponse = new AssociatedPartnerDevicesMultiResponse();

        for (int l = 0; l < partnerListMultiLocationResult.getPartnerListMultiLocation().size(); l++) {
            // locationId is a boxed Long, so the later unboxing into long id throws
            // NullPointerException if a location arrives without an ID.
            Long locationId = partnerListMultiLocationResult.getPartnerListMultiLocation().get(l).getLocationId();
            for (PartnerInfo partnerInfo : partnerListMultiLocationResult.getPartnerListMultiLocation().get(l).getPartnerList()) {

            int partnerId = partnerInfo.getPartnerID();
            // Only partner IDs 1, 2, 3, 7, 10, 12, 13, 17, 18 and 20 are handled; any other ID
            // passes through the switch with no effect.
            switch (partnerId) {
                case 7: {
                    Geofence geofence = new Geofence();
                    geofence.setMaxDeviceSupported(partnerInfo.getMaxDeviceSupported());
                    // The callback URL is set before parsing, so it is kept even when the
                    // additional info fails to parse; with several ID-7 partners, the last one
                    // wins.
                    partnerResponse.setGeoFenceCallbackURL(partnerInfo.getCallBackUrl());
                    // A parse failure is caught so the remaining partners are still processed. The
                    // incomplete geofence is then not attached.
                    try {
                        AdditionalInfoParser.parseInto(partnerInfo.getAdditionalInfo(), geofence);
                    } catch (ParseException exp) {
                        exp.toString();
                        break;
                    }

                    // If no cached location matches the ID, the parsed geofence is dropped and no
                    // tracking change is made.
                    Location location = AppHelper.getLocationById(locationId);
                    if (location != null) {
                        location.setGeoFenceInfo(geofence);
                        LocationModuleFlags locationModuleFlags = location.getLocationModuleFlags();
                        // On a security location, geofence status 2 registers a tracking point
                        // built from the geofence and status 3 removes tracking by geofence ID;
                        // any other status only attaches the geofence.
                        if (locationModuleFlags.isSecurity() && locationModuleFlags.getGeofenceStatusForLocation() == 2) {
                            LocationPoint point = new LocationPoint();
                            point.name = geofence.getGeofenceID();
                            point.latitude = geofence.getLatitude();
                            point.longitude = geofence.getLongitude();
                            point.radius = geofence.getRadius();
                            point.active = true;
                            // The point is stored under the location ID, while removal at status 3
                            // uses the geofence ID.
                            RequestRegistry.instance.storeTracking(locationId, point);
                        } else if (locationModuleFlags.isSecurity() && locationModuleFlags.getGeofenceStatusForLocation() == 3) {
                            RequestRegistry.instance.removeTracking(geofence.getGeofenceID());
                        }
                    }
                    break;
                }
                    case 10: {
                        CommonCache cache = CommonCache.getInstance();
                        long id = locationId;
                        Integer maxDeviceSupported = partnerInfo.getMaxDeviceSupported();
                        // The sparse array is created lazily on first use; a later put for the
                        // same location replaces its earlier count.
                        if (cache.doorbellCounts == null) {
                            cache.doorbellCounts = new LongSparseArray<>();
                        }
                        cache.doorbellCounts.put(id, maxDeviceSupported);
                    break;
                    }
                case 2:
                case 20: {
                    ElleFenEnrollment elleFenEnrollment = new ElleFenEnrollment(partnerInfo.getClientID());
                    elleFenEnrollment.setSetupStateID(partnerInfo.getSetupStateID());
                    elleFenEnrollment.setAccessToken(partnerInfo.getAccessToken());
                    elleFenEnrollment.setCallBackUrl(partnerInfo.getCallBackUrl());
                    elleFenEnrollment.setDeviceId(partnerInfo.getDeviceId());
                    // The new-flow flag is true only when the existing-user value is 0; any
                    // non-zero value makes it false.
                    elleFenEnrollment.setSkybellNewFlow(!(partnerInfo.isExistingSkybellUser() != 0));
                    // ID 2 goes through setPendingDoorbellEnrollments, while ID 20 appends to a
                    // per-location list, so several enrollments can build up for one location.
                    if (partnerId == 2) {
                        CommonCache.getInstance().setPendingDoorbellEnrollments(elleFenEnrollment, locationId);
                    } else {
                        // Append the enrollment to the list kept for this location
                        CommonCache cache = CommonCache.getInstance();
                        // Holding the cache lock makes the create-read-append-put sequence atomic
                        // against other code that also synchronizes on the cache.
                        synchronized (cache) {
                            if (cache.pendingEnrollments == null) {
                                cache.pendingEnrollments = new LongSparseArray<>();
                            }
                            ArrayList<ElleFenEnrollment> enrollments = cache.pendingEnrollments.get(locationId);
                            if (enrollments == null) {
                                enrollments = new ArrayList<>();
                            }
                            enrollments.add(elleFenEnrollment);
                            // The put is needed when the list was just created; for an existing
                            // list it stores the same object again.
                            cache.pendingEnrollments.put(locationId, enrollments);
                        }
                    }
                    break;
                }
                case 12: {
                    CommonCache cache = CommonCache.getInstance();
                    long id = locationId;
                    String callBackUrl = partnerInfo.getCallBackUrl();
                    // ID 12 stores the callback URL per location in enrollmentNames and passes the
                    // token validity to setAlarmState.
                    if (cache.enrollmentNames == null) {
                        cache.enrollmentNames = new LongSparseArray<>();
                    }
                    cache.enrollmentNames.put(id, callBackUrl);
                    CommonCache.getInstance().setAlarmState(locationId, partnerInfo.getTokenValidity());
                    break;
                }
                case 13: {
                    CommonCache cache = CommonCache.getInstance();
                    long id = locationId;
                    String callBackUrl = partnerInfo.getCallBackUrl();
                    // ID 13 follows the same pattern, using doorbellNames and setArmed.
                    if (cache.doorbellNames == null) {
                        cache.doorbellNames = new LongSparseArray<>();
                    }
                    cache.doorbellNames.put(id, callBackUrl);
                    CommonCache.getInstance().setArmed(locationId, partnerInfo.getTokenValidity());
                    break;
                }

                case 17: {
                    CommonCache cache = CommonCache.getInstance();
                    long id = locationId;
                    String callBackUrl = partnerInfo.getCallBackUrl();
                    // The flag is raised only after the URL is stored, so anything that sees it
                    // set finds the entry already in the map.
                    if (cache.deviceNames == null) {
                        cache.deviceNames = new LongSparseArray<>();
                    }
                    cache.deviceNames.put(id, callBackUrl);
                    CommonCache.getInstance().deviceNamesUpdated = true;
                    break;
                }

                case 3: {
                    CommonCache cache = CommonCache.getInstance();
                    long id = locationId;
                    String callBackUrl = partnerInfo.getCallBackUrl();
                    // ID 3 stores its URL and passes the token validity to setPresent, as IDs 12
                    // and 13 do.
                    if (cache.skybellNames == null) {
                        cache.skybellNames = new LongSparseArray<>();
                    }
                    cache.skybellNames.put(id, callBackUrl);
                    CommonCache.getInstance().setPresent(locationId, partnerInfo.getTokenValidity());
                    break;
                }
                case 18: {
                    CommonCache cache = CommonCache.getInstance();
                    long id = locationId;
                    String callBackUrl = partnerInfo.getCallBackUrl();
                    if (cache.settingNames == null) {
                        cache.settingNames = new LongSparseArray<>();
                    }
                    // ID 18 records only the callback URL; the token validity is not used.
                    cache.settingNames.put(id, callBackUrl);
                    break;
                }

                case 1: {
                    CommonCache cache = CommonCache.getInstance();
                    long id = locationId;
                    // ID 1 stores a boolean rather than a URL: the entry's token validity, per
                    // location.
                    boolean tokenValidity = partnerInfo.getTokenValidity();
                    if (cache.disarmedStates == null) {
                        cache.disarmedStates = new LongSparseArray<>();
                    }
                    cache.disarmedStates.put(id, tokenValidity);
                    break;
                }

            }
        }
        }
        // The response holds the geofence URL if any ID-7 partner appeared; otherwise it keeps
        // whatever a fresh AssociatedPartnerDevicesMultiResponse defaults to.
        return partnerResponse;
    }

    @Override
    public void onFailure(ApiFailedException exp) {
        // Unlike success, a failure leaves enrollmentsLoaded and all cache entries unchanged.
        listener.onError(request.getApiKey(), exp);
    }

    @Override
    public void onMessage(String response) {
        listener.onFailure(request.getApiKey(), new Exception(response));
    }
}
