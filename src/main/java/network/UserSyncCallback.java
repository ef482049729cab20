/*
 * Runs when the locations request succeeds and starts the rest of the sync. The requests all share
 * the received StringResponse and the session's pending request count. They are an interface
 * schema request, whose result reaches SyncStatusCallback, a panel status fetch, the associated
 * partners request and, with multi-partition support, an authority request. PanelStatusManager is
 * then initialized. Each counted request's callback decrements the count, and the last one
 * publishes the shared response. Failures and errors are published under the api key of the
 * response given at construction.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.location.LocationSyncStatusRequest;
import com.caldeto.tc2.core.data.model.request.user.UserAuthorityRequest;
import com.caldeto.tc2.network.login.ILoginRestManager;

import apierror.ApiFailedException;
import app.auth.ApiHolder;
import app.auth.UserApi;
import app.callback2.RequestCallback;
import app.network.RetrofitClients;
import app.network.callbacks.InterfaceSchemaCallback;
import network.handler.PanelRequestHandler;
import app.panel2.PanelStatusManager;
import app.subscription.RequestManager;
import app.util.AppHelper;
import exception.CacheClearedException;
import mfarequest.MfaUpdateEvent;
import responses.misc.StringResponse;

public final class UserSyncCallback implements RequestCallback {
    public final StringResponse response;
    public final ApiRequestHandler session;

    public UserSyncCallback(ApiRequestHandler session, StringResponse response) {
        this.session = session;
        this.response = response;
    }

    @Override
    public final void onSuccess(BaseResponseModel responseModel) {
        LocationSyncStatusRequest statusRequest = new LocationSyncStatusRequest();
        // The new success response, not the stored field, is the shared result passed to every
        // sub-callback; the field supplies only the api key for failures.
        StringResponse callback = (StringResponse) responseModel;
        ApiRequestHandler session = this.session;
        // Raised before the schema call, so the status callback's decrement always has a matching
        // increment.
        session.pendingRequests = session.pendingRequests + 1;

        MfaUpdateEvent event = new MfaUpdateEvent(101);
        SyncStatusCallback statusCallback = new SyncStatusCallback(session, callback);

        try {
            ILoginRestManager instance = RetrofitClients.createPrimaryService(ILoginRestManager.class);
            // The MfaUpdateEvent built above supplies the retry count and is passed with
            // statusCallback; the numeric and string arguments go to the schema call as given.
            instance.getInterfaceSchema(61021020, "6.62.2").enqueue(new InterfaceSchemaCallback(event.getmNumberOfRetries(), new int[0], statusCallback, event));
        } catch (CacheClearedException e) {
            // the schema request is skipped when the service cannot be created
            session.pendingRequests = session.pendingRequests - 1;
        }

        // Example: starting at 0 with the schema service created and no multi-partition support,
        // the count is 2 once this line runs (schema plus panel status); with multi-partition
        // support the branch below makes it 3.
        session.pendingRequests = session.pendingRequests + 1;

        SyncCountdownCallback countdownCallback = new SyncCountdownCallback(session, callback);
        PanelRequestHandler.fetchPanelStatus(countdownCallback, statusRequest);
        ApiRequestHandler.sendAssociatedPartners(session, callback);
        // This branch adds the authority request to the same count, sent only when a UserApi
        // instance exists.
        if (AppHelper.isMultiPartitionSupported()) {
            session.pendingRequests = session.pendingRequests + 1;

            ApiHolder.Initializer.select();

            UserAuthorityRequest authorityRequest = new UserAuthorityRequest();

            SyncDoneCallback doneCallback = new SyncDoneCallback(session, callback);
            UserApi authUserApi = ApiHolder.instance;
            if (authUserApi != null) {
                authUserApi.getAuthority(authorityRequest, doneCallback);
            }
        }

        // Runs right after the requests are sent, without waiting for any of them to complete.
        PanelStatusManager.initialize();
    }

    @Override
    public final void onFailure(int apiKey, Exception exception) {
        Exception error = exception;
        exception.getMessage();
        RequestManager.INSTANCE.publish(this.response.getApiKey(), error);
    }

    @Override
    public final void onError(int apiKey, ApiFailedException exception) {
        RequestManager.INSTANCE.publish(this.response.getApiKey(), exception);
    }
}
