/*
 * Presenter that keeps its attached view as enrollment callbacks and returns it from getView; a
 * view of another type fails the cast.
 */
package app.camera.presenter;

import presenter.BaseAlarmPresenter;
import cameraview.EnrollmentCallbacks;
import app.ui.base.BaseView;

public final class CameraEnrollPresenter extends BaseAlarmPresenter {
    public EnrollmentCallbacks view;

    @Override
    public final void onSuccess(Object viewObject) {
        this.view = (EnrollmentCallbacks) viewObject;
    }

    @Override
    public final BaseView getView() {
        return this.view;
    }
}
