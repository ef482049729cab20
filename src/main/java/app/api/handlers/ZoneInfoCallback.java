package app.api.handlers;

import apierror.ApiFailedException;
import app.model.request.TriggerMotionViewerVoDRequest;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;
import camera.response.TriggerMotionViewerVoDResponse;

/**
 * Reports a motion-viewer request to the listener. Errors and messages are keyed by the request's
 * api key: text goes to onFailure wrapped in an Exception, and ApiFailedException goes to onError.
 */
public final class ZoneInfoCallback extends RetryCallback {

    public final TriggerMotionViewerVoDRequest zoneInfo;
    public final ResponseCallback listener;

    public ZoneInfoCallback(int i, int[] iArr, TriggerMotionViewerVoDRequest triggerMotionViewerVoDRequest, ResponseCallback responseCallback) {
        super(i, iArr);
        this.zoneInfo = triggerMotionViewerVoDRequest;
        this.listener = responseCallback;
    }

    @Override
    public final void onMessage(String str) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onFailure(this.zoneInfo.getApiKey(), new Exception(str));
    }

    @Override
    public final void onSuccess(Object obj) {
        // The server payload is never read. The response is built only from the request's
        // position, so the listener learns which position succeeded.
        int i = this.zoneInfo.position;
        TriggerMotionViewerVoDResponse triggerMotionViewerVoDResponse = new TriggerMotionViewerVoDResponse(i);
        ResponseCallback responseCallback = this.listener;
        responseCallback.onSuccess(triggerMotionViewerVoDResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        ResponseCallback responseCallback = this.listener;
        responseCallback.onError(this.zoneInfo.getApiKey(), apiFailedException);
    }
}
