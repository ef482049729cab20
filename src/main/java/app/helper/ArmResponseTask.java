/*
 * Simulates the panel's reply to an arm request. After a delay it turns a bundled asset into a
 * push payload, queues that payload on the shared loader's handler, and returns an empty
 * ConnectionResponse. PanelRequestDispatcher builds the task and calls subscribe(); onSuccess and
 * onError pass results to the RequestCallback, and a failure carries the request's API key.
 */
package app.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import app.callback2.RequestCallback;
import app.network.AsyncApiRequest;
import app.request3.TimedSettingsRequest;

import apierror.ParseDataException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.MockDataProvider;
import com.caldeto.tc2.home.data.model.response.ConnectionResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ArmResponseTask extends AsyncApiRequest {
    public final TimedSettingsRequest armRequest;
    public final RequestCallback callback;
    public final PanelRequestDispatcher dispatcher;
    public final BaseRequestModel request;

    public ArmResponseTask(PanelRequestDispatcher dispatcher, TimedSettingsRequest armRequest, RequestCallback callback, BaseRequestModel request) {
        this.dispatcher = dispatcher;
        this.armRequest = armRequest;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final BaseResponseModel execute() throws InterruptedException {
        // Blocks the thread running execute for 2000 ms before any work.
        Thread.sleep(2000L);
        PanelRequestDispatcher data = this.dispatcher;
        MockDataProvider loader = data.loader;
        // The firstCode of the request selects the asset below and must be non-null, because
        // unboxing it throws otherwise.
        TimedSettingsRequest req = this.armRequest;
        // Mode 0 and mode 1 both read the ArmAway asset with different codes, and mode 4 reads the
        // NightStay asset. Any other mode, or a missing asset, leaves armingRequest null and queues no
        // message.
        int mode = req.firstCode.intValue();

        loader.getClass();
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setResultCode(0);
        baseResponse.setResultData("Success");
        ConnectionResponse armResponse = new ConnectionResponse();

        Context context = data.context;
        JSONObject armingRequest = null;
        // The same gateway ID list goes into whichever branch builds the payload.
        ArrayList<Integer> ids = req.gatewayIds;
        if (mode == 0) {
            com.google.gson.JsonObject asset = MockDataProvider.readAssetJson(context, "ArmAwayResponse.json");
            if (asset != null) {
                armingRequest = MockDataProvider.buildArmingRequest(asset, ids, 10201);
            }
        } else if (mode == 1) {
            com.google.gson.JsonObject asset = MockDataProvider.readAssetJson(context, "ArmAwayResponse.json");
            if (asset != null) {
                armingRequest = MockDataProvider.buildArmingRequest(asset, ids, 10203);
            }
        } else if (mode == 4) {
            com.google.gson.JsonObject asset = MockDataProvider.readAssetJson(context, "ArmNightStayResponse.json");
            if (asset != null) {
                armingRequest = MockDataProvider.buildArmingRequest(asset, ids, 0x27ea);
            }
        }

        if (armingRequest != null) {
            // The payload is kept in the loader's openSignalRPayload field, which every task of
            // the same dispatcher shares, so a later arm or disarm overwrites it.
            loader.openSignalRPayload = armingRequest.toString();
            // These three replaces unquote embedded arrays and drop escapes: "[\"a\"]" wrapped in
            // quotes becomes ["a"]. Every backslash is removed, including any inside other
            // strings.
            loader.openSignalRPayload = loader.openSignalRPayload.replaceAll("\"\\[", "[");
            loader.openSignalRPayload = loader.openSignalRPayload.replaceAll("]\"", "]");
            loader.openSignalRPayload = loader.openSignalRPayload.replaceAll("\\\\", "");

            Message message = new Message();
            // The message carries code 111 and the payload under key "signalR", and it is
            // delivered 2000 ms after it is queued, which is after this method has returned.
            message.what = 111;
            Bundle messageData = new Bundle();
            messageData.putString("signalR", loader.openSignalRPayload);
            message.setData(messageData);
            loader.signalRHandler.sendMessageDelayed(message, 2000L);
        }

        // The returned response is new and empty; only the presence or absence of the queued
        // message shows whether the asset step worked.
        return armResponse;
    }

    @Override
    public final void onError(ParseDataException error) {
        // On failure the callback gets the originating request's API key together with the error.
        int i = this.request.getApiKey();
        this.callback.onFailure(i, error);
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        this.callback.onSuccess(response);
    }
}
