package app.api.handlers;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.camera.model.DeviceDetails;
import app.camera.model.ManageFeedbackResponse;
import app.network.RetryCallback;
import app.request6.DeviceToggleRequest;

/**
 * Reports a toggle request to the listener under the request's api key. Text messages go to
 * onFailure and ApiFailedException goes to onError.
 */
public final class RequestIdsCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final DeviceToggleRequest source;

    public RequestIdsCallback(int i, int[] iArr, ResponseCallback responseCallback, DeviceToggleRequest deviceToggleRequest) {
        super(i, iArr);
        this.listener = responseCallback;
        this.source = deviceToggleRequest;
    }

    @Override
    public final void onMessage(String str) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onFailure(this.source.getApiKey(), new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        // Only the registration status is passed on. A payload of another type throws
        // ClassCastException, and a null payload throws NullPointerException before the listener
        // is called.
        ManageFeedbackResponse autoEnrollmentResponse = ((DeviceDetails) obj).getRegistrationStatus();
        this.listener.onSuccess(autoEnrollmentResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.source.getApiKey(), apiFailedException);
    }
}
