/*
 * Presenter whose onSuccess casts its object to AioCameraProvider and stores it; getView returns
 * that field, which stays null until set.
 */
package presenter.binding;

import app.camera.AioCameraProvider;
import app.ui.base.BaseView;

import presenter.BaseAlarmPresenter;

/**
 * Presenter holder wrapper
 */
public final class ZonePresenterHolder extends BaseAlarmPresenter {
    public AioCameraProvider view;

    @Override
    public void onSuccess(Object e) {
        this.view = (AioCameraProvider) e;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
