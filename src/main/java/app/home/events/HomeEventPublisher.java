/*
 * Request callback that republishes results through RequestManager: a success is published as a
 * panel status response, and failures and API errors are published with their request code.
 */
package app.home.events;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse;

import app.subscription.RequestManager;

import app.callback2.RequestCallback;

import apierror.ApiFailedException;

public final class HomeEventPublisher implements RequestCallback {

    public final RequestDispatcher presenter;

    public HomeEventPublisher(RequestDispatcher handler) {
        this.presenter = handler;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        // Any response that is not a PanelStatusResponse makes this cast throw.
        PanelStatusResponse statusResponse = (PanelStatusResponse) response;

        // publish panel status
        RequestManager.INSTANCE.publish(statusResponse);
    }

    @Override
    public final void onFailure(int request, Exception ex) {
        RequestManager.INSTANCE.publish(request, ex);
    }

    @Override
    public final void onError(int request, ApiFailedException ex) {
        RequestManager.INSTANCE.publish(request, ex);
    }
}
