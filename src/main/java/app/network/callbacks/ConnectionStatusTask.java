/*
 * Produces a simulated connection-status reply from a bundled JSON asset in place of a network
 * call. MockRequestHandler creates the task and supplies its Android context and the shared
 * MockDataProvider. execute reads the asset, parses it with the provider's Gson parser and maps it
 * to a response. onSuccess and onError pass the outcome on to the caller's callback.
 */
package app.network.callbacks;

import app.callback2.RequestCallback;
import app.network.AsyncApiRequest;
import request.dispatch.RequestDispatcher.DispatcherCallback;

import apierror.ParseDataException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.ConnectionStatus;
import com.caldeto.tc2.core.data.model.request.location.ConnectionStatusRequest;
import com.caldeto.tc2.core.utils.MockDataProvider;

import com.google.gson.JsonObject;

public final class ConnectionStatusTask extends AsyncApiRequest {
    public final RequestCallback callback;
    public final MockRequestHandler handler;
    public final BaseRequestModel request;

    public ConnectionStatusTask(DispatcherCallback dispatcherCallback, BaseRequestModel baseRequestModel, MockRequestHandler mockRequestHandler) {
        this.handler = mockRequestHandler;
        this.request = baseRequestModel;
        this.callback = dispatcherCallback;
    }

    @Override
    public final BaseResponseModel execute() throws InterruptedException {
        // The two-second pause imitates network latency and blocks whichever thread runs execute.
        Thread.sleep(2000);
        MockDataProvider dataLoader = this.handler.dataLoader;
        JsonObject assetFile = MockDataProvider.readAssetJson(this.handler.context, "ConnectionStatus.json");
        ConnectionStatus connectionStatus = dataLoader.jsonParser.fromJson(assetFile, ConnectionStatus.class);
        // The request must be a ConnectionStatusRequest or the cast throws ClassCastException. Its
        // location id goes to the mapper together with the parsed status.
        return ResponseMapper.toConnectionStatusResponse(connectionStatus, ((ConnectionStatusRequest) this.request).getLocationID());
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
