/*
 * Presenter for a partner camera settings screen that sends save, delete and reload requests
 * through RequestManager with CameraRequestHandler. Save and delete record the serial number, and
 * save also records the setting, so retry can resend the same request later. Save, reload and
 * retried requests report to the view's subscription callback, so onSuccess must attach the view
 * first; a first delete reports to the callback its caller passes.
 */
package app.camera.settings;

import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import app.subscription.RequestManager;

import app.camera.settings.view.EdimaxPartitionListener;

import app.model.request.EdiMaxSettingsRequest;
import app.model.request.PartnerSettingRequest;

import app.streaming.callback.CameraRequestHandler;

import presenter.BaseAlarmPresenter;

import app.ui.base.BaseView;

import app.subscription.SubscriptionCallback;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import requests.PartnerCameraRemoveRequest;

public final class PartnerCameraPresenter extends BaseAlarmPresenter {

    public EdimaxPartitionListener view;

    /** The camera the screen shows; the last save's setting is kept for a retry. */
    public String serialNumber;
    public PartnerCameraSetting lastSetting;

    @Override
    public final void onSuccess(Object object) {
        // The attached object must be an EdimaxPartitionListener, or the cast throws.
        this.view = (EdimaxPartitionListener) object;
    }

    @Override
    public final BaseView getView() {
        return view;
    }

    public final void updateSettings(PartnerCameraSetting setting, String deviceId) {
        this.lastSetting = setting;
        this.serialNumber = deviceId;
        RequestManager.INSTANCE.makeRequest(new PartnerSettingRequest(0, setting, null, deviceId), CameraRequestHandler.getInstance(), view.getSubscriptionCallback());
    }

    /** Removes the camera (request 81) once the user confirmed in the dialog, which closes. */
    public final void handleDeleteCamera(String serialNumber, ConfirmationDialogFragment dialog, SubscriptionCallback callback) {
        this.serialNumber = serialNumber;
        // A null dialog is allowed; the remove request is still sent.
        if (dialog != null) {
            dialog.dismiss();
        }
        RequestManager.INSTANCE.makeRequest(new PartnerCameraRemoveRequest(serialNumber), CameraRequestHandler.getInstance(), callback);
    }

    /** Sends a failed request again: 1 the delete, 2 the settings load (78), 3 the last save. */
    public final void retry(int code) {
        switch (code) {
            case 1:
                RequestManager.INSTANCE.makeRequest(new PartnerCameraRemoveRequest(serialNumber), CameraRequestHandler.getInstance(), view.getSubscriptionCallback());
                break;
            case 2:
                // Code 2 reloads for whichever serial number the last save or delete stored.
                RequestManager.INSTANCE.makeRequest(new EdiMaxSettingsRequest(serialNumber), CameraRequestHandler.getInstance(), view.getSubscriptionCallback(), false);
                break;
            case 3:
                // Code 3 does nothing until updateSettings has stored a setting; it resends
                // through updateSettings, which reads the view's callback again.
                if (lastSetting != null) {
                    updateSettings(lastSetting, serialNumber);
                }
                break;
            default:
                break;
        }
    }
}
