/*
 * Builds a simulated filtered zone-list reply. The JSON asset is chosen by the session's selected
 * location and, for one location, also by the requested partition ids. MockRequestHandler creates
 * the task with its context and MockDataProvider. execute parses the chosen asset into a
 * FilterZoneStatus, or gets one from the provider, and maps it to a response. onSuccess and
 * onError hand the outcome to the home-data callback.
 */
package app.network.callbacks;

import android.content.Context;

import app.callback2.RequestCallback;
import app.homecard.HomeDataCallback;
import app.network.AsyncApiRequest;
import session.SessionManager;

import apierror.ParseDataException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.FilterZoneStatus;
import com.caldeto.tc2.core.data.model.request.sensors.FilterSensorListRequest;
import com.caldeto.tc2.core.utils.MockDataProvider;

import com.google.gson.Gson;

public final class FilterZoneStatusTask extends AsyncApiRequest {
    public final RequestCallback callback;
    public final MockRequestHandler handler;
    public final BaseRequestModel request;

    public FilterZoneStatusTask(HomeDataCallback homeDataCallback, BaseRequestModel baseRequestModel, MockRequestHandler mockRequestHandler) {
        this.handler = mockRequestHandler;
        this.request = baseRequestModel;
        this.callback = homeDataCallback;
    }

    @Override
    public final BaseResponseModel execute() throws InterruptedException {
        // The two-second pause imitates network latency and blocks the thread running execute.
        Thread.sleep(2000);
        MockDataProvider dataLoader = this.handler.dataLoader;
        // The cast throws ClassCastException unless the request is a FilterSensorListRequest. The
        // partition ids string drives the nested switch and the default lookup.
        String partitionIds = ((FilterSensorListRequest) this.request).getPartitionIds();
        // The session's selected location id, cast to int, picks the asset. Ids that match no case
        // fall through to the provider lookup.
        int locationId = (int) SessionManager.getSelectedLocationId();
        Context context = this.handler.context;
        Gson parser = dataLoader.jsonParser;
        FilterZoneStatus zoneStatus;
        // Demo locations are served from bundled JSON assets
        switch (locationId) {
            case 403644:
                zoneStatus = parser.fromJson(MockDataProvider.readAssetJson(context, "HomeZonelistInState_meritage.json"), FilterZoneStatus.class);
                break;
            case 469187:
                zoneStatus = parser.fromJson(MockDataProvider.readAssetJson(context, "ZonelistInStateForDemoBusiness.json"), FilterZoneStatus.class);
                break;
            case 424894:
                zoneStatus = parser.fromJson(MockDataProvider.readAssetJson(context, "ZonelistInStateForDemoHome.json"), FilterZoneStatus.class);
                break;
            case 424896:
                // Switching on a String throws NullPointerException when partitionIds is null. Any
                // value other than exactly "1", "2" or "3" gets the whole lake-house list; for
                // example "1,2" falls to the default.
                switch (partitionIds) {
                    case "1":
                        zoneStatus = parser.fromJson(MockDataProvider.readAssetJson(context, "ZonelistLakeHouseFrontDoor.json"), FilterZoneStatus.class);
                        break;
                    case "2":
                        zoneStatus = parser.fromJson(MockDataProvider.readAssetJson(context, "ZonelistLakeHousePoolHouse.json"), FilterZoneStatus.class);
                        break;
                    case "3":
                        zoneStatus = parser.fromJson(MockDataProvider.readAssetJson(context, "ZonelistLakeHouseMasterBedroomWindow.json"), FilterZoneStatus.class);
                        break;
                    default:
                        zoneStatus = parser.fromJson(MockDataProvider.readAssetJson(context, "ZonelistInStateForLakeHouse.json"), FilterZoneStatus.class);
                        break;
                }
                break;
            case 424897:
                zoneStatus = parser.fromJson(MockDataProvider.readAssetJson(context, "NextGenZonelistInState.json"), FilterZoneStatus.class);
                break;
            default:
                // Other locations get their zone list from MockDataProvider, looked up by the
                // partition ids string.
                zoneStatus = dataLoader.getZoneListForCategory(context, partitionIds);
                break;
        }
        // Every branch assigns zoneStatus, so the mapper always receives a parsed or looked-up
        // status.
        return ResponseMapper.toFilterSensorListResponse(zoneStatus);
    }

    @Override
    public final void onError(ParseDataException parseDataException) {
        // The failure is reported tagged with the request's API key.
        this.callback.onFailure(this.request.getApiKey(), parseDataException);
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        this.callback.onSuccess(baseResponseModel);
    }
}
