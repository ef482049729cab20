package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.callback2.RequestCallback;
import app.camera.model.QosDetails;
import app.request6.QosDetailsRequest;

import java.util.Objects;

/**
 * Forwards QoS details. Errors use the
 * BaseRequestModel's api key.
 */
public final class SetLocationCallback extends RetryCallback {

    public final QosDetailsRequest source;
    public final RequestCallback listener;
    public final BaseRequestModel request;

    public SetLocationCallback(int maxRetries, QosDetailsRequest fetchRequest, RequestCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(maxRetries);
        this.source = fetchRequest;
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        QosDetails qosDetails = (QosDetails) response;
        // The payload is changed in place. The requested camera's id is copied onto it before
        // delivery, which ties the result to its camera. A null payload throws
        // NullPointerException.
        qosDetails.fetchId = (int) this.source.macAddress;
        this.listener.onSuccess(qosDetails);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.request.getApiKey(), apiFailedException);
    }
}
