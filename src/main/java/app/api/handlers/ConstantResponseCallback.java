/*
 * Reports success without reading the payload: each successful call hands the listener a new
 * ResponseCodeModel built from the fixed code 6. Text messages become listener failures and API
 * exceptions become listener errors, each keyed by the BaseRequestModel's api key. Only the
 * maximum retry count is passed to the base.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.response.ResponseCodeModel;

import java.util.Objects;

public final class ConstantResponseCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public ConstantResponseCallback(int maxRetries, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(maxRetries);
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // Because the response object is ignored, even a null payload counts as success.
        this.listener.onSuccess(new ResponseCodeModel(6));
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
