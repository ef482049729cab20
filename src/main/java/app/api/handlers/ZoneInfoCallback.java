/*
 * Answers a motion-viewer VoD trigger by echoing the request's position back in a
 * TriggerMotionViewerVoDResponse, never reading the server payload. Messages and API exceptions
 * are reported with the request's api key. The constructor takes the request before the listener,
 * an order that differs from most sibling callbacks.
 */
package app.api.handlers;

import apierror.ApiFailedException;
import app.model.request.TriggerMotionViewerVoDRequest;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;
import camera.response.TriggerMotionViewerVoDResponse;

public final class ZoneInfoCallback extends RetryCallback {

    public final TriggerMotionViewerVoDRequest zoneInfo;
    public final ResponseCallback listener;

    public ZoneInfoCallback(int maxRetries, int[] retryCodes, TriggerMotionViewerVoDRequest triggerMotionViewerVoDRequest, ResponseCallback responseCallback) {
        super(maxRetries, retryCodes);
        this.zoneInfo = triggerMotionViewerVoDRequest;
        this.listener = responseCallback;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.zoneInfo.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // The position is read when the reply arrives, not when the callback is built, so the
        // response holds the value the request has at that moment.
        int position = this.zoneInfo.position;
        TriggerMotionViewerVoDResponse triggerMotionViewerVoDResponse = new TriggerMotionViewerVoDResponse(position);
        this.listener.onSuccess(triggerMotionViewerVoDResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        this.listener.onError(this.zoneInfo.getApiKey(), apiFailedException);
    }
}
