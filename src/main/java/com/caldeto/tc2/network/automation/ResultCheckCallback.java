/*
 * Checks a BaseResponse's result code and reports the outcome to the listener. Code 0 is success,
 * null is an empty-response failure, and any other code becomes an API error. Plain messages, null
 * payloads and transport failures use the api key of the CarrierInfoRequest provider. A non-zero
 * result code uses the model's key instead.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.model.CarrierInfoRequest;
import app.network.RetryCallback;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.SimpleStatusResponse;

/**
 * Reports success when the response result code is 0, otherwise an error.
 */
public final class ResultCheckCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel model;
    public final CarrierInfoRequest apiKeyProvider;

    /**
     * Two key sources are kept: model is read only for the non-zero result code path, and provider
     * is read for every other failure.
     */
    public ResultCheckCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, BaseRequestModel model, CarrierInfoRequest provider) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.model = model;
        this.apiKeyProvider = provider;
    }

    @Override
    public final void onMessage(String str) {
        this.listener.onFailure(this.apiKeyProvider.getApiKey(), new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        // Example: code 0 gives onSuccess with SimpleStatusResponse(0), and the payload's data is
        // not passed on. Code 3 gives onError with an ApiFailedException holding 3 and the result
        // data. A null payload gives onFailure with "Empty response".
        if (baseResponse != null && baseResponse.getResultCode() == 0) {
            baseResponse.getResultData();
            this.listener.onSuccess(new SimpleStatusResponse(0));
        } else if (baseResponse == null) {
            this.listener.onFailure(this.apiKeyProvider.getApiKey(), new Exception("Empty response"));
        } else {
            // This is the only path keyed by the model's api key; the others use apiKeyProvider's
            // key.
            this.listener.onError(this.model.getApiKey(), new ApiFailedException(Integer.valueOf(baseResponse.getResultCode()), baseResponse.getResultData()));
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        this.listener.onError(this.apiKeyProvider.getApiKey(), failureException);
    }
}
