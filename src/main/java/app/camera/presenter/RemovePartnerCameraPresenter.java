package app.camera.presenter;

import com.caldeto.tc2.core.data.model.request.camera.RemovePartnerCameraRequest;

import presenter.BaseAlarmPresenter;
import app.streaming.callback.CameraRequestHandler;
import cameraview.RemovePartnerCameraView;
import app.subscription.RequestManager;
import app.settings2.AppSettings;
import app.ui.base.BaseView;

public final class RemovePartnerCameraPresenter extends BaseAlarmPresenter {
    public RemovePartnerCameraView view;

    @Override
    public final void onSuccess(Object viewObject) {
        this.view = (RemovePartnerCameraView) viewObject;
    }

    @Override
    public final BaseView getView() {
        return this.view;
    }

    /**
     * Sends the removal for the user name held in AppSettings. onSuccess must have set the view
     * first, or getSubscriptionCallback is called on null.
     */
    public final void removePartnerCamera() {
        AppSettings instance = AppSettings.getInstance();
        RequestManager.INSTANCE.makeRequest(new RemovePartnerCameraRequest(10, instance.userName), CameraRequestHandler.getInstance(), this.view.getSubscriptionCallback());
    }
}
