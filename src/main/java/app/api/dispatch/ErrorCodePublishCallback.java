/*
 * Callback that passes every outcome on to RequestManager unchanged. A success publishes the
 * response, and failures and errors are published under the key the caller reports. The dispatcher
 * gives it to ImageDownloadTask for image downloads (key 41).
 */
package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import app.subscription.RequestManager;

public final class ErrorCodePublishCallback implements RequestCallback {

    public final RequestDispatcher mDispatcher;

    /**
     * Instantiates a new Error code publish callback.
     *
     * @param dispatcher the dispatcher
     */
    public ErrorCodePublishCallback(RequestDispatcher dispatcher) {
        this.mDispatcher = dispatcher;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        String tag = this.mDispatcher.tag;
        RequestManager.INSTANCE.publish(result);
    }

    @Override
    public final void onFailure(int key, Exception e) {
        String tag = this.mDispatcher.tag;
        // The key comes from whoever invokes the callback, so it can differ from the request's own
        // API key.
        RequestManager.INSTANCE.publish(key, e);
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        String tag = this.mDispatcher.tag;
        RequestManager.INSTANCE.publish(key, apiFailedException);
    }
}
