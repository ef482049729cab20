package camerapresenter;

import app.ui.base.BaseView;

import presenter.BaseAlarmPresenter;

/**
 * Presenter of the partner camera's name page: it holds the page, whose requests (load 78, save
 * 79) answer to the page's own subscription callback.
 */
public final class CameraNamePresenter extends BaseAlarmPresenter {

    public BaseView view;

    @Override
    public void onSuccess(Object object) {
        this.view = (BaseView) object;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
