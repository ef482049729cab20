/*
 * Callback that passes outcomes on to RequestManager without changes; the dispatcher pairs it with
 * the partners fetch (key 52). A success publishes the response. Failures and errors are published
 * under the key given to the callback, not under a stored request key.
 */
package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import app.subscription.RequestManager;

public final class StatusPublishCallback implements RequestCallback {
    public final RequestDispatcher dispatcher;

    /**
     * Instantiates a new Status publish callback.
     *
     * @param dispatcher the dispatcher
     */
    public StatusPublishCallback(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        String tag = this.dispatcher.tag;
        RequestManager.INSTANCE.publish(result);
    }

    @Override
    public final void onFailure(int key, Exception e) {
        String tag = this.dispatcher.tag;
        RequestManager.INSTANCE.publish(key, e);
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        String tag = this.dispatcher.tag;
        RequestManager.INSTANCE.publish(key, apiFailedException);
    }
}
