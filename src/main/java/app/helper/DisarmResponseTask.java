/*
 * Simulates the panel's reply to a disarm request. After two seconds it reads the disarm asset,
 * builds a push payload for the request's IDs with code 10200, cleans it and queues it on the
 * shared loader's handler. It returns an empty SimpleStatusResponse, or null when the asset could
 * not be read, and passes results and errors on to the RequestCallback.
 */
package app.helper;

import android.os.Bundle;
import android.os.Message;

import app.callback2.RequestCallback;
import app.network.AsyncApiRequest;
import app.request3.TimedDeviceRequest;

import apierror.ParseDataException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.MockDataProvider;
import com.caldeto.tc2.home.data.model.response.SimpleStatusResponse;

import java.util.ArrayList;

public final class DisarmResponseTask extends AsyncApiRequest {
    public final TimedDeviceRequest disarmRequest;
    public final RequestCallback callback;
    public final PanelRequestDispatcher dispatcher;
    public final BaseRequestModel request;

    public DisarmResponseTask(PanelRequestDispatcher dispatcher, TimedDeviceRequest disarmRequest, RequestCallback callback, BaseRequestModel request) {
        this.dispatcher = dispatcher;
        this.disarmRequest = disarmRequest;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final BaseResponseModel execute() throws InterruptedException {
        Thread.sleep(2000L);
        PanelRequestDispatcher data = this.dispatcher;
        MockDataProvider loader = data.loader;
        ArrayList<Integer> ids = this.disarmRequest.ids;
        loader.getClass();
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setResultCode(0);
        baseResponse.setResultData("Success");
        SimpleStatusResponse response = new SimpleStatusResponse();
        com.google.gson.JsonObject asset = MockDataProvider.readAssetJson(data.context, "DisarmResponse.json");
        if (asset != null) {
            // This overwrites the loader's shared openSignalRPayload, and the three replaces
            // unwrap quoted arrays and strip every backslash, as in the arm task.
            loader.openSignalRPayload = MockDataProvider.buildArmingRequest(asset, ids, 10200).toString();
            loader.openSignalRPayload = loader.openSignalRPayload.replaceAll("\"\\[", "[");
            loader.openSignalRPayload = loader.openSignalRPayload.replaceAll("]\"", "]");
            loader.openSignalRPayload = loader.openSignalRPayload.replaceAll("\\\\", "");

            Message message = new Message();
            // The message has the same shape as the arm task's: code 111, key "signalR" and a 2000
            // ms delay.
            message.what = 111;
            Bundle messageData = new Bundle();
            messageData.putString("signalR", loader.openSignalRPayload);
            message.setData(messageData);
            loader.signalRHandler.sendMessageDelayed(message, 2000L);
        } else {
            // With no asset, nothing is queued and null is returned instead of the empty response.
            response = null;
        }
        return response;
    }

    @Override
    public final void onError(ParseDataException error) {
        // A failure is reported with the API key of the originating request.
        int i = this.request.getApiKey();
        this.callback.onFailure(i, error);
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        this.callback.onSuccess(response);
    }
}
