/*
 * Callback that ends a chain which may carry a settings response from an earlier call. If settings
 * are present, the lock list is copied into them and the settings are published. A failed lock
 * fetch still publishes those settings, unchanged. If no settings are present, as on the
 * dispatcher's key 60 path, the lock reply or the failure is published as it is.
 */
package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import app.wifi.model.AutomationLockListResponse;
import app.wifi.model.DoorBellSettingsResponse;

import app.subscription.RequestManager;

public final class ChainedResponseCallback implements RequestCallback {
    public final DoorBellSettingsResponse settingsResponse;
    public final RequestDispatcher dispatcher;

    public ChainedResponseCallback(RequestDispatcher dispatcher, DoorBellSettingsResponse result) {
        this.dispatcher = dispatcher;
        this.settingsResponse = result;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        String tag = this.dispatcher.tag;
        // A success of any other type throws ClassCastException.
        AutomationLockListResponse automationLockListResponse = (AutomationLockListResponse) result;
        if (this.settingsResponse != null) {
            // This replaces whatever lock list the settings held. If the lock reply's list is
            // null, null is copied.
            this.settingsResponse.lockInfoList = automationLockListResponse.lockInfoList;
            RequestManager.INSTANCE.publish(this.settingsResponse);
        } else {
            RequestManager.INSTANCE.publish(result);
        }
    }

    @Override
    public final void onFailure(int key, Exception e) {
        String tag = this.dispatcher.tag;
        // The lock failure is dropped here: subscribers get the settings with their earlier lock
        // list and never see the exception.
        if (this.settingsResponse != null) {
            RequestManager.INSTANCE.publish(this.settingsResponse);
        } else {
            RequestManager.INSTANCE.publish(key, e);
        }
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        String tag = this.dispatcher.tag;
        if (this.settingsResponse != null) {
            RequestManager.INSTANCE.publish(this.settingsResponse);
        } else {
            RequestManager.INSTANCE.publish(key, apiFailedException);
        }
    }
}
