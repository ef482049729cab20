/*
 * Second step of the events fetch started by EventsFetchCallback. It stores the EventsResponse in
 * the holder model it was given and publishes that holder, so subscribers receive the wrapping
 * EventsResponseModel rather than the raw response.
 */
package app.homecard;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.events.EventsResponse;
import com.caldeto.tc2.home.data.model.response.EventsResponseModel;

public final class EventsResultCallback implements RequestCallback {
    public final BaseRequestModel request;
    /**
     * Shared with the caller that created it and filled in place on success.
     */
    public final EventsResponseModel holder;

    public EventsResultCallback(EventsResponseModel eventsResponseModel, BaseRequestModel baseRequestModel) {
        holder = eventsResponseModel;
        request = baseRequestModel;
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        // The same holder instance is mutated and then published, so any earlier reference to it
        // sees the events too.
        holder.events = (EventsResponse) baseResponseModel;
        RequestManager.INSTANCE.publish(holder);
    }

    @Override
    public final void onFailure(int requestId, Exception exc) {
        // Here the key comes from the holder, while onError below takes it from the original
        // request.
        RequestManager.INSTANCE.publish(holder.getApiKey(), exc);
    }

    @Override
    public final void onError(int requestId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(request.getApiKey(), apiFailedException);
    }
}
