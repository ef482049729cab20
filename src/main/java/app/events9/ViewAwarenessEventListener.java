package app.events9;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Publishes the outcome of the viewed mark of an awareness event to the request's subscribers.
 */
public final class ViewAwarenessEventListener extends BaseRequestCallback
        implements app.listener.ViewAwarenessEventListener {

    public ViewAwarenessEventListener(BaseRequestModel request) {
        super(request);
    }
}
