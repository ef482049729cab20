package presenter.contract;

import app.ui.base.BaseView;

/**
 * A presenter holder that is handed the camera-info presenter it serves and gives back its view.
 */
public interface CameraInfoController {
    void onSuccess(Object presenter);

    BaseView getView();
}
