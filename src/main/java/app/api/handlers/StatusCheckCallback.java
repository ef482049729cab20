/*
 * Checks a BaseResponse's result code before reporting. Only a non-null reply with result code 0
 * counts as success, yielding a ResponseCodeModel built from the constant 3. Any other reply goes
 * to the listener's onFailure, not onError, with the reply's result data as the message. Transport
 * failures take the onError path, and every path uses the event request's api key.
 */
package app.api.handlers;

import apierror.ApiFailedException;
import app.model.request.EventIdRequest;
import app.helper.BaseResponse;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;
import app.response.ResponseCodeModel;

import java.util.Objects;

final public class StatusCheckCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final EventIdRequest source;

    public StatusCheckCallback(int maxRetries, int[] retryCodes, ResponseCallback responseCallback, EventIdRequest eventIdRequest) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.source = eventIdRequest;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.source.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        BaseResponse baseResponse = (BaseResponse) result;
        Objects.toString(baseResponse);
        Objects.toString(baseResponse);
        ResponseCodeModel successResponse = null;
        // For example, result code 0 gives success, while result code 5 gives a failure whose
        // message is the reply's result data.
        if (baseResponse == null || baseResponse.getResultCode() != 0) {
            if (baseResponse != null) {
                baseResponse.getResultData();
            }
        } else {
            successResponse = new ResponseCodeModel(3);
        }
        if (successResponse == null) {
            ResponseCallback responseCallback = this.listener;
            int apiKey = this.source.getApiKey();
            // A null reply has no result data, so a fixed message is used in its place.
            String failureMessage = baseResponse != null ? baseResponse.getResultData() : "Null or failure response";
            responseCallback.onFailure(apiKey, new Exception(failureMessage));
            return;
        }
        this.listener.onSuccess(successResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.source.getApiKey(), apiFailedException);
    }
}
