package app.api.handlers;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import apierror.ApiFailedException;
import callback.RetryCallback;
import app.streaming.callback.ResponseCallback;
import app.camera.model.QosDetails;
import request.FetchRequest;

import java.util.Objects;

/**
 * Forwards QoS details. Unlike its siblings, it takes a plain ResponseCallback. Errors use the
 * BaseRequestModel's api key.
 */
public final class SetLocationCallback extends RetryCallback {

    public final FetchRequest source;
    public final ResponseCallback listener;
    public final BaseRequestModel request;

    public SetLocationCallback(int i, FetchRequest fetchRequest, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(i);
        this.source = fetchRequest;
        this.listener = responseCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String str) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onFailure(this.request.getApiKey(), new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        QosDetails qosDetails = (QosDetails) obj;
        // The payload is changed in place. The FetchRequest's fetchId is copied onto it before
        // delivery, which ties the result to its fetch. A null payload throws
        // NullPointerException.
        qosDetails.fetchId = this.source.fetchId;
        this.listener.onSuccess(qosDetails);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.request.getApiKey(), apiFailedException);
    }
}
