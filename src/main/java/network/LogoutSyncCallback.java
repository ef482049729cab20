/*
 * On success, starts follow-up requests that share one StringResponse and the session's pending
 * request count. These are a panel status fetch, the associated partners request and, when
 * multiple partitions are supported, an authority request. Each counted request's callback
 * decrements the count, and the one that reaches zero publishes the shared response. On failure, a
 * socket timeout first sends a logout request, and then the exception is published under the
 * stored request's api key. An ApiFailedException is only published.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.location.LocationSyncStatusRequest;
import com.caldeto.tc2.core.data.model.request.login.LogoutRequest;
import com.caldeto.tc2.core.data.model.request.user.UserAuthorityRequest;

import java.net.SocketTimeoutException;

import apierror.ApiFailedException;
import app.auth.ApiHolder;
import app.auth.UserApi;
import app.callback2.RequestCallback;
import network.handler.PanelRequestHandler;
import app.subscription.RequestManager;
import app.util.AppHelper;
import responses.misc.StringResponse;

public final class LogoutSyncCallback implements RequestCallback {
    public final BaseRequestModel request;
    public final ApiRequestHandler session;

    public LogoutSyncCallback(ApiRequestHandler session, BaseRequestModel request) {
        this.session = session;
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        LocationSyncStatusRequest request = new LocationSyncStatusRequest();
        StringResponse callback = (StringResponse) response;
        ApiRequestHandler handler = session;
        // The count rises before the fetch starts, so the decrement made by its callback always
        // has a matching increment, even if the fetch completes at once.
        handler.pendingRequests = handler.pendingRequests + 1;
        SyncCountdownCallback countdownCallback = new SyncCountdownCallback(handler, callback);

        PanelRequestHandler.fetchPanelStatus(countdownCallback, request);
        ApiRequestHandler.sendAssociatedPartners(handler, callback);
        if (AppHelper.isMultiPartitionSupported()) {
            // This branch counts the authority request; without multi-partition support, the panel
            // status fetch is the only request this method counts.
            handler.pendingRequests = handler.pendingRequests + 1;

            // select() is called before ApiHolder.instance is read below.
            ApiHolder.Initializer.select();

            UserAuthorityRequest authorityRequest = new UserAuthorityRequest();

            SyncDoneCallback doneCallback = new SyncDoneCallback(handler, callback);

            UserApi authUserApi = ApiHolder.instance;
            if (authUserApi != null) {
                authUserApi.getAuthority(authorityRequest, doneCallback);
            }
        }
    }

    @Override
    public final void onFailure(int apiKey, Exception exception) {
        // Only a socket timeout triggers the logout request; other exceptions are just published.
        if (exception instanceof SocketTimeoutException) {
            LogoutRequest logoutRequest = new LogoutRequest();

            ApiRequestHandler.logout(logoutRequest);
        }

        RequestManager.INSTANCE.publish(this.request.getApiKey(), exception);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException exception) {
        RequestManager.INSTANCE.publish(this.request.getApiKey(), exception);
    }
}
