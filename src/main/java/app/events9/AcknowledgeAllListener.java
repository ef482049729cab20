package app.events9;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.listener.AcknowledgeAllEventsListener;

/**
 * Publishes the outcome of the acknowledge-all call to the request's subscribers.
 */
public final class AcknowledgeAllListener extends BaseRequestCallback implements AcknowledgeAllEventsListener {

    public AcknowledgeAllListener(BaseRequestModel request) {
        super(request);
    }
}
