/*
 * Presenter whose view arrives through onSuccess, which casts the object to AioStatusProvider;
 * getView returns that field, which stays null until set, and a non-null object of another type
 * throws ClassCastException.
 */
package presenter.binding;

import app.camera.AioStatusProvider;
import app.ui.base.BaseView;

import presenter.BaseAlarmPresenter;
import presenter.contract.CameraInfoController;

public final class ArmingPresenterHolder extends BaseAlarmPresenter implements CameraInfoController {
    public AioStatusProvider view;

    @Override
    public void onSuccess(Object e) {
        this.view = (AioStatusProvider) e;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
