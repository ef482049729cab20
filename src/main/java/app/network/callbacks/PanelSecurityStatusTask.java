/*
 * Returns a simulated panel security status read from a bundled JSON asset. execute pauses, then
 * parses the asset with the handler's shared Gson parser into the LocationListResponse type
 * imported from app.locations. It then maps that into a partition status response. onSuccess and
 * onError forward the result to the home-data callback given by MockRequestHandler.
 */
package app.network.callbacks;

import app.callback2.RequestCallback;
import app.homecard.HomeDataCallback;
import app.locations.LocationListResponse;
import app.network.AsyncApiRequest;

import apierror.ParseDataException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.MockDataProvider;

import com.google.gson.JsonObject;

public final class PanelSecurityStatusTask extends AsyncApiRequest {
    public final RequestCallback callback;
    public final MockRequestHandler handler;
    public final BaseRequestModel request;

    public PanelSecurityStatusTask(HomeDataCallback homeDataCallback, BaseRequestModel baseRequestModel, MockRequestHandler mockRequestHandler) {
        this.handler = mockRequestHandler;
        this.callback = homeDataCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final BaseResponseModel execute() throws InterruptedException {
        // The two-second pause imitates latency and blocks the thread running execute.
        Thread.sleep(2000);
        MockDataProvider dataLoader = this.handler.dataLoader;
        JsonObject assetFile = MockDataProvider.readAssetJson(this.handler.context, "panelSecurityStatus.json");
        // Parsing targets app.locations.LocationListResponse as imported here, not the model class
        // of the same name in app.camera.model.
        LocationListResponse partitionStatusResponse = dataLoader.jsonParser.fromJson(assetFile, LocationListResponse.class);
        return ResponseMapper.toPartitionStatusResponse(partitionStatusResponse);
    }

    @Override
    public final void onError(ParseDataException parseDataException) {
        // The failure carries the request's API key to the callback.
        this.callback.onFailure(this.request.getApiKey(), parseDataException);
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        this.callback.onSuccess(baseResponseModel);
    }
}
