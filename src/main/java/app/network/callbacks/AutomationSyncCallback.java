/*
 * Adapts an automation sync call to a RequestCallback. On success it reduces the response to its
 * job ID, and on failure it reports the request's API key. Because retryCodes is varargs, a caller
 * may pass none, which gives RetryCallback an empty array.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.response.location.AutomationSyncResponse;
import com.caldeto.tc2.core.data.model.response.location.AutomationSyncResult;

public final class AutomationSyncCallback extends RetryCallback {
    public final RequestCallback listener;
    public final BaseRequestModel request;

    public AutomationSyncCallback(int maxRetries, RequestCallback requestCallback, BaseRequestModel baseRequestModel, int... retryCodes) {
        super(maxRetries, retryCodes);
        this.listener = requestCallback;
        this.request = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        this.listener.onSuccess(new AutomationSyncResult(((AutomationSyncResponse) response).getJobID()));
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
