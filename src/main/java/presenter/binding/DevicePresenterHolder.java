/*
 * Presenter whose onSuccess casts its object to AioSettingsProvider and stores it; getView returns
 * that field, which is null until then.
 */
package presenter.binding;

import app.camera.AioSettingsProvider;
import app.ui.base.BaseView;

import presenter.BaseAlarmPresenter;

public final class DevicePresenterHolder extends BaseAlarmPresenter {
    public AioSettingsProvider view;

    @Override
    public void onSuccess(Object e) {
        this.view = (AioSettingsProvider) e;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
