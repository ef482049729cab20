package camera.list;

import app.camera2.CamerasManager;
import app.ui.base.BaseView;
import contract.CameraRootPresenter;
import views.CameraRootView;

/**
 * Controller of the cameras tab's root screen. Starting it asks CamerasManager for the camera
 * list, which the hosted camera list shows when it arrives; presenter is the root view it drives.
 */
public final class CameraController implements CameraRootPresenter {

    public CameraRootView presenter;

    @Override
    public BaseView getView() {
        return presenter;
    }

    @Override
    public void onStart() {
        CamerasManager.INSTANCE.fetchCameras();
    }

    @Override
    public void onStop() {
        // Nothing is held between starts.
    }
}
