/*
 * Converts an enrollment REST reply into the listener's response type through
 * AppHelper.toEnrollResponse. The enroll request's api key is used for reporting. An
 * ApiFailedException raised during conversion goes to the listener's onError, the same channel as
 * transport failures, so callers see one error path. Plain messages become failures.
 */
package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseModel;
import com.caldeto.tc2.core.data.model.request.camera.EnrollPartnerCameraRequest;
import com.caldeto.tc2.core.data.model.response.camera.EnrollPartnerCameraRestResponse;

import apierror.ApiFailedException;
import app.helper.AppHelper;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;

import java.util.Objects;

public final class EnrollPartnerCameraCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final EnrollPartnerCameraRequest request;

    public EnrollPartnerCameraCallback(int maxRetries, int[] retryCodes, ResponseCallback responseCallback, EnrollPartnerCameraRequest enrollPartnerCameraRequest) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.request = enrollPartnerCameraRequest;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object result) {
        // A payload of another type throws ClassCastException here, outside the try block, so it
        // is not caught below and escapes to the caller of onSuccess.
        EnrollPartnerCameraRestResponse response = (EnrollPartnerCameraRestResponse) result;
        BaseModel baseModel = this.request;
        ResponseCallback responseCallback = this.listener;
        try {
            baseModel.getApiKey();
            responseCallback.onSuccess(AppHelper.toEnrollResponse(response));
        } catch (ApiFailedException apiFailedException) {
            apiFailedException.getMessage();
            responseCallback.onError(baseModel.getApiKey(), apiFailedException);
        }
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
