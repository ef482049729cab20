/*
 * Routes each request model to a network helper chosen by its api key, passing a callback that
 * publishes the outcome through RequestManager. Most cases share the single DispatcherCallback
 * field, and some wrap the request in a per-request publisher. The sync-all case fans out one sync
 * per location and shares the pendingCount and hasError fields with LocationSyncCallback. The
 * dispatcher is reached through a lazily created static instance.
 */
package request.dispatch;

import android.util.LongSparseArray;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;
import app.callbacks2.ServiceRequestDispatcher;
import app.geofence.GeofenceSaver;
import app.helper.AppHelper;
import app.media.request.VideoUrlHelper;
import app.network.RetrofitClients;
import app.network.NetworkCoroutine;
import app.network.callbacks.ArmingSettingsCallback;
import app.network.callbacks.ServiceProvider;
import app.partner.ImageLoadTask;
import app.request3.LocationIdRequest;
import app.request3.MasterCodeRequest;
import app.subscription.RequestManager;
import exception.CacheClearedException;
import network.handler.PanelRequestHandler;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.request.location.ConnectionStatusRequest;
import com.caldeto.tc2.core.data.model.request.location.GetLocationRequest;
import com.caldeto.tc2.core.data.model.request.location.LocationSyncStatusRequest;
import com.caldeto.tc2.core.data.model.request.location.SyncLocationInfoRequest;
import com.caldeto.tc2.network.panel.IPanelRestManager;

import java.util.HashMap;

/**
 * Dispatches request models to the matching service call, selected by the request's api key.
 */
public final class RequestDispatcher extends RequestHandler {
    
    /**
     * Created by the first getInstance call and reused after that.
     */
    public static RequestDispatcher instance;
    /**
     * Number of per-location syncs still outstanding for the current sync-all. It is set in case 8
     * and decremented by each LocationSyncCallback.
     */
    public int pendingCount;
    /**
     * Set by any failing per-location sync and cleared at the start of each sync-all.
     */
    public boolean hasError;

    /**
     * Used by the cases whose failures are published under the requestId supplied by the service
     * layer.
     */
    public final DispatcherCallback resultCallback = new DispatcherCallback();

    public static RequestDispatcher getInstance() {
        if (instance == null) instance = new RequestDispatcher();
        return instance;
    }

    @Override
    public final void handle(BaseRequestModel baseRequest) {
        int apiKey = baseRequest.getApiKey();

        // There is no default branch, so an unlisted api key returns with no call and no published
        // result. Each cast assumes the request class matches its key; a mismatched pair throws
        // ClassCastException.
        switch (apiKey) {
            case 6:
                // Location sync status
                synchronized (this) {
                    LocationSyncStatusRequest syncStatusRequest = (LocationSyncStatusRequest) baseRequest;
                    PanelRequestHandler.fetchPanelStatus(new SyncStatusResultPublisher(baseRequest), syncStatusRequest);
                }
                break;
            case 7:
                SyncLocationInfoRequest syncRequest = (SyncLocationInfoRequest) baseRequest;
                PanelRequestHandler.syncSecurityPanel(resultCallback, syncRequest);
                break;
            case 116:
                ConnectionStatusRequest connectionStatusRequest = (ConnectionStatusRequest) baseRequest;
                // The value returned here is discarded. The service is then read from the static
                // field.
                ServiceProvider.getInstance();
                ServiceProvider.service.fetchPanel(resultCallback, connectionStatusRequest);
                break;

            case 28:
                LocationIdRequest locationIdRequest = (LocationIdRequest) baseRequest;
                // Wraps the image load task in a NetworkCoroutine with the request's retry count,
                // and passes the request's isSerial flag to execute.
                new NetworkCoroutine(locationIdRequest.getmNumberOfRetries(),
                        new ImageLoadTask(locationIdRequest, resultCallback, locationIdRequest))
                        .execute(locationIdRequest.isSerial());
                break;

            case 8:
                // Sync every location; the result is published once all syncs have finished
                hasError = false;
                // Locations are re-keyed by their own location ID, so entries that share an ID
                // collapse into one sync. For example, ids 5, 9, 5 give pendingCount 2.
                LongSparseArray<Location> locMap = new LongSparseArray<Location>();
                LongSparseArray<Location> list = AppHelper.getLocationList2();
                if (list == null) {
                    // With no location list, nothing is requested or published.
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    Location loc = list.valueAt(i);
                    locMap.put(loc.getLocationID(), loc);
                }

                // The counter is set before any sync starts, so every callback decrements from the
                // full total. An empty list sets it to 0 and starts no sync, so nothing is
                // published.
                pendingCount = locMap.size();
                for (int i = 0; i < locMap.size(); i++) {
                    Location origLoc = locMap.valueAt(i);

                    SyncLocationInfoRequest syncLocationInfoRequest = new SyncLocationInfoRequest(origLoc.getLocationID());
                    // Each sync gets its own callback object, but all of them share this
                    // dispatcher's counter and the original sync-all request, whose api key labels
                    // failures.
                    PanelRequestHandler.syncSecurityPanel(new LocationSyncCallback(this, baseRequest), syncLocationInfoRequest);
                }
                break;

            case 25:
                MasterCodeRequest masterCodeRequest = (MasterCodeRequest) baseRequest;
                // Failures in this case are published under the master-code request's api key
                // rather than the requestId.
                RequestResultPublisher requestResultPublisher = new RequestResultPublisher(baseRequest);
                IPanelRestManager panelRestManager;
                try {
                    panelRestManager = RetrofitClients.createPrimaryService(IPanelRestManager.class);
                } catch (CacheClearedException exp) {
                    // If the service cannot be created because the cache was cleared, the request
                    // ends without any published result.
                    return;
                }
                // The retry count comes from the request. The empty int array is passed as given.
                ArmingSettingsCallback mSaveMasterCodeCallBack = new ArmingSettingsCallback(masterCodeRequest.getmNumberOfRetries(), new int[0], requestResultPublisher, masterCodeRequest);
                HashMap<String, Object> masterCodeBody = new HashMap<>();
                // The body map uses these three keys, with values taken directly from the
                // request's fields.
                masterCodeBody.put("ManageUserID", masterCodeRequest.userId);
                masterCodeBody.put("DeviceID", masterCodeRequest.deviceId);
                masterCodeBody.put("PanelUserCode", masterCodeRequest.panelUserCode);
                panelRestManager.saveMasterCode("TRANSITIONAL", masterCodeBody).enqueue(mSaveMasterCodeCallBack);
                break;

            case 42:
                GeofenceSaver.saveGeofence(resultCallback, baseRequest);
                break;

            case 57:
                VideoUrlHelper.fetchVideoEventUrl(resultCallback, baseRequest);
                break;

            case 11:
                GetLocationRequest locationRequest = (GetLocationRequest) baseRequest;
                // This is the last case, so it needs no break. The location publisher keys
                // failures by this request's api key.
                ServiceRequestDispatcher.fetchLocation(new LocationResultPublisher(baseRequest), locationRequest);
        }
    }

    /**
     * Publishes successes unchanged and failures under whatever requestId the service layer
     * passes. The per-request publishers use the request's api key instead.
     */
    public static final class DispatcherCallback implements RequestCallback {
        @Override
        public void onSuccess(BaseResponseModel response) {
            RequestManager.INSTANCE.publish(response);
        }

        @Override
        public void onFailure(int requestId, Exception exception) {
            RequestManager.INSTANCE.publish(requestId, exception);
        }

        @Override
        public void onError(int requestId, ApiFailedException error) {
            RequestManager.INSTANCE.publish(requestId, error);
        }
    }

}
