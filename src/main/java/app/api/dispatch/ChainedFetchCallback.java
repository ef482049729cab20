/*
 * Callback for the locations request (key 51), which puts a second fetch between success and
 * publishing. On success it fetches the automation locks of the primary device and hands the
 * settings result to a ChainedResponseCallback, which publishes the merged outcome. Failures and
 * errors skip the second fetch and are published directly under the incoming key.
 */
package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import app.wifi.model.DoorBellSettingsResponse;

import app.helper.AppHelper;

import doorbell.ConfigRequest;

import app.doorbell.tasks.RequestRouter;

import app.subscription.RequestManager;

/**
 * Request callback which, on success, fetches the automation locks and publishes them together with the result.
 */
public final class ChainedFetchCallback implements RequestCallback {
    public final RequestDispatcher mDispatcher;

    public ChainedFetchCallback(RequestDispatcher dispatcher) {
        this.mDispatcher = dispatcher;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        RequestDispatcher dispatcher = this.mDispatcher;
        String tag = dispatcher.tag;
        // A result of any other type throws ClassCastException. A null result casts without error,
        // and ChainedResponseCallback then publishes the lock reply on its own.
        DoorBellSettingsResponse settingsResponse = (DoorBellSettingsResponse) result;
        // The primary device id is read when the first call succeeds.
        ConfigRequest configRequest = new ConfigRequest(AppHelper.getPrimaryDeviceId());
        RequestRouter.getInstance().fetchAutomationLocks(new ChainedResponseCallback(dispatcher, settingsResponse), configRequest);
    }

    @Override
    public final void onFailure(int key, Exception e) {
        String tag = this.mDispatcher.tag;
        RequestManager.INSTANCE.publish(key, e);
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        String tag = this.mDispatcher.tag;
        RequestManager.INSTANCE.publish(key, apiFailedException);
    }
}
