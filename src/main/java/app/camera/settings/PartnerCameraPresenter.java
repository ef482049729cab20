package app.camera.settings;

import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import app.subscription.RequestManager;

import app.camera.settings.view.EdimaxPartitionListener;

import app.model.request.PartnerSettingRequest;

import app.streaming.callback.CameraRequestHandler;

import presenter.BaseAlarmPresenter;

import app.ui.base.BaseView;

public final class PartnerCameraPresenter extends BaseAlarmPresenter {

    public EdimaxPartitionListener view;

    /**
     * The view only arrives through onSuccess; calling updateSettings before that dereferences a
     * null view.
     */
    @Override
    public final void onSuccess(Object object) {
        this.view = (EdimaxPartitionListener) object;
    }

    @Override
    public final BaseView getView() {
        return view;
    }

    public final void updateSettings(PartnerCameraSetting setting, String deviceId) {
        // Routes the save through CameraRequestHandler rather than the general dispatcher, tagged
        // with the view's camera model.
        RequestManager.INSTANCE.makeRequest(new PartnerSettingRequest(0, setting, null, deviceId), CameraRequestHandler.getInstance(), view.getSubscriptionCallback());
    }
}
