package contract;

import mvp.Presenter;

/**
 * Presenter of the cameras tab's root screen.
 */
public interface CameraRootPresenter extends Presenter {
}
