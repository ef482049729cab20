/*
 * Forwards the outcome of an events request to RequestManager. A success is cast to EventsResponse
 * and published unchanged. Failures and API errors are published under the API key of the request
 * given at construction, not the requestId argument.
 */
package app.homecard;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.events.EventsResponse;

public final class EventsPublishCallback implements RequestCallback {
    /**
     * Must be non-null whenever an error arrives, since both error paths read its API key.
     */
    public final BaseRequestModel request;

    public EventsPublishCallback(BaseRequestModel baseRequestModel) {
        this.request = baseRequestModel;
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        // Any other response type throws ClassCastException here.
        EventsResponse eventsResponse = (EventsResponse) baseResponseModel;
        RequestManager.INSTANCE.publish(eventsResponse);
    }

    @Override
    public final void onFailure(int requestId, Exception exc) {
        RequestManager.INSTANCE.publish(this.request.getApiKey(), exc);
    }

    @Override
    public final void onError(int requestId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(this.request.getApiKey(), apiFailedException);
    }
}
