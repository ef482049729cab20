/*
 * Presenter with no view: getView always returns null.
 */
package app.camera.presenter;

import presenter.BasePresenter;
import app.ui.base.BaseView;

public final class NullPresenter extends BasePresenter {
    @Override
    public final BaseView getView() {
        return null;
    }
}
