/*
 * Second-stage callback that ignores the outcome of its own call and publishes the response
 * captured at construction. Because of this, a failed follow-up call never hides an earlier
 * success. AssociatedPartnersCallback uses it for the partner-devices fetch, and also calls
 * onFailure directly when no API client can be created.
 */
package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import app.subscription.RequestManager;

public final class ResponsePublishCallback implements RequestCallback {

    public final RequestDispatcher dispatcher;
    public final BaseResponseModel response;

    /**
     * Instantiates a new Response publish callback.
     *
     * @param dispatcher the dispatcher
     * @param result     the result
     */
    public ResponsePublishCallback(RequestDispatcher dispatcher, BaseResponseModel result) {
        this.dispatcher = dispatcher;
        this.response = result;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        String tag = this.dispatcher.tag;
        // The incoming result is discarded, and only the stored response is published.
        RequestManager.INSTANCE.publish(this.response);
    }

    @Override
    public final void onFailure(int key, Exception e) {
        String tag = this.dispatcher.tag;
        // The exception is dropped, and subscribers receive the stored response as if the call had
        // succeeded.
        RequestManager.INSTANCE.publish(this.response);
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        String tag = this.dispatcher.tag;
        RequestManager.INSTANCE.publish(this.response);
    }
}
