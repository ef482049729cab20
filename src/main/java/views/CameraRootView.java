package views;

import app.ui.base.BaseView;

/**
 * The cameras tab's root screen as its controller sees it: told when the camera data has been
 * loaded, so that it can pass the state on to the screens it hosts.
 */
public interface CameraRootView extends BaseView {
    void onLoadComplete();
}
