package app.api.handlers;

import apierror.ApiFailedException;
import app.model.request.EventIdRequest;
import app.helper.BaseResponse;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;
import app.response.ResponseCodeModel;

import java.util.Objects;

/**
 * Checks a status reply for an event request. The result code decides between success and
 * onFailure, and transport errors go to onError under the source request's api key.
 */
final public class StatusCheckCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final EventIdRequest source;

    public StatusCheckCallback(int i, int[] iArr, ResponseCallback responseCallback, EventIdRequest eventIdRequest) {
        super(i, iArr);
        this.listener = responseCallback;
        this.source = eventIdRequest;
    }

    @Override
    public final void onMessage(String str) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onFailure(this.source.getApiKey(), new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        Objects.toString(baseResponse);
        Objects.toString(baseResponse);
        ResponseCodeModel unlockStatusResponse = null;
        // Success requires a non-null response with result code 0. Any other code, or null, leaves
        // the response unset and is reported as a failure.
        if (baseResponse == null || baseResponse.getResultCode() != 0) {
            if (baseResponse != null) {
                baseResponse.getResultData();
            }
        } else {
            // This fixed code 3 is the only success value this callback sends.
            unlockStatusResponse = new ResponseCodeModel(3);
        }
        if (unlockStatusResponse == null) {
            ResponseCallback responseCallback = this.listener;
            int apiKey = this.source.getApiKey();
            // The result data becomes the failure message. For a null response, fixed text stands
            // in.
            String str = baseResponse != null ? baseResponse.getResultData() : "Null or failure response";
            responseCallback.onFailure(apiKey, new Exception(str));
            // The return keeps a failed reply from also reaching onSuccess.
            return;
        }
        this.listener.onSuccess(unlockStatusResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.source.getApiKey(), apiFailedException);
    }
}
