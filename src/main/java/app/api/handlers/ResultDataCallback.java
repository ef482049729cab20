package app.api.handlers;

import apierror.ApiFailedException;
import app.streaming.callback.ResponseCallback;
import app.camera.model.DeviceTransactionModel;
import app.camera.model.DeviceTransactionRequest2;
import app.network.RetryCallback;
import app.request6.DeviceCreateRequest;

/**
 * Reports a device-create request. Failures use the source request's api key: text goes to
 * onFailure and ApiFailedException goes to onError.
 */
public final class ResultDataCallback extends RetryCallback {

    public final ResponseCallback listener;
    public final DeviceCreateRequest source;

    public ResultDataCallback(int i, int[] iArr, ResponseCallback responseCallback, DeviceCreateRequest deviceCreateRequest) {
        super(i, iArr);
        this.listener = responseCallback;
        this.source = deviceCreateRequest;
    }

    @Override
    public final void onMessage(String str) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onFailure(this.source.getApiKey(), new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        // The payload is converted with toModel before delivery. A null payload throws
        // NullPointerException, and any other type throws ClassCastException.
        DeviceTransactionModel transactionResponse = ((DeviceTransactionRequest2) obj).toModel();
        this.listener.onSuccess(transactionResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.source.getApiKey(), apiFailedException);
    }
}
