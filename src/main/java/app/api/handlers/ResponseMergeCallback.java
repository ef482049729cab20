/*
 * Merges a server transaction reply with details of the privacy request that caused it into one
 * RawPrivacyResponse. The transaction id and data come from the reply. The privacy value, device
 * id and enabled flag come from the PrivacyRequest, and the result is stamped with that request's
 * api key. Failures and messages instead use the separate BaseRequestModel's api key, so the
 * success and error paths may carry keys from different objects.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import model.RawPrivacyResponse;
import app.camera.model.UnicornTransactionResponse;
import settings.payload.FeatureToggle;
import app.request6.PrivacyRequest;

import java.util.Objects;

public final class ResponseMergeCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final PrivacyRequest source;
    public final BaseRequestModel request;

    public ResponseMergeCallback(int maxRetries, ResponseCallback responseCallback, PrivacyRequest privacyRequest, BaseRequestModel baseRequestModel) {
        super(maxRetries);
        this.listener = responseCallback;
        this.source = privacyRequest;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        UnicornTransactionResponse rawResponse = (UnicornTransactionResponse) response;
        BaseResponseModel privacyResponse;
        PrivacyRequest privacyRequest = this.source;
        Object parameters = privacyRequest.getParameters();
        // The enabled flag is read only when the parameters are a FeatureToggle. A toggle whose
        // isEnabled is true yields true. Null or any other parameter type yields false, since
        // instanceof is false for null.
        if (parameters instanceof FeatureToggle) {
            privacyResponse = new RawPrivacyResponse(rawResponse.getTransactionId(), rawResponse.getData(), privacyRequest.getPrivacyValue(), ((FeatureToggle) parameters).isEnabled(), privacyRequest.getDeviceId());
        } else {
            privacyResponse = new RawPrivacyResponse(rawResponse.getTransactionId(), rawResponse.getData(), privacyRequest.getPrivacyValue(), false, privacyRequest.getDeviceId());
        }
        privacyResponse.setApiKey(privacyRequest.getApiKey());
        this.listener.onSuccess(privacyResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
