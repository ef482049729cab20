package presenter.binding;

import app.camera.AioSettingsProvider;
import app.ui.base.BaseView;

import presenter.BaseAlarmPresenter;

public final class DevicePresenterHolder extends BaseAlarmPresenter {
    public AioSettingsProvider presenter;

    @Override
    public void onSuccess(Object e) {
        // A non-null argument that is not an AioSettingsProvider throws ClassCastException.
        this.presenter = (AioSettingsProvider) e;
    }

    @Override
    public BaseView getView() {
        // Returns null before onSuccess.
        return presenter;
    }
}
