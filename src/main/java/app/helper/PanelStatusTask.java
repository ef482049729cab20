/*
 * Simulates a panel status fetch. After two seconds it reads PanelStatus.json, parses it with the
 * loader's Gson into PanelResponse, and converts it with FullStatusCallback.createZoneMap. Unlike
 * the demo status task it ignores the current location.
 */
package app.helper;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.MockDataProvider;

import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.AsyncApiRequest;

import apierror.ParseDataException;

public final class PanelStatusTask extends AsyncApiRequest {
    public final RequestCallback callback;
    public final BaseRequestModel request;
    public final PanelRequestDispatcher dispatcher;

    /**
     * The PartitionDataCallback is kept in a RequestCallback field, and both the success and the
     * failure paths go through that field.
     */
    public PanelStatusTask(PanelRequestDispatcher dispatcher, PartitionDataCallback callback, BaseRequestModel request) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final BaseResponseModel execute() throws InterruptedException {
        Thread.sleep(2000L);
        PanelRequestDispatcher data = this.dispatcher;
        MockDataProvider loader = data.loader;
        com.google.gson.JsonObject asset = MockDataProvider.readAssetJson(data.context, "PanelStatus.json");
        PanelResponse parse = loader.jsonParser.fromJson(asset, PanelResponse.class);
        return FullStatusCallback.createZoneMap(parse);
    }

    @Override
    public final void onError(ParseDataException error) {
        // A failure reports the originating request's API key with the error.
        int i = this.request.getApiKey();
        this.callback.onFailure(i, error);
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        this.callback.onSuccess(response);
    }
}
