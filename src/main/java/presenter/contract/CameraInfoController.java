package presenter.contract;

import app.ui.base.BaseView;

import mvp.Presenter;

/**
 * A presenter holder that is handed the camera-info presenter it serves and gives back its view.
 */
public interface CameraInfoController extends Presenter {
    void onSuccess(Object presenter);

    BaseView getView();
}
